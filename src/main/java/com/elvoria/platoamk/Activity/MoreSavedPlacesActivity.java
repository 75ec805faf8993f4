/*
 * Shows the user's home address, work address and a list of other saved places, and lets the user
 * add, edit or remove them. On creation the screen is filled from PreferenceSettings, where the
 * other places are kept as one JSON array string. Each row or option opens another screen with its
 * own request code, and onActivityResult picks its branch by that code. For home and work, the
 * branch reads the returned extras into fields, sends a set or delete request through Retrofit,
 * and changes the views and preferences only when the server reports success. Other places are
 * changed in the in-memory list that the RecyclerView adapter shares, and an add also writes that
 * list back to preferences.
 */
package com.elvoria.platoamk.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvoria.platoamk.Adapter.SavedPlacesAdapter;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements View.OnClickListener so that one onClick method, switching on view ids, handles the
 * home and work rows, both add controls and the two option views that onCreate registers.
 */
public class MoreSavedPlacesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag used only by the add-place branch of onActivityResult.
     */
    private static final String TAG = "DemoActivity";
    private TextView moresavedplacesTextView;
    private LinearLayout homeLayout;
    private LinearLayout workLayout;
    private TextView homeTextView;
    private TextView workTextView;
    private TextView deletehomeTextView;
    private TextView deleteworkTextView;
    /**
     * Opens the add screen with request code 99, the same as addsavedplacesLayout, so both
     * controls lead to the same result branch.
     */
    private FloatingActionButton addsavedplacesFolatingButton;
    private LinearLayout addsavedplacesLayout;

    private TextView othersavedplacesTextView;

    private RecyclerView allsavedplacesRecyclerView;
    private SavedPlacesAdapter savedPlacesAdapter;
    private PreferenceSettings mPreferenceSettings;

    /**
     * Address parts without a suffix are shared by the work branches (request codes 1 and 77) and
     * the add-place branch (99). Each of these branches overwrites them from its own extras before
     * using them.
     */
    private String premises, mStreetOutput, locality, subAdmin, countryCode, postalcode, countryName;
    /**
     * The "h" set holds home address parts for request codes 0 and 88. They are filled from the
     * result extras just before the request is built and are read only in that branch.
     */
    private String premisesh, mStreetOutputh, localityh, subAdminh, countryCodeh, postalcodeh;
    private String featureName, admin, subLocality;
    /**
     * Coordinates kept as text. Some branches fill them with String.valueOf of a double extra and
     * others with a string extra, and both branches that send them parse them back with
     * Double.parseDouble.
     */
    private String sourceLatitude, sourceLongitude;
    private String sourceLatitudeh, sourceLongitudeh;
    private TextView homeaddressTextView;
    private TextView workaddressTextView;
    /**
     * Text of the home and work address views, kept so the edit screen can be started with the
     * current value as its "savedplaces" extra. After a successful delete each becomes "".
     */
    private String homeaddress, workaddress;
    private String home, work;
    /**
     * Raw stored values read in setScreenView. Null means never saved and "" means deleted, and
     * both leave the row in its add state.
     */
    private String shome, swork;

    /**
     * The same list instance is handed to SavedPlacesAdapter, so it is changed in place (add or
     * set) and then notifyDataSetChanged is called. Assigning a new list would disconnect the
     * adapter.
     */
    ArrayList<SavedPlaces> savedPlacesArrayList;

    private NestedScrollView nestedScrollView;

    /**
     * Open the edit/remove popup for home and work. They are made visible only once an address
     * exists, so the menus are reachable only for a saved address.
     */
    private TextView optionTextView, option2TextView;

    /**
     * Name and address returned by the add and edit screens in the "edit" and "edit2" extras.
     */
    private String editName, editAddress;

    /**
     * Filled in setScreenView from the stored JSON in the same order as savedPlacesArrayList, one
     * entry per stored object.
     */
    private ArrayList<String> placeNames;
    private ArrayList<String> placeAddress;
    /**
     * Index of the other place being edited. adapteroptionedit sets it and the request code 22
     * branch reads it, so the list must not shrink between the two calls.
     */
    private int pos;
    /**
     * Home or work coordinates from the "lat" and "lng" extras of an edit result, defaulting to 0
     * when the extra is missing. They are stored as text in preferences.
     */
    private double latitude, longitude;


    /**
     * Shows msg in a dialog with a single OK button and black button text. Any exception while
     * building or showing it is caught and dropped, so the calling callback goes on either way.
     */
    public void showAlert(Context context, String msg) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            // Not cancelable, so back and outside taps are ignored and only OK closes the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            // The button is fetched after show() because AlertDialog builds its buttons when it is
            // shown, and only then can its colour be changed.
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(context.getResources().getColor(android.R.color.black));


        } catch (Exception e) {

        }
    }

    /**
     * Order matters: the preferences object and the three lists must exist before setScreenView,
     * which reads the preferences, fills the lists and passes savedPlacesArrayList to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_saved_places);

        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();

        // Being offline only shows a toast. The screen still loads everything from preferences,
        // and the network is checked again before each server request.
        if (!Utils.isOnline(getContext()))
            Toast.makeText(MoreSavedPlacesActivity.this, "Please Check your Internet connection!", Toast.LENGTH_SHORT).show();

        placeAddress = new ArrayList<>();
        placeNames = new ArrayList<>();
        savedPlacesArrayList = new ArrayList<>();

        setToolbar();
        setScreenView();

        // Hides the navigation bar and lets the layout extend under the system bars. The layout
        // flags keep the content from jumping when the bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    /**
     * Requires that the activity theme supplies an action bar, because getSupportActionBar is used
     * without a null check. The up arrow it enables is handled by onSupportNavigateUp.
     */
    private void setToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.savedplaces));
    }


    /**
     * Looks up the views, registers click listeners, restores the other places from the stored
     * JSON, and shows the home and work rows when their stored address is non-empty.
     */
    private void setScreenView() {

        othersavedplacesTextView = (TextView) findViewById(R.id.othersavedplacesTextView);

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

        // Posted so the scroll runs after the first layout pass, when the content has been
        // measured, which leaves the screen at its top.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_UP);

            }
        });

        try {
            // A null result means nothing was ever stored, and the "other places" header then
            // stays in its layout default state. The stored value must be a JSON array of objects
            // with "placename" and "placeaddress" keys. onActivityResult writes it with Gson from
            // SavedPlaces, so those field names and these keys have to stay in step.
            String addressList = mPreferenceSettings.getAddressList(null);



            // Any non-null stored string shows the header, including an empty array "[]". For
            // example, a single object with placename "Gym" and placeaddress "1 High St" yields
            // one SavedPlaces and one entry in each parallel list.
            if(addressList != null){
                othersavedplacesTextView.setVisibility(View.VISIBLE);

                JSONArray jsonArray = new JSONArray(addressList);

                // getJSONObject and getString throw JSONException for a non-object element or a
                // missing key. That stops the loop, and entries added before the bad element stay
                // in the lists.
                for(int i= 0;i < jsonArray.length();i++){
                    JSONObject jsonObject= jsonArray.getJSONObject(i);

                    SavedPlaces savedPlaces = new SavedPlaces();
                    placeNames.add(jsonObject.getString("placename"));
                    placeAddress.add(jsonObject.getString("placeaddress"));

                    savedPlaces.setPlacename(jsonObject.getString("placename"));
                    savedPlaces.setPlaceaddress(jsonObject.getString("placeaddress"));

                    savedPlacesArrayList.add(savedPlaces);
                }
            }
        } catch (JSONException e) {
            // The stack trace is only printed. The rest of setScreenView still runs with whatever
            // was parsed before the error.
            e.printStackTrace();
        }

        homeTextView = (TextView) findViewById(R.id.homeTextView);
        workTextView = (TextView) findViewById(R.id.workTextView);


        homeLayout = (LinearLayout) findViewById(R.id.homeLayout);
        // The home row opens HomeSetting with request code 0. The work row opens WorkSetting with
        // request code 1.
        homeLayout.setOnClickListener(this);
        workLayout = (LinearLayout) findViewById(R.id.workLayout);
        workLayout.setOnClickListener(this);

        homeaddressTextView = (TextView) findViewById(R.id.homeaddressTextView);

        // Read before the null check below. That check must pass before isEmpty is called on this
        // value.
        shome = mPreferenceSettings.getHomeAddress(null);

        workaddressTextView = (TextView) findViewById(R.id.workaddressTextView);

        // Read once here, and the null check below reads the preference again before isEmpty is
        // called on this copy.
        swork = mPreferenceSettings.getWorkAddress(null);

        addsavedplacesFolatingButton = (FloatingActionButton) findViewById(R.id.addsavedplacesFolatingButton);
        addsavedplacesFolatingButton.setOnClickListener(this);
        addsavedplacesLayout = (LinearLayout) findViewById(R.id.addsavedplacesLayout);
        addsavedplacesLayout.setOnClickListener(this);

        allsavedplacesRecyclerView = (RecyclerView) findViewById(R.id.allsavedplacesRecyclerView);
        // The RecyclerView's own size does not depend on its adapter contents, so adding or
        // replacing items does not trigger a new layout of the view itself.
        allsavedplacesRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        allsavedplacesRecyclerView.setLayoutManager(layoutManager);


        // The adapter gets this activity and the shared list. Every later change goes through this
        // list followed by notifyDataSetChanged.
        savedPlacesAdapter = new SavedPlacesAdapter(this, savedPlacesArrayList);
        allsavedplacesRecyclerView.setAdapter(savedPlacesAdapter);


        optionTextView = (TextView) findViewById(R.id.optionTextView);
        optionTextView.setOnClickListener(this);

        option2TextView = (TextView) findViewById(R.id.option2TextView);
        option2TextView.setOnClickListener(this);


        // Two states mean "no home address": null, which means it was never saved, and "", which
        // is written after a delete. In both cases the row keeps its "add" look.
        if (mPreferenceSettings.getHomeAddress(null) != null) {

            if (!shome.isEmpty()) {
                homeaddressTextView.setText(shome);

                homeaddressTextView.setVisibility(View.VISIBLE);
                // Showing the option view only when an address exists keeps the edit and remove
                // menu away from an empty row.
                optionTextView.setVisibility(View.VISIBLE);
                homeTextView.setText(getResources().getString(R.string.home));

                // Copied back from the view, so homeaddress equals the stored string. The edit
                // menu sends this value as "savedplaces".
                homeaddress = homeaddressTextView.getText().toString();
                home = homeTextView.getText().toString();
            }

        }

        // Same two-step test as home. For example, a stored "" skips the block and the row keeps
        // its add work label, while "5 Mill Lane" is shown with its option view.
        if (mPreferenceSettings.getWorkAddress(null) != null) {

            if (!swork.isEmpty()) {

                workaddressTextView.setText(swork);
                workaddressTextView.setVisibility(View.VISIBLE);
                option2TextView.setVisibility(View.VISIBLE);
                workTextView.setText(getResources().getString(R.string.work));

                workaddress = workaddressTextView.getText().toString();
                work = workTextView.getText().toString();
            }

        }
    }

    /**
     * Hides the "other saved places" header. A later add or edit result in onActivityResult makes
     * it visible again.
     */
    public void othertextviewhide() {
        othersavedplacesTextView.setVisibility(View.GONE);
    }

    /**
     * The toolbar up arrow behaves exactly like back. Returning true marks the navigation as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns the activity itself as a Context, used for the network check and the popup theme
     * wrapper.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Dispatches on the clicked view's id. Each case ends with break, so exactly one action runs
     * per click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.homeLayout: {
                Intent homeIntent = new Intent(this, HomeSetting.class);
                // The request code picks the onActivityResult branch: 0 is a new home address, 1
                // is a new work address and 99 is a new other place.
                startActivityForResult(homeIntent, 0);
            }
            break;
            case R.id.workLayout: {
                Intent workIntent = new Intent(this, WorkSetting.class);

                startActivityForResult(workIntent, 1);
            }
            break;
            case R.id.addsavedplacesLayout: {

                Intent i1 = new Intent(this, AddSavedPlacesActivity.class);
                startActivityForResult(i1, 99);

            }
            break;
            case R.id.addsavedplacesFolatingButton: {

                Intent i = new Intent(this, AddSavedPlacesActivity.class);
                startActivityForResult(i, 99);

            }
            break;

            case R.id.deletehomeTextView: {
                homeaddressTextView.setText("");
                homeaddressTextView.setVisibility(View.GONE);
                deletehomeTextView.setVisibility(View.GONE);
                homeTextView.setText(getResources().getString(R.string.addhome));
            }
            break;

            case R.id.deleteworkTextView: {
                workaddressTextView.setText("");
                workaddressTextView.setVisibility(View.GONE);
                deleteworkTextView.setVisibility(View.GONE);
                workTextView.setText(getResources().getString(R.string.addwork));
            }
            break;
            case R.id.optionTextView: {

                // Checked before the menu appears, so while offline the user sees the internet
                // dialog instead of the edit and remove choices.
                if (Utils.isOnline(MoreSavedPlacesActivity.this)) {
                    // The theme wrapper styles only this popup with CustomPopupTheme and leaves
                    // the activity theme unchanged.
                    Context wrapper = new ContextThemeWrapper(getContext(), R.style.CustomPopupTheme);
                    PopupMenu popup = new PopupMenu(wrapper, optionTextView);
                    popup.inflate(R.menu.options_menu);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                // Edit: sends the shown home address, the home label and from_home
                                // true. The reply arrives in the request code 88 branch.
                                case R.id.menu1: {
                                    Intent i = new Intent(MoreSavedPlacesActivity.this, EditSavePlaceActivity.class);
                                    i.putExtra("savedplaces", homeaddress);
                                    i.putExtra("home", getResources().getString(R.string.home));
                                    i.putExtra("from_home", true);
                                    startActivityForResult(i, 88);


                                }
                                break;
                                // Remove: nothing is sent until the user confirms with Yes, and No
                                // or an outside tap just closes the dialog.
                                case R.id.menu2: {

                                    AlertDialog.Builder builder =
                                            new AlertDialog.Builder(MoreSavedPlacesActivity.this, R.style.MyDialogTheme);
                                    builder.setTitle(getResources().getString(R.string.remove));
                                    builder.setMessage(getResources().getString(R.string.removedesc))
                                            .setCancelable(true)
                                            .setPositiveButton(getResources().getString(R.string.yes),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {

                                                            // The home menu sends 0 and the work menu
                                                            // sends 1. The other arguments are the stored user
                                                            // id and code.
                                                            DeleteHomeAndWorkAddRequest deleteHomeAndWorkAddRequest = new DeleteHomeAndWorkAddRequest(mPreferenceSettings.getUserId(),
                                                                    0, mPreferenceSettings.getGuiCode());
                                                            // A new Retrofit service is created for each delete.
                                                            // The call is asynchronous and its callbacks run on
                                                            // the main thread, so they can change views
                                                            // directly.
                                                            RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                                                            retroInterface.deleteHomeAndWorkAdd(deleteHomeAndWorkAddRequest, new Callback<DeleteHomeAndWorkAddResponse>() {

                                                                @Override
                                                                public void success(DeleteHomeAndWorkAddResponse deleteHomeAndWorkAddResponse, Response response) {
                                                                    // Changes happen only when the server reports
                                                                    // success. A false flag leaves the row, the
                                                                    // preference and the screen message as they were.
                                                                    if (deleteHomeAndWorkAddResponse.getSuccess()) {
                                                                        Toast.makeText(MoreSavedPlacesActivity.this, "Home Address deleted!", Toast.LENGTH_SHORT).show();
                                                                        homeaddressTextView.setText(null);
                                                                        homeaddressTextView.setVisibility(View.GONE);
                                                                        optionTextView.setVisibility(View.GONE);
                                                                        homeTextView.setText(getResources().getString(R.string.addhome));

                                                                        // setText(null) leaves the view with empty text, so
                                                                        // homeaddress becomes "" rather than null.
                                                                        homeaddress = homeaddressTextView.getText().toString();

                                                                        // Writes "" instead of leaving the key, which
                                                                        // setScreenView reads as "no home address" and shows
                                                                        // as the add row.
                                                                        mPreferenceSettings.putHomeAddress("");
                                                                    }
                                                                }

                                                                @Override
                                                                public void failure(RetrofitError error) {
                                                                    Log.e("error", "" + error.getBody());
                                                                    // The message must equal "500 Internal Server Error"
                                                                    // apart from letter case to get the localized server
                                                                    // error text. Any other message, such as a timeout,
                                                                    // is shown as it is.
                                                                    if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                                                        showAlert(MoreSavedPlacesActivity.this, getResources().getString(R.string.servererror));
                                                                    } else {
                                                                        showAlert(MoreSavedPlacesActivity.this, error.getMessage());
                                                                    }
                                                                }

                                                            });
                                                        }
                                                    })
                                            .setNegativeButton(getResources().getString(R.string.no),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }
                                break;
                            }
                            // The chosen item is already handled by the switch above. The return
                            // value only tells PopupMenu whether the click was consumed.
                            return false;
                        }
                    });
                    popup.show();//showing popup menu
                } else {
                    Utils.showInternetDialog(this);
                }
            }
            break;

            case R.id.option2TextView: {

                // Work counterpart of the home menu: the edit replies to request code 77 with
                // from_home false, and the delete sends slot 1.
                if (Utils.isOnline(MoreSavedPlacesActivity.this)) {
                    Context wrapper = new ContextThemeWrapper(getContext(), R.style.CustomPopupTheme);
                    PopupMenu popupMenu = new PopupMenu(wrapper, option2TextView);
                    popupMenu.inflate(R.menu.options_menu);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menu1: {
                                    Intent i = new Intent(MoreSavedPlacesActivity.this, EditSavePlaceActivity.class);
                                    i.putExtra("savedplaces", workaddress);
                                    i.putExtra("home", getResources().getString(R.string.work));
                                    i.putExtra("from_home", false);
                                    startActivityForResult(i, 77);
                                }
                                break;

                                case R.id.menu2: {

                                    AlertDialog.Builder builder =
                                            new AlertDialog.Builder(MoreSavedPlacesActivity.this, R.style.MyDialogTheme);
                                    builder.setTitle(getResources().getString(R.string.remove));
                                    builder.setMessage(getResources().getString(R.string.removedesc))
                                            .setCancelable(true)
                                            .setPositiveButton(getResources().getString(R.string.yes),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            DeleteHomeAndWorkAddRequest deleteHomeAndWorkAddRequest = new DeleteHomeAndWorkAddRequest(mPreferenceSettings.getUserId(),
                                                                    1, mPreferenceSettings.getGuiCode());
                                                            RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                                                            retroInterface.deleteHomeAndWorkAdd(deleteHomeAndWorkAddRequest, new Callback<DeleteHomeAndWorkAddResponse>() {
                                                                @Override
                                                                public void success(DeleteHomeAndWorkAddResponse deleteHomeAndWorkAddResponse, Response response) {
                                                                    // On success the work row goes back to its add state
                                                                    // and "" is stored, mirroring the home delete.
                                                                    if (deleteHomeAndWorkAddResponse.getSuccess()) {
                                                                        Toast.makeText(MoreSavedPlacesActivity.this, "Work Address deleted!", Toast.LENGTH_SHORT).show();
                                                                        workaddressTextView.setText(null);
                                                                        workaddressTextView.setVisibility(View.GONE);
                                                                        option2TextView.setVisibility(View.GONE);
                                                                        workTextView.setText(getResources().getString(R.string.addwork));
                                                                        // Reads the now empty view, so workaddress becomes
                                                                        // "".
                                                                        workaddress = workaddressTextView.getText().toString();

                                                                        mPreferenceSettings.putWorkAddress("");
                                                                    }
                                                                }

                                                                @Override
                                                                public void failure(RetrofitError error) {
                                                                    Log.e("error", "" + error.getBody());
                                                                    if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                                                        showAlert(MoreSavedPlacesActivity.this, getResources().getString(R.string.servererror));
                                                                    } else {
                                                                        showAlert(MoreSavedPlacesActivity.this, error.getMessage());
                                                                    }
                                                                }
                                                            });

                                                        }
                                                    })
                                            .setNegativeButton(getResources().getString(R.string.no),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                break;
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                } else {
                    Utils.showInternetDialog(MoreSavedPlacesActivity.this);
                }

            }
            break;
        }
    }


    /**
     * Opens the edit screen for the other place at position, sending its address, its name, the
     * index and from_adapter true, with request code 22. The position must be within
     * savedPlacesArrayList, or get throws IndexOutOfBoundsException. For example, position 2 edits
     * the third row and stores 2 in pos.
     */
    public void adapteroptionedit(int position) {
        pos = position;
        Intent i = new Intent(this, EditSavePlaceActivity.class);
        i.putExtra("savedplaces", savedPlacesArrayList.get(pos).getPlaceaddress());
        i.putExtra("home", savedPlacesArrayList.get(pos).getPlacename());
        i.putExtra("pos",pos);
        i.putExtra("from_adapter", true);
        startActivityForResult(i, 22);
    }

    /**
     * Picks a branch by request code: 0 and 88 send a home address, 1 and 77 send a work address,
     * 99 appends a place and 22 replaces one. Each branch acts only when the "is_value" extra is
     * true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {

            boolean isValue = data.getExtras().getBoolean("is_value", false);

            if (isValue) {

                // Captured before the request. On success it is shown briefly, then replaced
                // by the "hello" extra, which is the value actually saved.
                final String previousHomeAddress = mPreferenceSettings.getHomeAddress(null);
                // The "hello" extra is the display text that the success callback stores as the
                // home address.
                Log.e("hiiiii", data.getExtras().getString("hello"));

                // The coordinate extras are doubles turned into text here and parsed back below.
                // For example, 51.5 becomes "51.5" and then 51.5 again, and a missing extra gives
                // 0.0.
                sourceLatitudeh = String.valueOf(data.getExtras().getDouble("soucelatlath"));
                sourceLongitudeh = String.valueOf(data.getExtras().getDouble("sourcelongh"));

                premisesh = data.getExtras().getString("premiseh");
                mStreetOutputh = data.getExtras().getString("streeth");
                subAdminh = data.getExtras().getString("countyh");
                localityh = data.getExtras().getString("townh");
                postalcodeh = data.getExtras().getString("postcodeh");
                countryCodeh = data.getExtras().getString("countryh");


                Log.e("MoreSavedHome", subAdminh + "====" + localityh + "====" + countryCodeh + "====" + postalcodeh + "====" + premisesh + "====" + mStreetOutputh + "====" + sourceLatitudeh + "====" + sourceLongitudeh);

                double lat = Double.parseDouble(sourceLatitudeh);
                double lon = Double.parseDouble(sourceLongitudeh);

                // The extras are read before the network check. When offline, only the internet
                // dialog is shown and nothing is sent or stored.
                if (Utils.isOnline(MoreSavedPlacesActivity.this)) {
                    SetHomeAndWorkAddRequest.HomeAdd homeAdd = new SetHomeAndWorkAddRequest.HomeAdd(premisesh, mStreetOutputh, localityh,
                            subAdminh, countryCodeh, postalcodeh, lat, lon);
                    // A set request carries both slots. A home update sends blank work fields with
                    // 0.00 coordinates, and the work branch does the reverse for work.
                    SetHomeAndWorkAddRequest.WorkAdd workAdd = new SetHomeAndWorkAddRequest.WorkAdd("", "", "", "", "", "", 0.00, 0.00);


                    // The request is tied to the stored user id and code from preferences, with
                    // the home slot filled and the work slot blank.
                    SetHomeAndWorkAddRequest setHomeAndWorkAddRequest = new SetHomeAndWorkAddRequest(mPreferenceSettings.getUserId(),
                            mPreferenceSettings.getGuiCode(), homeAdd, workAdd);
                    RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                    retroInterface.setHomeAndWorkAdd(setHomeAndWorkAddRequest, new Callback<HomeAndWorkAddResponse>() {

                        @Override
                        public void success(HomeAndWorkAddResponse homeAndWorkAddResponse, Response response) {
                            // On success the "hello" text replaces what the view shows and is
                            // stored as the home address. A false flag or a failure leaves the
                            // previous view text and preference.
                            if (homeAndWorkAddResponse.getSuccess()) {

                                homeaddressTextView.setText(previousHomeAddress);
                                homeTextView.setText(getResources().getString(R.string.home));
                                String homeValue = homeTextView.getText().toString();
                                homeaddressTextView.setText(data.getExtras().getString("hello"));

                                homeaddress = homeaddressTextView.getText().toString();
                                // The same preference that setScreenView reads, so the new address
                                // still appears when the screen is created again.
                                mPreferenceSettings.putHomeAddress(homeaddress);
                                homeaddressTextView.setVisibility(View.VISIBLE);

                                optionTextView.setVisibility(View.VISIBLE);

                                Toast.makeText(MoreSavedPlacesActivity.this, "Home address saved successfully!", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("error", "" + error.getBody());
                            if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                showAlert(MoreSavedPlacesActivity.this, getResources().getString(R.string.servererror));
                            } else {
                                showAlert(MoreSavedPlacesActivity.this, error.getMessage());
                            }
                        }

                    });

                } else {
                    Utils.showInternetDialog(this);
                }
            }
        } else if (requestCode == 1) {
            // Work counterpart of request code 0. It reads the "w" keys into the unsuffixed
            // fields, and on success the "hiiiii" text becomes the work address.
            if (data.getExtras().getBoolean("is_value", false)) {

                // Captured before the request. On success the "hiiiii" extra overwrites it.
                final String previousWorkAddress = mPreferenceSettings.getWorkAddress(null);
                Log.e("hiiiii", data.getExtras().getString("hiiiii"));
                sourceLatitude = String.valueOf(data.getExtras().getDouble("soucelatlat"));
                sourceLongitude = String.valueOf(data.getExtras().getDouble("sourcelong"));

                premises = data.getExtras().getString("premisew");
                mStreetOutput = data.getExtras().getString("streetw");
                subAdmin = data.getExtras().getString("countyw");
                locality = data.getExtras().getString("townw");
                postalcode = data.getExtras().getString("postcodew");
                countryCode = data.getExtras().getString("countryw");


                Log.e("MoreSavedWork", subAdmin + "====" + locality + "====" + countryCode + "====" + postalcode + "====" + premises + "====" + mStreetOutput + "====" + sourceLatitude + "====" + sourceLongitude);

                double latt = Double.parseDouble(sourceLatitude);
                double lonn = Double.parseDouble(sourceLongitude);

                if (Utils.isOnline(MoreSavedPlacesActivity.this)) {
                    // Blank home slot with 0.00 coordinates, the reverse of the home branch.
                    SetHomeAndWorkAddRequest.HomeAdd homeAdd = new SetHomeAndWorkAddRequest.HomeAdd("", "", "", "", "", "", 0.00, 0.00);
                    SetHomeAndWorkAddRequest.WorkAdd workAdd = new SetHomeAndWorkAddRequest.WorkAdd(premises, mStreetOutput, locality,
                            subAdmin, countryCode, postalcode, latt, lonn);


                    SetHomeAndWorkAddRequest setHomeAndWorkAddRequest = new SetHomeAndWorkAddRequest(mPreferenceSettings.getUserId(),
                            mPreferenceSettings.getGuiCode(), homeAdd, workAdd);
                    RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                    retroInterface.setHomeAndWorkAdd(setHomeAndWorkAddRequest, new Callback<HomeAndWorkAddResponse>() {
                        @Override
                        public void success(HomeAndWorkAddResponse homeAndWorkAddResponse, Response response) {
                            if (homeAndWorkAddResponse.getSuccess()) {

                                // The view briefly shows the earlier work address, and the
                                // "hiiiii" text then replaces it before it is read into
                                // workaddress.
                                workaddressTextView.setText(previousWorkAddress);
                                workTextView.setText(getResources().getString(R.string.work));
                                String workValue = workTextView.getText().toString();

                                workaddressTextView.setText(data.getExtras().getString("hiiiii"));
                                workaddress = workaddressTextView.getText().toString();
                                mPreferenceSettings.putWorkAddress(workaddress);


                                workaddressTextView.setVisibility(View.VISIBLE);
                                option2TextView.setVisibility(View.VISIBLE);
                                Toast.makeText(MoreSavedPlacesActivity.this, "Work address saved successfully!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("error", "" + error.getBody());
                            if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                showAlert(MoreSavedPlacesActivity.this, getResources().getString(R.string.servererror));
                            } else {
                                showAlert(MoreSavedPlacesActivity.this, error.getMessage());
                            }
                        }
                    });
                } else {
                    Utils.showInternetDialog(MoreSavedPlacesActivity.this);
                }


            }
        } else if (requestCode == 99) {

            // Adding a place needs no server call. The name and address come from "edit" and
            // "edit2", and the location parts are only kept in fields and logged.
            if (data.getExtras().getBoolean("is_value", false)) {
                editName = data.getExtras().getString("edit");
                editAddress = data.getExtras().getString("edit2");

                sourceLatitude = data.getExtras().getString("soucelatlat");
                sourceLongitude = data.getExtras().getString("sourcelong");

                premises = data.getExtras().getString("premise");
                mStreetOutput = data.getExtras().getString("street");
                subAdmin = data.getExtras().getString("county");
                locality = data.getExtras().getString("town");
                postalcode = data.getExtras().getString("postcode");
                countryCode = data.getExtras().getString("country");

                Log.e("MoreSavedPlaces", subAdmin + "====" + locality + "====" + countryCode + "====" + postalcode + "====" + premises + "====" + mStreetOutput + "====" + sourceLatitude + "====" + sourceLongitude);

                // Shown here because the list cannot be empty after the append below.
                othersavedplacesTextView.setVisibility(View.VISIBLE);

                SavedPlaces savedPlaces = new SavedPlaces();

                savedPlaces.setPlacename(editName);
                savedPlaces.setPlaceaddress(editAddress);

                // New places are appended, so a duplicate name or address gives a second entry.
                // Each add rewrites the whole stored list.
                savedPlacesArrayList.add(savedPlaces);

                // A full refresh, so the adapter redraws every row, the new last row included.
                savedPlacesAdapter.notifyDataSetChanged();

                for (SavedPlaces save : savedPlacesArrayList){
                    Log.e(TAG, "place names: " +save.getPlaceaddress()+save.getPlacename());
                }
                Gson gson = new Gson();
                Log.e(TAG, "onActivityResult: "+ gson.toJson(savedPlacesArrayList));
                // The whole list is serialized, entries loaded from preferences included, so after
                // an add the stored array matches savedPlacesArrayList item for item.
                mPreferenceSettings.putAddressList(gson.toJson(savedPlacesArrayList));

            }
        } else if (requestCode == 88) {
            if (data.getExtras().getBoolean("is_value", false) && data.getExtras().getString("soucelatlath") != null) {
                Log.e("hh", data.getExtras().getString("edit2"));

                // Read as strings, numeric text from the edit screen. They are missing when Save came
                // without a new address, and then nothing is sent (checked above).
                sourceLatitudeh = data.getExtras().getString("soucelatlath");
                sourceLongitudeh = data.getExtras().getString("sourcelongh");

                premisesh = data.getExtras().getString("premiseh");
                mStreetOutputh = data.getExtras().getString("streeth");
                subAdminh = data.getExtras().getString("countyh");
                localityh = data.getExtras().getString("townh");
                postalcodeh = data.getExtras().getString("postcodeh");
                countryCodeh = data.getExtras().getString("countryh");


                Log.e("MoreSavedHome", subAdminh + "====" + localityh + "====" + countryCodeh + "====" + postalcodeh + "====" + premisesh + "====" + mStreetOutputh + "====" + sourceLatitudeh + "====" + sourceLongitudeh);

                // Double.parseDouble needs numeric text. For example, "51.5074" gives 51.5074.
                double lat = Double.parseDouble(sourceLatitudeh);
                double lon = Double.parseDouble(sourceLongitudeh);

                // As with request code 0, the home slot is filled and the work slot blank.
                // Offline, the edit result is dropped after the dialog.
                if (Utils.isOnline(MoreSavedPlacesActivity.this)) {
                    SetHomeAndWorkAddRequest.HomeAdd homeAdd = new SetHomeAndWorkAddRequest.HomeAdd(premisesh, mStreetOutputh, localityh,
                            subAdminh, countryCodeh, postalcodeh, lat, lon);
                    SetHomeAndWorkAddRequest.WorkAdd workAdd = new SetHomeAndWorkAddRequest.WorkAdd("", "", "", "", "", "", 0.00, 0.00);


                    SetHomeAndWorkAddRequest setHomeAndWorkAddRequest = new SetHomeAndWorkAddRequest(mPreferenceSettings.getUserId(),
                            mPreferenceSettings.getGuiCode(), homeAdd, workAdd);
                    RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                    retroInterface.setHomeAndWorkAdd(setHomeAndWorkAddRequest, new Callback<HomeAndWorkAddResponse>() {

                        @Override
                        public void success(HomeAndWorkAddResponse homeAndWorkAddResponse, Response response) {
                            if (homeAndWorkAddResponse.getSuccess()) {

                                // On success the view shows the "edit2" text, and that text is
                                // stored as the home address.
                                homeaddressTextView.setText(data.getExtras().getString("edit2"));
                                latitude = data.getDoubleExtra("lat", 0);
                                longitude = data.getDoubleExtra("lng", 0);

                                homeaddress = homeaddressTextView.getText().toString();
                                mPreferenceSettings.putHomeAddress(homeaddress);
                                // The stored coordinates come from the "lat" and "lng" extras, not
                                // the parsed values sent to the server. They are stored as text,
                                // for example 51.5 as "51.5", and a missing extra is stored as
                                // "0.0".
                                mPreferenceSettings.putHomeLat(String.valueOf(latitude));
                                mPreferenceSettings.putHomeLong(String.valueOf(longitude));

                                Toast.makeText(MoreSavedPlacesActivity.this, "Home address saved successfully!", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("error", "" + error.getBody());
                            if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                showAlert(MoreSavedPlacesActivity.this, getResources().getString(R.string.servererror));
                            } else {
                                showAlert(MoreSavedPlacesActivity.this, error.getMessage());
                            }
                        }

                    });

                } else {
                    Utils.showInternetDialog(this);
                }
            }
        } else if (requestCode == 22) {

            // Replaces the edited place in memory at pos. The list keeps its size, so the other
            // rows stay at their indices.
            if (data.getExtras().getBoolean("is_value", false)) {
                editName = data.getExtras().getString("edit");
                editAddress = data.getExtras().getString("edit2");

                othersavedplacesTextView.setVisibility(View.VISIBLE);

                SavedPlaces savedPlaces = new SavedPlaces();

                savedPlaces.setPlacename(editName);
                savedPlaces.setPlaceaddress(editAddress);
                // pos still holds the index set by adapteroptionedit before the edit screen was
                // opened.
                savedPlacesArrayList.set(pos,savedPlaces);

                savedPlacesAdapter.notifyDataSetChanged();

            }

        } else if (requestCode == 77) {
            // Work edit. Like request code 88, it needs "is_value" true and a "soucelatlat"
            // string, but it reads the unsuffixed keys such as "premise" and "street".
            if (data.getExtras().getBoolean("is_value", false) && data.getExtras().getString("soucelatlat") != null) {

                Log.e("ww", data.getExtras().getString("edit2"));

                sourceLatitude = data.getExtras().getString("soucelatlat");
                sourceLongitude = data.getExtras().getString("sourcelong");

                premises = data.getExtras().getString("premise");
                mStreetOutput = data.getExtras().getString("street");
                subAdmin = data.getExtras().getString("county");
                locality = data.getExtras().getString("town");
                postalcode = data.getExtras().getString("postcode");
                countryCode = data.getExtras().getString("country");


                Log.e("MoreSavedWork", subAdmin + "====" + locality + "====" + countryCode + "====" + postalcode + "====" + premises + "====" + mStreetOutput + "====" + sourceLatitude + "====" + sourceLongitude);

                // Both strings must be numeric text for Double.parseDouble. For example, "-0.1278"
                // gives -0.1278.
                double latt = Double.parseDouble(sourceLatitude);
                double lonn = Double.parseDouble(sourceLongitude);

                if (Utils.isOnline(MoreSavedPlacesActivity.this)) {
                    // The home slot is blank with 0.00 coordinates, so only the work address is
                    // sent.
                    SetHomeAndWorkAddRequest.HomeAdd homeAdd = new SetHomeAndWorkAddRequest.HomeAdd("", "", "", "", "", "", 0.00, 0.00);
                    SetHomeAndWorkAddRequest.WorkAdd workAdd = new SetHomeAndWorkAddRequest.WorkAdd(premises, mStreetOutput, locality,
                            subAdmin, countryCode, postalcode, latt, lonn);


                    SetHomeAndWorkAddRequest setHomeAndWorkAddRequest = new SetHomeAndWorkAddRequest(mPreferenceSettings.getUserId(),
                            mPreferenceSettings.getGuiCode(), homeAdd, workAdd);
                    RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                    retroInterface.setHomeAndWorkAdd(setHomeAndWorkAddRequest, new Callback<HomeAndWorkAddResponse>() {
                        @Override
                        public void success(HomeAndWorkAddResponse homeAndWorkAddResponse, Response response) {
                            if (homeAndWorkAddResponse.getSuccess()) {

                                // On success the work view shows the "edit2" text, and that text
                                // is stored as the work address.
                                workaddressTextView.setText(data.getExtras().getString("edit2"));

                                latitude = data.getDoubleExtra("lat",0);
                                longitude = data.getDoubleExtra("lng",0);

                                workaddress = workaddressTextView.getText().toString();
                                mPreferenceSettings.putWorkAddress(workaddress);
                                // Like the home edit, the stored coordinates come from the "lat"
                                // and "lng" extras as text and fall back to "0.0" when missing.
                                mPreferenceSettings.putWorkLat(String.valueOf(latitude));
                                mPreferenceSettings.putWorkLong(String.valueOf(longitude));

                                Toast.makeText(MoreSavedPlacesActivity.this, "Work address saved successfully!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("error", "" + error.getBody());
                            if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                                showAlert(MoreSavedPlacesActivity.this, getResources().getString(R.string.servererror));
                            } else {
                                showAlert(MoreSavedPlacesActivity.this, error.getMessage());
                            }
                        }
                    });
                } else {
                    Utils.showInternetDialog(MoreSavedPlacesActivity.this);
                }


            }
        }
    }

}
