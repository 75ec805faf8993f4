/*
 * Runs the account settings screen: it shows the signed-in user's name, phone, email and profile
 * picture from stored preferences, and lets the user set, show and delete a home and a work
 * address. Tapping the home or work row opens a picker with request code 0 or 1; onActivityResult
 * reads the chosen address parts, posts them to the server, and writes the address text and
 * coordinates into preferences only when the server reports success. Deleting sends a delete
 * request with 0 for home or 1 for work and, on success, blanks the stored address and resets the
 * row. onResume redraws everything from preferences, so preferences are the shared state between
 * this screen and the screens it opens. Sign-out clears the user session but carries a fixed set
 * of values, including the saved-places list, across the clear before restarting at the login
 * screen.
 */
package com.elvoria.platoamk.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.SavedPlaces;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.DeleteHomeAndWorkAddRequest;
import com.elvoria.platoamk.RetroClasses.DeleteHomeAndWorkAddResponse;
import com.elvoria.platoamk.RetroClasses.HomeAndWorkAddResponse;
import com.elvoria.platoamk.RetroClasses.SetHomeAndWorkAddRequest;
import com.elvoria.platoamk.Retrofit.RetroInterface;
import com.elvoria.platoamk.Retrofit.RetrofitAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Settings Activity
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    private TextView tvName, tvMobileNumber, tvEmailId, tvSignOut, deletehomeTextView, deleteworkTextView, homeTextView, workTextView, homeaddressTextView, workaddressTextView, moresavedplacesTextView;
    private CircularImageView profileImageeView;
    private PreferenceSettings mPreferenceSettings;
    private RelativeLayout privacySettingsRelativeLayout;
    private LinearLayout homeLayout, workLayout,profileLinearlayout;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Current home and work address text; shome and swork hold the last value read from
     * preferences.
     */
    private String homeaddress, workaddress, shome, swork;
    /**
     * Fields ending in "h" hold the parts of a home address returned by the home picker, kept as
     * strings until they are sent.
     */
    private String sourceLatitudeh, sourceLongitudeh, premisesh, mStreetOutputh, subAdminh, localityh, postalcodeh, countryCodeh;
    /**
     * The same address parts for a work address returned by the work picker.
     */
    private String sourceLatitude, sourceLongitude, premises, mStreetOutput, subAdmin, locality, postalcode, countryCode;
    /**
     * Filled only during sign-out, from the stored JSON address list, so the list can be written
     * back after the session is cleared.
     */
    private ArrayList<SavedPlaces> savedPlacesArrayList;
    private ArrayList<String> placeAddress, placeNames;


    //Show Alert Dialog
    public static void showAlert(final Context context, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(context.getResources().getColor(android.R.color.black));


        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are fetched before setScreenView, which reads them, and setContentView runs
        // before setToolbar and setScreenView because both look up views by id.
        super.onCreate(savedInstanceState);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends unresolved connection failures to onConnectionFailed on this class.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        setContentView(R.layout.activity_settings);
        setToolbar();
        setScreenView();

    }

    /**
     * Binds the views, hooks click handlers, and fills the profile block and the home and work
     * rows from preferences; it must run after setContentView and before onResume, which uses the
     * same view fields.
     */
    private void setScreenView() {


        // These lists start empty here and are only appended to by the sign-out handler.
        savedPlacesArrayList = new ArrayList<>();
        placeAddress = new ArrayList<>();
        placeNames = new ArrayList<>();

        profileImageeView = (CircularImageView) findViewById(R.id.profileImageeView);


        profileImageeView.setBorderColor(Color.WHITE);
        profileImageeView.setBorderWidth(1.5f);
        privacySettingsRelativeLayout = (RelativeLayout)findViewById(R.id.privacySettingsRelativeLayout);

        privacySettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, PrivacySettingsActivity.class));
            }
        });


        profileLinearlayout = (LinearLayout) findViewById(R.id.profileLinearlayout);
        profileLinearlayout.setOnClickListener(this);


        homeTextView = (TextView) findViewById(R.id.homeTextView);

        tvName = (TextView) findViewById(R.id.nameTextView);
        tvMobileNumber = (TextView) findViewById(R.id.txt_mobile_number);
        tvEmailId = (TextView) findViewById(R.id.txt_emailid);


        // The name is shown as first name, a space, then last name; phone and email rows are
        // hidden when their stored value is null or empty.
        tvName.setText(mPreferenceSettings.getFirstName() + " " + mPreferenceSettings.getLastName());
        if (mPreferenceSettings.getMobileNumber() != null && mPreferenceSettings.getMobileNumber().length() > 0) {
            tvMobileNumber.setVisibility(View.VISIBLE);
            // The phone row shows the stored country code and number separated by a space.
            tvMobileNumber.setText(mPreferenceSettings.getCountryCode() + " " + mPreferenceSettings.getMobileNumber());
        } else {
            tvMobileNumber.setVisibility(View.GONE);
        }
        if (mPreferenceSettings.getEmailId() != null && mPreferenceSettings.getEmailId().length() > 0) {
            tvEmailId.setVisibility(View.VISIBLE);
            tvEmailId.setText(mPreferenceSettings.getEmailId());
        } else {
            tvEmailId.setVisibility(View.GONE);
        }


        if (mPreferenceSettings.getProfilePic() != null && mPreferenceSettings.getProfilePic().length() > 0) {
            try {
                // The stored profile picture is a URI string loaded through the content resolver;
                // if loading fails with an IOException, the view keeps its layout image.
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(mPreferenceSettings.getProfilePic()));
                // The loaded image is forced to 300 by 300 pixels before display, whatever its
                // original size.
                profileImageeView.setImageBitmap(getResizedBitmap(bmp,300, 300));

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        workTextView = (TextView) findViewById(R.id.workTextView);

        tvSignOut=(TextView) findViewById(R.id.signoutTextView);
        tvSignOut.setOnClickListener(this);


        homeLayout = (LinearLayout) findViewById(R.id.homeLayout);
        homeLayout.setOnClickListener(this);
        workLayout = (LinearLayout) findViewById(R.id.workLayout);
        workLayout.setOnClickListener(this);

        deletehomeTextView = (TextView) findViewById(R.id.deletehomeTextView);
        deletehomeTextView.setOnClickListener(this);
        deleteworkTextView = (TextView) findViewById(R.id.deleteworkTextView);
        deleteworkTextView.setOnClickListener(this);


        homeaddressTextView = (TextView) findViewById(R.id.homeaddressTextView);
        // A null or empty stored home address leaves the row as the layout defines it; only a
        // non-empty value shows the address, the delete link and the home label.
        if ((mPreferenceSettings.getHomeAddress(null) != null)) {
            shome = mPreferenceSettings.getHomeAddress(null);
            if (!shome.isEmpty()) {
                homeaddressTextView.setText(shome);
                homeaddressTextView.setVisibility(View.VISIBLE);
                deletehomeTextView.setVisibility(View.VISIBLE);
                homeTextView.setText(getResources().getString(R.string.home));
            }
        }
        // Taken from the view, so with nothing stored this is whatever text the layout gives the
        // address view.
        homeaddress = homeaddressTextView.getText().toString();



        workaddressTextView = (TextView) findViewById(R.id.workaddressTextView);
        if ((mPreferenceSettings.getWorkAddress(null) != null)) {
            swork = mPreferenceSettings.getWorkAddress(null);
            if (!swork.isEmpty()) {
                workaddressTextView.setText(swork);
                workaddressTextView.setVisibility(View.VISIBLE);
                deleteworkTextView.setVisibility(View.VISIBLE);
                workTextView.setText(getResources().getString(R.string.work));
            }
        }

        moresavedplacesTextView = (TextView) findViewById(R.id.moresavedplacesTextView);
        moresavedplacesTextView.setOnClickListener(this);


    }

    /**
     * Handles the pickers opened from onClick: code 0 is home, code 1 is work, and anything else,
     * such as code 2 from the saved-places screen, only redraws the home and work rows from
     * preferences. Android calls this before onResume when the activity comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Only a true "is_value" extra starts the save; a picker finishing without a result
            // intent saves nothing.
            boolean is_value = data != null && data.getBooleanExtra("is_value", false);
            if (is_value) {
                // The "hello" extra is the display text that the success callback later puts in
                // the home row and stores in preferences.
                Log.e("hiiiii", data.getExtras().getString("hello"));

                // A missing double extra reads as 0.0; the value goes through a string and is
                // parsed back below, so for example 51.5 becomes "51.5" and then 51.5 again.
                sourceLatitudeh = String.valueOf(data.getExtras().getDouble("soucelatlath"));
                sourceLongitudeh = String.valueOf(data.getExtras().getDouble("sourcelongh"));
                premisesh = data.getExtras().getString("premiseh");
                mStreetOutputh = data.getExtras().getString("streeth");
                subAdminh = data.getExtras().getString("countyh");
                localityh = data.getExtras().getString("townh");
                postalcodeh = data.getExtras().getString("postcodeh");
                countryCodeh = data.getExtras().getString("countryh");

                double lat = Double.parseDouble(sourceLatitudeh);
                double lon = Double.parseDouble(sourceLongitudeh);
                // With no connection nothing is sent and the picked address is not kept beyond
                // these fields, so the user has to pick again.
                if (Utils.isOnline(SettingsActivity.this)) {

                    // The request always carries both a home and a work part; when setting home,
                    // the work part is sent with empty strings and 0.0 coordinates.
                    SetHomeAndWorkAddRequest.HomeAdd homeAdd = new SetHomeAndWorkAddRequest.HomeAdd(premisesh,mStreetOutputh,localityh,subAdminh,countryCodeh,postalcodeh,lat,lon);

                    SetHomeAndWorkAddRequest.WorkAdd workAdd = new SetHomeAndWorkAddRequest.WorkAdd("","","","","","",0.0,0.0);

                    SetHomeAndWorkAddRequest setHomeAndWorkAddRequest = new SetHomeAndWorkAddRequest(mPreferenceSettings.getUserId(), mPreferenceSettings.getGuiCode(), homeAdd, workAdd);

                    RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);


                    retroInterface.setHomeAndWorkAdd(setHomeAndWorkAddRequest, new retrofit.Callback<HomeAndWorkAddResponse>() {
                        @Override
                        public void success(HomeAndWorkAddResponse homeAndWorkAddResponse, Response response) {

                            // Only a success flag changes the screen and preferences; a response
                            // whose flag is false changes nothing and shows no message.
                            if (homeAndWorkAddResponse.getSuccess()) {

                                homeTextView.setText(getResources().getString(R.string.home));
                                // The row text comes from the picker's "hello" extra, not from the
                                // separate address parts sent to the server.
                                homeaddressTextView.setText(data.getExtras().getString("hello"));
                                homeaddressTextView.setVisibility(View.VISIBLE);
                                homeaddress = homeaddressTextView.getText().toString();
                                // Stored address text, latitude and longitude are what
                                // setScreenView, onResume and the else branch below read back
                                // later.
                                mPreferenceSettings.putHomeAddress(homeaddress);
                                mPreferenceSettings.putHomeLat(String.valueOf(lat));
                                mPreferenceSettings.putHomeLong(String.valueOf(lon));
                                deletehomeTextView.setVisibility(View.VISIBLE);
                                Toast.makeText(SettingsActivity.this, "Home address saved successfully!", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {

                            Log.e("error", "" + error.getBody());
                            // Only an exact "500 Internal Server Error" message (case ignored)
                            // maps to the localized server-error text. Any other message is shown
                            // raw.
                            if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                showAlert(SettingsActivity.this, getResources().getString(R.string.servererror));
                            } else {
                                showAlert(SettingsActivity.this, error.getMessage());

                            }


                        }
                    });
                }else{
                    Utils.showInternetDialog(this);
                }


            }


        }else if(requestCode == 1){
            // Same flow as the home branch, but the display text comes from the "hiiiii" extra and
            // the parts from keys ending in "w".
            boolean is_value = data != null && data.getBooleanExtra("is_value", false);
            if (is_value) {
                Log.e("hiiiii", data.getExtras().getString("hiiiii"));

                sourceLatitude = String.valueOf(data.getExtras().getDouble("soucelatlat"));
                sourceLongitude = String.valueOf(data.getExtras().getDouble("sourcelong"));
                premises = data.getExtras().getString("premisew");
                mStreetOutput = data.getExtras().getString("streetw");
                subAdmin = data.getExtras().getString("countyw");
                locality = data.getExtras().getString("townw");
                postalcode = data.getExtras().getString("postcodew");
                countryCode = data.getExtras().getString("countryw");

                double latt = Double.parseDouble(sourceLatitude);
                double lonn = Double.parseDouble(sourceLongitude);
                if (Utils.isOnline(SettingsActivity.this)) {

                    // The home part is sent blank with 0.0 coordinates, mirroring the home branch,
                    // so this request only carries a work address.
                    SetHomeAndWorkAddRequest.HomeAdd homeAdd = new SetHomeAndWorkAddRequest.HomeAdd("","","","","","",0.0,0.0);


                    SetHomeAndWorkAddRequest.WorkAdd workAdd = new SetHomeAndWorkAddRequest.WorkAdd(premises,mStreetOutput,locality,subAdmin,countryCode,postalcode,latt,lonn);


                    SetHomeAndWorkAddRequest setHomeAndWorkAddRequest = new SetHomeAndWorkAddRequest(mPreferenceSettings.getUserId(), mPreferenceSettings.getGuiCode(), homeAdd, workAdd);

                    RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);


                    retroInterface.setHomeAndWorkAdd(setHomeAndWorkAddRequest, new retrofit.Callback<HomeAndWorkAddResponse>() {
                        @Override
                        public void success(HomeAndWorkAddResponse homeAndWorkAddResponse, Response response) {

                            // As with home, a false success flag leaves the screen and preferences
                            // as they were.
                            if (homeAndWorkAddResponse.getSuccess()) {

                                workTextView.setText(getResources().getString(R.string.work));
                                workaddressTextView.setText(data.getExtras().getString("hiiiii"));
                                workaddressTextView.setVisibility(View.VISIBLE);
                                workaddress = workaddressTextView.getText().toString();
                                mPreferenceSettings.putWorkAddress(workaddress);
                                mPreferenceSettings.putWorkLat(String.valueOf(latt));
                                mPreferenceSettings.putWorkLong(String.valueOf(lonn));
                                deleteworkTextView.setVisibility(View.VISIBLE);
                                Toast.makeText(SettingsActivity.this, "Work address saved successfully!", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {

                            Log.e("error", "" + error.getBody());
                            // Only an exact "500 Internal Server Error" message, case ignored, is
                            // replaced by the localized server-error text; any other message is
                            // shown as it is.
                            if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                showAlert(SettingsActivity.this, getResources().getString(R.string.servererror));
                            } else {
                                showAlert(SettingsActivity.this, error.getMessage());

                            }


                        }
                    });
                }else{
                    Utils.showInternetDialog(this);
                }


            }
        }else {
            // Unlike onResume, this branch also hides a row and restores its "add" label when the
            // stored address is null or empty, so a row whose stored address has gone empty is
            // reset.
            if ((mPreferenceSettings.getHomeAddress(null) != null) && !mPreferenceSettings.getHomeAddress(null).isEmpty()) {
                shome = mPreferenceSettings.getHomeAddress(null);
                if (!shome.isEmpty()) {
                    homeaddressTextView.setText(shome);
                    homeaddressTextView.setVisibility(View.VISIBLE);
                    deletehomeTextView.setVisibility(View.VISIBLE);
                    homeTextView.setText(getResources().getString(R.string.home));
                }

            }else{
                homeaddressTextView.setVisibility(View.GONE);
                deletehomeTextView.setVisibility(View.GONE);
                homeTextView.setText(getResources().getString(R.string.addhome));

            }
            if ((mPreferenceSettings.getWorkAddress(null) != null) && !mPreferenceSettings.getWorkAddress(null).isEmpty()) {
                swork = mPreferenceSettings.getWorkAddress(null);
                if (!swork.isEmpty()) {
                    workaddressTextView.setText(swork);
                    workaddressTextView.setVisibility(View.VISIBLE);
                    deleteworkTextView.setVisibility(View.VISIBLE);
                    workTextView.setText(getResources().getString(R.string.work));
                }

            }else{
                workaddressTextView.setVisibility(View.GONE);
                deleteworkTextView.setVisibility(View.GONE);
                workTextView.setText(getResources().getString(R.string.addwork));

            }
        }


    }


    @Override
    protected void onResume() {
        // Redraws the profile block and the home and work rows from preferences, so values stored
        // by the edit-account or picker screens show when this screen returns to the front.
        super.onResume();


        tvName.setText(mPreferenceSettings.getFirstName() + " " + mPreferenceSettings.getLastName());
        if (mPreferenceSettings.getMobileNumber() != null && mPreferenceSettings.getMobileNumber().length() > 0) {
            tvMobileNumber.setVisibility(View.VISIBLE);
            tvMobileNumber.setText(mPreferenceSettings.getCountryCode() + " " + mPreferenceSettings.getMobileNumber());
        } else {
            tvMobileNumber.setVisibility(View.GONE);
        }
        if (mPreferenceSettings.getEmailId() != null && mPreferenceSettings.getEmailId().length() > 0) {
            tvEmailId.setVisibility(View.VISIBLE);
            tvEmailId.setText(mPreferenceSettings.getEmailId());
        } else {
            tvEmailId.setVisibility(View.GONE);
        }


        if (mPreferenceSettings.getProfilePic() != null && mPreferenceSettings.getProfilePic().length() > 0) {
            try {
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(mPreferenceSettings.getProfilePic()));
                profileImageeView.setImageBitmap(getResizedBitmap(bmp,300, 300));

            } catch (IOException e) {
                e.printStackTrace();
            }

        }



        // This only ever shows the rows; hiding them happens in the delete callbacks and in the
        // else branch of onActivityResult.
        if ((mPreferenceSettings.getHomeAddress(null) != null)) {
            shome = mPreferenceSettings.getHomeAddress(null);
            if (!shome.isEmpty()) {
                homeaddressTextView.setText(shome);
                homeaddressTextView.setVisibility(View.VISIBLE);
                deletehomeTextView.setVisibility(View.VISIBLE);
                homeTextView.setText(getResources().getString(R.string.home));
            }
        }
        if ((mPreferenceSettings.getWorkAddress(null) != null)) {
            swork = mPreferenceSettings.getWorkAddress(null);
            if (!swork.isEmpty()) {
                workaddressTextView.setText(swork);
                workaddressTextView.setVisibility(View.VISIBLE);
                deleteworkTextView.setVisibility(View.VISIBLE);
                workTextView.setText(getResources().getString(R.string.work));
            }
        }


    }

    /**
     * Scales the bitmap to exactly newWidth by newHeight by applying separate x and y factors, so
     * the aspect ratio is not kept: a 600 by 400 image gives factors 0.5 and 0.75 and comes out
     * 300 by 300. Filtering is off in createBitmap, and a bitmap with zero width or height would
     * give infinite factors.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // Resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        // Recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }


    /**
     * Installs the toolbar as the action bar with an up arrow and sets the collapsing title text
     * and its collapsed and expanded styles; getSupportActionBar only returns the bar after
     * setSupportActionBar has run.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.accsettings));
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    public Context getContext() {
        return SettingsActivity.this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.homeLayout:
                // Request codes 0 and 1 select the home and work branches of onActivityResult.
                startActivityForResult(new Intent(this, HomeSetting.class),0);
                break;
            case R.id.workLayout:
                startActivityForResult(new Intent(this, WorkSetting.class),1);
                break;
            case R.id.profileLinearlayout:
                Intent i = new Intent(SettingsActivity.this, EditAccountActivity.class);
                startActivity(i);
                break;
            case R.id.deletehomeTextView:
                if (Utils.isOnline(SettingsActivity.this)) {
                    // The 0 here marks the home address, matching the home picker's request code.
                    DeleteHomeAndWorkAddRequest deleteHomeAndWorkAddRequest = new DeleteHomeAndWorkAddRequest(mPreferenceSettings.getUserId(), 0, mPreferenceSettings.getGuiCode());

                    RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);

                    retroInterface.deleteHomeAndWorkAdd(deleteHomeAndWorkAddRequest, new retrofit.Callback<DeleteHomeAndWorkAddResponse>() {
                        @Override
                        public void success(DeleteHomeAndWorkAddResponse deleteHomeAndWorkAddResponse, Response response) {


                            // On success the address text is cleared and the now-empty text is
                            // stored, so every later check treats the home address as absent
                            // because it is empty.
                            if (deleteHomeAndWorkAddResponse.getSuccess()) {
                                Toast.makeText(SettingsActivity.this,"Home Address deleted!",Toast.LENGTH_SHORT).show();
                                homeaddressTextView.setText("");
                                homeaddressTextView.setVisibility(View.GONE);
                                deletehomeTextView.setVisibility(View.GONE);
                                homeTextView.setText(getResources().getString(R.string.addhome));
                                homeaddress = homeaddressTextView.getText().toString();
                                mPreferenceSettings.putHomeAddress(homeaddress);
                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {

                            Log.e("error", "" + error.getBody());
                            if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                showAlert(SettingsActivity.this, getResources().getString(R.string.servererror));
                            } else {
                                showAlert(SettingsActivity.this, error.getMessage());

                            }


                        }
                    });
                }else{
                    Utils.showInternetDialog(this);
                }
                break;
            case R.id.deleteworkTextView:
                if (Utils.isOnline(SettingsActivity.this)) {
                    // The 1 here marks the work address, matching the work picker's request code.
                    DeleteHomeAndWorkAddRequest deleteHomeAndWorkAddRequest = new DeleteHomeAndWorkAddRequest(mPreferenceSettings.getUserId(), 1, mPreferenceSettings.getGuiCode());

                    RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);

                    retroInterface.deleteHomeAndWorkAdd(deleteHomeAndWorkAddRequest, new retrofit.Callback<DeleteHomeAndWorkAddResponse>() {
                        @Override
                        public void success(DeleteHomeAndWorkAddResponse deleteHomeAndWorkAddResponse, Response response) {


                            // On success the work row goes back to its "add work" label and an
                            // empty work address is stored.
                            if (deleteHomeAndWorkAddResponse.getSuccess()) {
                                Toast.makeText(SettingsActivity.this,"Work Address deleted!",Toast.LENGTH_SHORT).show();
                                workaddressTextView.setText("");
                                workaddressTextView.setVisibility(View.GONE);
                                deleteworkTextView.setVisibility(View.GONE);
                                workTextView.setText(getResources().getString(R.string.addwork));
                                workaddress = workaddressTextView.getText().toString();
                                mPreferenceSettings.putWorkAddress(workaddress);
                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {

                            Log.e("error", "" + error.getBody());
                            if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                showAlert(SettingsActivity.this, getResources().getString(R.string.servererror));
                            } else {
                                showAlert(SettingsActivity.this, error.getMessage());

                            }

                        }
                    });
                }else{
                    Utils.showInternetDialog(this);
                }
                break;
            case R.id.moresavedplacesTextView:
                // Code 2 falls into the else branch of onActivityResult, which redraws both rows
                // from preferences on return.
                startActivityForResult(new Intent(this, MoreSavedPlacesActivity.class),2);
                break;
            case R.id.signoutTextView:
                // These values are read before clearUserSession because the clear would wipe them;
                // they are written back right after it.
                boolean firstInstall = mPreferenceSettings.getIsFirstInstall();
                try {

                    // Each entry of the stored JSON array must have "placename" and
                    // "placeaddress"; if parsing throws, entries read before the failure are kept
                    // and the rest are dropped. With nothing stored, the list stays empty and is
                    // saved as "[]".
                    String addressListJson = mPreferenceSettings.getAddressList(null);
                    if (addressListJson != null) {
                        JSONArray jsonArray = new JSONArray(addressListJson);

                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i1);
                            SavedPlaces savedPlaces = new SavedPlaces();

                            placeNames.add(jsonObject.getString("placename"));
                            placeAddress.add(jsonObject.getString("placeaddress"));

                            savedPlaces.setPlacename(jsonObject.getString("placename"));
                            savedPlaces.setPlaceaddress(jsonObject.getString("placeaddress"));

                            savedPlacesArrayList.add(savedPlaces);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String code = mPreferenceSettings.getGuiCode();

                String name = mPreferenceSettings.getInAppTradingName();
                String customerGUID = mPreferenceSettings.getcustomerGUID();
                String isAppEnabled = mPreferenceSettings.getIsAppEnabled();
                String accountType = mPreferenceSettings.getAccountType();
                String customerName = mPreferenceSettings.getCustomerName();

                // Anything in the session that was not read above is lost here.
                mPreferenceSettings.clearUserSession();

                Gson gson = new Gson();
                Log.e("Setting", "onActivityResult: " + gson.toJson(savedPlacesArrayList));
                // The saved places are written back as a Gson serialization of SavedPlaces
                // objects, which may differ in shape from the JSON that was read.
                mPreferenceSettings.putAddressList(gson.toJson(savedPlacesArrayList));
                mPreferenceSettings.setIsFirstInstall(firstInstall);

                mPreferenceSettings.setGuiCode(code);
                mPreferenceSettings.setInAppTradingName(name);
                mPreferenceSettings.setcustomerGUID(customerGUID);
                mPreferenceSettings.setIsAppEnabled(isAppEnabled);
                mPreferenceSettings.setCustomerName(customerName);
                mPreferenceSettings.setAccountType(accountType);
                // The static open flag on MainActivity is reset before leaving.
                MainActivity.open=false;
                final Intent i1 = new Intent(SettingsActivity.this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK removes every activity in the task before the login
                // screen starts, so back cannot return to signed-in screens; finish() also ends
                // this one.
                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i1);
                finish();
                break;
        }
    }

}
