/*
 * An Android screen where a signed-in passenger edits their first name, last name and email, sees
 * the mobile number and country code, and picks a profile picture from the camera or the gallery.
 * onCreate reads preferences and intent extras, then setScreenView fills the fields and wires the
 * clicks. A picture goes imagePicker → captureImage or openGallery → onActivityResult, which
 * decodes it, scales it to 300x300, shows it and stores its URI in preferences. Save validates the
 * fields, then updatePassengerDetails sends a Retrofit request and writes preferences only after
 * the server reports success.
 */
package com.elvoria.platoamk.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elvoria.platoamk.Class.Constant;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.Other.PermissionUtils;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.GetCarListResponse;
import com.elvoria.platoamk.RetroClasses.PassengerSaveRequest;
import com.elvoria.platoamk.RetroClasses.PassengerSaveResponse;
import com.elvoria.platoamk.Retrofit.RetroInterface;
import com.elvoria.platoamk.Retrofit.RetrofitAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.File;
import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditAccountActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag used by the save callback.
     */
    private static final String TAG = "EditAccountActivity";
    /**
     * Filled by createAdapter during setScreenView, so it exists before imagePicker hands it to
     * the dialog.
     */
    private ListAdapter alertAdapter;
    /**
     * imagePicker compares the tapped label with these exact strings, so changing a label here
     * changes which branch runs; the order must match icons.
     */
    final String[] items = new String[]{"Camera", "Gallery"};
    /**
     * Parallel to items: getView indexes both arrays by the same position, so they must stay the
     * same length and order.
     */
    final int[] icons = new int[]{R.drawable.camera, R.drawable.gallery};
    private RelativeLayout profileRelativeLayout;
    /**
     * Holds the camera output file URI set by captureImage, or the gallery content URI from
     * onActivityResult; onSaveInstanceState keeps it across recreation.
     */
    private Uri uri;
    private CircularImageView editprofileImageView;
    private LinearLayout phonenoLinearlayout;
    private TextView phonenoEditText, tvPrefix;
    private EditText fnameTextView;
    private EditText lnameTextView;
    private EditText emailidTextView;
    /**
     * Shared result slot: getResizeBitmap, rotateBitmap and decodeOrientedBitmap each overwrite it
     * with the bitmap they just built.
     */
    private Bitmap bMap;
    private Button btnSave;
    /**
     * fname, lname and email are set only by the request-code 51, 52 and 53 results in
     * onActivityResult.
     */
    private String fname, lname, email, phoneno, password, username;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    private PreferenceSettings mPreferenceSettings;
    /**
     * The five str fields are the values sent by updatePassengerDetails; they start from
     * preferences, and the save click overwrites name and email from the text fields.
     */
    private String strEmailId;
    private String strFirstName;
    private String strLastName;
    private String strMobileNumber;
    private String strPrefix;
    private Bitmap bitmap;
    private CoordinatorLayout llMain;
    private ProgressBar progressBar;
    /**
     * Not used on this screen; passed on to AddPassengerActivity after a successful save when
     * fromBooking is set.
     */
    private GetCarListResponse.Data ride;
    /**
     * True when the "for_passenger" extra was set; it decides where the screen goes after a
     * successful save.
     */
    private boolean fromBooking = false;

    static Bitmap sharedBitmap = null;

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's photo path outlives a recreation while the camera app is open.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }

        // Must be set before setScreenView, which reads every field value from these preferences.
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        ride = (GetCarListResponse.Data) getIntent().getSerializableExtra("ride");
        fromBooking = getIntent().getBooleanExtra("for_passenger", false);

        // The layout has to be inflated before setToolbar and setScreenView look up their views by
        // id.
        setContentView(R.layout.activity_edit_account);
        setToolbar();
        setScreenView();
    }

    private void setScreenView() {
        // Builds the dialog adapter up front so the picture dialog can show it without further
        // setup.
        createAdapter();
        editprofileImageView = (CircularImageView) findViewById(R.id.editprofileImageView);
        editprofileImageView.setBorderWidth(1);
        profileRelativeLayout = (RelativeLayout) findViewById(R.id.profileRelativeLayout);
        profileRelativeLayout.setOnClickListener(this);
        phonenoLinearlayout = (LinearLayout) findViewById(R.id.phonenoLinearlayout);
        phonenoLinearlayout.setOnClickListener(this);
        tvPrefix = (TextView) findViewById(R.id.txt_prefix);
        fnameTextView = (EditText) findViewById(R.id.fnameTextView);
        lnameTextView = (EditText) findViewById(R.id.lnameTextView);
        phonenoEditText = (TextView) findViewById(R.id.phonenoEditText);
        emailidTextView = (EditText) findViewById(R.id.emailidTextView);
        btnSave = (Button) findViewById(R.id.btn_save);
        llMain = (CoordinatorLayout) findViewById(R.id.ll_main_edit_account);


        username = mPreferenceSettings.getUserName(null);


        // Each failing check shows its own toast, so an empty first and last name give two toasts;
        // the request is sent only when every check passed.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean flag = true;
                // Only name and email are re-read from the views; strMobileNumber and strPrefix
                // keep the values loaded from preferences.
                strEmailId = emailidTextView.getText().toString().trim();
                strFirstName = fnameTextView.getText().toString().trim();
                strLastName = lnameTextView.getText().toString().trim();

                if (strFirstName.isEmpty()) {
                    flag = false;
                    Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.enter_firstname), Toast.LENGTH_LONG).show();
                }

                if (strLastName.isEmpty()) {
                    flag = false;
                    Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.enter_lastname), Toast.LENGTH_LONG).show();
                }

                // The else-if means an empty email shows only the "enter email" toast and is never
                // checked against the pattern.
                if (strEmailId.isEmpty()) {
                    flag = false;
                    Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.enter_email), Toast.LENGTH_LONG).show();
                } else if (!isValidEmail(strEmailId)) {
                    flag = false;
                    Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.enter_proper_email_address), Toast.LENGTH_LONG).show();
                }

                if (flag) {
                    updatePassengerDetails();
                }
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.pb_save_profile);


        // Each field is shown and also copied into its str field, so a save without edits sends
        // the stored values unchanged.
        fnameTextView.setText(mPreferenceSettings.getFirstName());
        strFirstName = mPreferenceSettings.getFirstName();

        lnameTextView.setText(mPreferenceSettings.getLastName());
        strLastName = mPreferenceSettings.getLastName();

        phonenoEditText.setText(mPreferenceSettings.getMobileNumber());
        strMobileNumber = mPreferenceSettings.getMobileNumber();

        emailidTextView.setText(mPreferenceSettings.getEmailId());
        strEmailId = mPreferenceSettings.getEmailId();

        strPrefix = mPreferenceSettings.getCountryCode();
        tvPrefix.setText(mPreferenceSettings.getCountryCode());

        password = mPreferenceSettings.getPassword(null);
        phoneno = phonenoEditText.getText().toString();



        // Loads the picture only when a non-empty URI string is stored; an unreadable file or a
        // lost permission (SecurityException) is logged and the default image stays.
        if (mPreferenceSettings.getProfilePic() != null && mPreferenceSettings.getProfilePic().length() > 0) {

            Bitmap bmp = null;
            try {
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(mPreferenceSettings.getProfilePic()));
                // Stretched to exactly 300x300 by getResizedBitmap, the same size the camera and
                // gallery paths show.
                editprofileImageView.setImageBitmap(getResizedBitmap(bmp, 300, 300));
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the Camera/Gallery list; the chosen action runs only when
     * PermissionUtils.requestPermission returns true for its permissions, otherwise a toast asks
     * the user to allow them.
     */
    private void imagePicker() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
        alertdialog.setTitle(getResources().getString(R.string.pleaseselect));
        alertdialog.setAdapter(alertAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    if (PermissionUtils.requestPermission(EditAccountActivity.this, 1, Manifest.permission.CAMERA)) {
                        captureImage();

                    } else {

                        Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.pleaseallow), Toast.LENGTH_SHORT).show();
                    }

                } else if (items[item].equals("Gallery")) {
                    if (PermissionUtils.requestPermission(EditAccountActivity.this, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openGallery();
                    } else {
                        Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.pleaseallow), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        alertdialog.show();
    }

    /**
     * ArrayAdapter over items whose rows use dialog_list_item and pair each label with the icon at
     * the same index.
     */
    private void createAdapter() {
        alertAdapter = new ArrayAdapter<String>(this,
                R.layout.dialog_list_item, items) {


            ViewHolder holder;


            class ViewHolder {
                ImageView icon;
                TextView title;

            }

            // Inflates and tags a new row only when convertView is null; a recycled row gets its
            // ViewHolder back from the tag, so findViewById runs once per row view.
            public View getView(int position, View convertView,
                                ViewGroup parent) {

                final LayoutInflater inflater = (LayoutInflater) EditAccountActivity.this.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.dialog_list_item, null);
                    holder = new ViewHolder();

                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    // Text size is set only on new rows; recycled rows already carry it.
                    holder.title.setTextSize(15);
                    convertView.setTag(holder);


                } else {

                    holder = (ViewHolder) convertView.getTag();
                }

                holder.title.setText(items[position]);

                holder.icon.setImageResource(icons[position]);

                return convertView;
            }
        };
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: a 600x400 bitmap gets factors
     * 0.5 and 0.75 and becomes 300x300.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Same scaling as getResizedBitmap, but the result is also kept in bMap.
     */
    public Bitmap getResizeBitmap(Bitmap bm, int newWidth, int newHeight) {


        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        bMap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return bMap;
    }

    /**
     * Codes 51, 52 and 53 each return one edited field behind the "is_value" flag and write it to
     * preferences at once; 0 is the camera result and 2 the gallery result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the boolean through getExtras, so the returned intent must carry extras for this
        // branch.
        if (requestCode == 51) {
            boolean isValue = data.getExtras().getBoolean("is_value", false);
            if (isValue) {
                String message = data.getStringExtra("fname");
                fnameTextView.setText(message);
                fname = fnameTextView.getText().toString();
                mPreferenceSettings.setFirstName(fname);

            }
        } else if (requestCode == 52) {
            boolean isValue = data.getExtras().getBoolean("is_value", false);
            if (isValue) {
                String message = data.getStringExtra("lname");
                lnameTextView.setText(message);

                lname = lnameTextView.getText().toString();
                mPreferenceSettings.setLastName(lname);

            }
        } else if (requestCode == 53) {
            boolean isValue = data.getExtras().getBoolean("is_value", false);
            if (isValue) {
                String message = data.getStringExtra("email");
                emailidTextView.setText(message);

                email = emailidTextView.getText().toString();
                mPreferenceSettings.setEmailId(email);
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {

            // uri is the file URI from captureImage, so getPath gives the path of the photo on
            // storage.
            Uri u = Uri.parse(uri.toString());


            bMap = decodeOrientedBitmap(new File(u.getPath()));

            // An unreadable photo (no storage permission) leaves the picture as it was.
            if (bMap == null) {
                Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.pleaseallow), Toast.LENGTH_SHORT).show();
                return;
            }
            editprofileImageView.setImageBitmap(bMap);

            // Stores the file URI string; setScreenView later reopens it through MediaStore on the
            // next visit.
            mPreferenceSettings.setProfilePic(String.valueOf(u));


        } else if (requestCode == 2 && data != null) {

            // The gallery's content URI replaces uri, so a later recreation saves this one.
            uri = data.getData();
            Log.e("uri", uri.toString());
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                // Scaled to 300x300 through getResizeBitmap, which also leaves the result in bMap.
                editprofileImageView.setImageBitmap(getResizeBitmap(bitmap, 300, 300));
                mPreferenceSettings.setProfilePic(uri.toString());

            } catch (IOException e1) {
                e1.printStackTrace();
                // A read failure keeps the previous picture and stored URI, since setProfilePic is
                // skipped.
                Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Paired with the restore in onCreate so the camera result can still find its file after the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    /**
     * Gives the toolbar an up arrow and the collapsing header its title and collapsed/expanded
     * text styles.
     */
    private void setToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.editAcc));
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);

    }

    /**
     * Returns this activity as a Context.
     */
    private Context getContext() {
        return EditAccountActivity.this;
    }



    /**
     * Up navigation behaves like the back button and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Only the profile picture area has a case here; clicks on the phone row, also routed here,
     * match none and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profileRelativeLayout:
                imagePicker();
                break;
        }
    }

    /**
     * Offline, the views are re-enabled and a toast shown; online, the screen is dimmed to 0.4 and
     * locked with the spinner shown until one of the callbacks restores it.
     */
    private void updatePassengerDetails() {
        if (Utils.isOnline(this)) {

            Utils.disableAllView(llMain);
            llMain.setAlpha(0.4f);
            progressBar.setVisibility(View.VISIBLE);

            // The push token is fetched once and kept in Constant.DEVICE_TOKEN, so later saves
            // reuse it.
            if (Constant.DEVICE_TOKEN == null) {
                Constant.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
            }

            // Sends the user id, edited names and email, the stored mobile number and country
            // code, the push token and the stored GUI code.
            PassengerSaveRequest passengerSaveRequest = new PassengerSaveRequest(mPreferenceSettings.getUserId(), strFirstName, strLastName, strMobileNumber,
                    strPrefix, strEmailId,
                    Constant.DEVICE_TOKEN,
                    mPreferenceSettings.getGuiCode());
            RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);

            retroInterface.passengerSave(passengerSaveRequest, new retrofit.Callback<PassengerSaveResponse>() {
                @Override
                public void success(PassengerSaveResponse passengerSaveResponse, Response response) {
                    // The view lock is undone first so it is released whether or not the server
                    // accepted the save.
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1f);
                    progressBar.setVisibility(View.GONE);
                    // The preferences are updated only after the server accepts the save, so a
                    // failed or refused call leaves the stored profile unchanged.
                    Log.e(TAG, "success: " + passengerSaveResponse.getSuccess());
                    if (!passengerSaveResponse.getSuccess()) {
                        Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPreferenceSettings.setFirstName(strFirstName);
                    mPreferenceSettings.setLastName(strLastName);
                    mPreferenceSettings.setMobileNumber(strMobileNumber);
                    mPreferenceSettings.setCountryCode(strPrefix);
                    mPreferenceSettings.setEmailId(strEmailId);
                    Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.profile_update), Toast.LENGTH_SHORT).show();
                    // From a booking, the screen opens AddPassengerActivity with the ride before
                    // closing; otherwise it simply closes.
                    if (fromBooking) {
                        Intent i = new Intent(EditAccountActivity.this, AddPassengerActivity.class);
                        i.putExtra("ride", ride);
                        startActivity(i);
                        finish();
                    } else {
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or server error restores the screen and keeps the stored profile
                    // and the typed values.
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1f);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(EditAccountActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Utils.enableAllView(llMain);
            llMain.setAlpha(1f);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rotates around the origin with filtering; createBitmap swaps the sides for 90 and 270, so
     * 400x300 turned by 90 becomes 300x400. The result also lands in bMap.
     */
    public Bitmap rotateBitmap(Bitmap source, int ang) {
        Matrix matrix = new Matrix();
        matrix.postRotate(ang);
        bMap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return bMap;
    }

    /**
     * Every capture writes the same MyPhoto.jpg at the external storage root, overwriting the
     * previous one.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
        // uri is set before launching so the request-code 0 result can find the file the camera
        // wrote.
        uri = Uri.fromFile(file);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 0);
    }

    /**
     * Opens a chooser for the image picker; its result comes back under request code 2.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Image From Gallery"), 2);
    }

    // Decodes the photo, rotates it according to its EXIF orientation and scales it to 300x300;
    // null when the photo can't be read.
    private Bitmap decodeOrientedBitmap(File photoPath) {

        // A file that can't be decoded makes the method return null, which onActivityResult
        // reports with a toast.
        Bitmap bitMp = BitmapFactory.decodeFile(String.valueOf(photoPath));
        if (bitMp == null) {
            return null;
        }
        // If the EXIF data can't be read, the orientation falls back to undefined and the photo is
        // kept as decoded.
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(String.valueOf(photoPath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int orientation;
        if (ei != null) {
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } else {
            orientation = ExifInterface.ORIENTATION_UNDEFINED;
        }

        Bitmap rotatedBitmap;
        // Only the three rotate values turn the image; every other value, including flips, takes
        // the default branch. A ROTATE_90 photo of 4000x3000 becomes 3000x4000, then 300x300.
        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = rotateBitmap(bitMp, 90);
                bMap = getResizedBitmap(rotatedBitmap, 300, 300);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = rotateBitmap(bitMp, 180);
                bMap = getResizedBitmap(rotatedBitmap, 300, 300);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = rotateBitmap(bitMp, 270);
                bMap = getResizedBitmap(rotatedBitmap, 300, 300);
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                rotatedBitmap = bitMp;
                bMap = getResizedBitmap(rotatedBitmap, 300, 300);
                break;
        }

        return bMap;

    }
}
