/*
 * Builds a trip-planning screen where the user picks a pickup point and a destination, by typing
 * into two address fields with place-autocomplete suggestions or by dragging a map under a fixed
 * centre pin. Each chosen coordinate is sent to FetchAddressIntentService for reverse geocoding,
 * and the AddressResultReceiver writes the returned address parts into the source (S) or
 * destination (D) fields and the matching text box. The flags IS_FROM_SOURCE and isForSource
 * decide which of the two points a map move or a suggestion tap updates. The map itself is only
 * requested once the sliding panel first collapses. The Done button, saved home or work rows, or a
 * completed autocomplete pair all launch CurrentToDestinationClickActivity with the coordinates
 * and address parts as extras.
 */
package com.elvoria.platoamk.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.elvoria.platoamk.Class.FetchAddressIntentService;
import com.elvoria.platoamk.Class.GPSTracker;
import com.elvoria.platoamk.Class.GooglePlacesAutocompleteAdapter;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class WhereToActivity extends ActionBarActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = "DemoActivity";
    /**
     * Request code passed to startResolutionForResult for the location-settings dialog;
     * onActivityResult matches on it to either rebuild the screen or ask again.
     */
    private final int REQUEST_CHECK_SETTINGS = 105;
    private Button doneButton, myLocationButton;
    private SlidingUpPanelLayout mLayout;
    private GooglePlacesAutocompleteAdapter dataAdapter;
    private ListView listview;
    private EditText destinationlocationEdittext, currentlocationEdittext;
    private GoogleMap googleMap;
    private double currentLatitude;
    private double currentLongitude;
    private ImageView backImageView, addImageView, dotImageView, squareImageView;
    private RelativeLayout savedplacesLinearLayout;
    private LinearLayout homeLinearLayout, workLinearLayout;
    private TextView addhomeTextView, addworkTextView, homeaddressTextView, workaddressTextView;
    /**
     * Request with default settings, used only to build the settings check that onActivityResult
     * repeats after the user cancels.
     */
    private LocationRequest locationRequest = LocationRequest.create();
    private PreferenceSettings mPreferenceSettings;
    private String shome, swork, pickaddress, desaddress;
    /**
     * Created in initialize with a Handler on the UI thread, so geocoding results reach
     * onReceiveResult on that thread and can touch the views directly.
     */
    private AddressResultReceiver mResultReceiver;
    private GPSTracker gps;
    private FrameLayout fl;
    private LatLng destinationPosition;
    /**
     * Which field a place lookup is for: 0 until either field is edited, 1 after the pickup field
     * changes, 2 after the destination field changes; mUpdatePlaceDetailsCallback stores
     * coordinates only for 1 or 2.
     */
    private int isForSource = 0;

    /**
     * Stays false until the first pickup address arrives, so that first setText into the pickup
     * field does not filter the suggestion list; after that, every change to the pickup field
     * does.
     */
    private boolean startFlag = false;
    /**
     * True while the pickup field was the last one to gain focus; onMapReady and the camera
     * listener use it to choose whether the map centre is the pickup or the destination.
     */
    private boolean IS_FROM_SOURCE = false;
    /**
     * Set only once initialize has run, because the views are found there; onResume checks it so
     * that an offline start with no views bound does not touch them.
     */
    private boolean IS_INITIALIZE = false;
    /**
     * Lets only the first pickup address move focus to the destination field.
     */
    private boolean FIRST_ADDRESS = true;
    /**
     * Starts false so that the camera listener ignores the first camera change and sets this to
     * true instead.
     */
    private boolean flag = false;

    /**
     * A latitude and longitude of 0 are treated as not yet chosen, both when the map picks its
     * start point and before an autocomplete pair launches the route screen.
     */
    private double sourceLatitude;
    private double sourceLongitude;
    private double destinationLatitude;
    private double destinationLongitude;

    private String premisesS;
    private String adminS;
    private String subAdminS;
    private String localityS;
    private String subLocalityS;
    private String countryCodeS;
    private String countryNameS;
    private String featureNameS;
    private String postalcodeS;
    private String mStreetOutputS;

    private String premisesD;
    private String adminD;
    private String subAdminD;
    private String localityD;
    private String subLocalityD;
    private String countryCodeD;
    private String countryNameD;
    private String featureNameD;
    private String postalcodeD;
    private String mStreetOutputD;

    private LinearLayout ll_destination_later;

    /**
     * Set by the "destination later" row; while true, startIntentService sends no geocoding
     * request, and focusing the destination field clears it again.
     */
    private boolean DESTINATIONLATER = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the preference store before the connectivity check, because it is needed by
        // setScreenView and onResume whichever way the check goes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_where_to);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        // Offline, only the internet dialog is shown and no views are bound; the request-420
        // branch of onActivityResult calls initialize once the device is back online.
        if (Utils.isOnline(this)) {
            initialize();
        } else Utils.showInternetDialog(WhereToActivity.this);
    }

    private GoogleApiClient googleApiClient;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Handles the outcome of a location-settings check: when the user can fix the settings, the
     * system dialog is shown and its answer arrives in onActivityResult under
     * REQUEST_CHECK_SETTINGS; any other status code is ignored apart from a log line.
     */
    private ResultCallback<LocationSettingsResult> mResultCallbackFromSettings = new ResultCallback<LocationSettingsResult>() {
        @Override
        public void onResult(LocationSettingsResult result) {
            final Status status = result.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(WhereToActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.e("", "Settings change unavailable. We have no way to fix the settings so we won't show the dialog.");
                    break;
            }
        }
    };

    /**
     * Order matters: the receiver must exist before setScreenView starts the first geocode, and
     * the views, including mLayout, must be bound before showSlidingPanel uses them.
     */
    private void initialize() {
        IS_INITIALIZE = true;
        mResultReceiver = new AddressResultReceiver(new Handler());
        setScreenView();
        showSlidingPanel();
    }

    /**
     * Fixed pair of south-west and north-east corners handed to the autocomplete adapter together
     * with the Places client.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));

    private void setScreenView() {
        myLocationButton = (Button) findViewById(R.id.myLocationButton);
        doneButton = (Button) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        ll_destination_later = (LinearLayout) findViewById(R.id.ll_destination_later);
        ll_destination_later.setOnClickListener(this);
        fl = (FrameLayout) findViewById(R.id.fl);
        dotImageView = (ImageView) findViewById(R.id.dotImageView);
        squareImageView = (ImageView) findViewById(R.id.squareImageView);
        addImageView = (ImageView) findViewById(R.id.addImageView);
        addImageView.setOnClickListener(this);
        // With a location available, the GPS fix becomes both the current position and the initial
        // pickup point, and it is reverse-geocoded at once as a source result that is not from
        // autocomplete, which fills the pickup field.
        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            currentLatitude = gps.getLatitude();
            currentLongitude = gps.getLongitude();
            try {
                sourceLatitude = currentLatitude;
                sourceLongitude = currentLongitude;
                Location mLocation = new Location("");
                mLocation.setLatitude(currentLatitude);
                mLocation.setLongitude(currentLongitude);
                startIntentService(mLocation, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            gps.showSettingsAlert();
        }

        try {
            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle; the same client is shared by the suggestion adapter and by getPlaceById
            // in the item click listener.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addApi(Places.GEO_DATA_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        } catch (Exception e) {

        }


        destinationlocationEdittext = (EditText) findViewById(R.id.destinationlocationEdittext);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(this);
        currentlocationEdittext = (EditText) findViewById(R.id.currentlocationEdittext);
        savedplacesLinearLayout = (RelativeLayout) findViewById(R.id.savedplacesLinearLayout);
        savedplacesLinearLayout.setOnClickListener(this);
        homeLinearLayout = (LinearLayout) findViewById(R.id.homeLinearLayout);
        homeLinearLayout.setOnClickListener(this);
        workLinearLayout = (LinearLayout) findViewById(R.id.workLinearLayout);
        workLinearLayout.setOnClickListener(this);
        addhomeTextView = (TextView) findViewById(R.id.addhomeTextView);
        addworkTextView = (TextView) findViewById(R.id.addworkTextView);
        homeaddressTextView = (TextView) findViewById(R.id.homeaddressTextView);
        workaddressTextView = (TextView) findViewById(R.id.workaddressTextView);

        // A null or empty saved home address leaves the row non-clickable; this runs after
        // setOnClickListener, which makes a view clickable, so the later setClickable(false) is
        // the setting that holds.
        if (mPreferenceSettings.getHomeAddress(null) != null) {
            shome = mPreferenceSettings.getHomeAddress(null);

            if (shome.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
                homeLinearLayout.setClickable(false);
            } else {

                // With an address saved, the row shows it under the home label and stays
                // clickable, so onClick can read the home coordinates from the preferences.
                homeaddressTextView.setText(shome);
                homeaddressTextView.setVisibility(View.VISIBLE);
                addhomeTextView.setText(getResources().getString(R.string.home));
            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
            homeLinearLayout.setClickable(false);
        }
        // Mirrors the home check for the saved work address and the work row.
        if (mPreferenceSettings.getWorkAddress(null) != null) {
            swork = mPreferenceSettings.getWorkAddress(null);

            if (swork.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
                workLinearLayout.setClickable(false);
            } else {

                workaddressTextView.setText(swork);
                workaddressTextView.setVisibility(View.VISIBLE);
                addworkTextView.setText(getResources().getString(R.string.work));
            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
            workLinearLayout.setClickable(false);
        }
        dataAdapter = new GooglePlacesAutocompleteAdapter(WhereToActivity.this, mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);

        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(dataAdapter);
        listview.setTextFilterEnabled(true);
        listview.setOnItemClickListener(mAutocompleteClickListener);
        // Typing in the destination field always filters the suggestions and marks later lookups
        // as destination lookups; setText calls made by this class also pass through here.
        destinationlocationEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Starts an asynchronous filter on the adapter with the typed text; resetting the
                // adapter reattaches the list in case collapsing the panel detached it.
                dataAdapter.getFilter().filter(s.toString());
                listview.setAdapter(dataAdapter);
                isForSource = 2;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Typing in the pickup field marks lookups as pickup lookups every time, but filters the
        // list only once startFlag is set.
        currentlocationEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (startFlag) {
                    dataAdapter.getFilter().filter(s.toString());
                    listview.setAdapter(dataAdapter);
                }
                isForSource = 1;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        currentlocationEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus the pickup icons become active, IS_FROM_SOURCE points map moves at the
                // pickup, and the panel expands with the suggestion list attached.
                if (b) {
                    IS_FROM_SOURCE = true;
                    dotImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle));
                    squareImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                    currentlocationEdittext.setTextColor(getResources().getColor(R.color.black));
                    currentlocationEdittext.requestFocus();
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    listview.setAdapter(dataAdapter);
                } else {
                    dotImageView.setImageDrawable(getResources().getDrawable(R.drawable.circlegrey));
                    squareImageView.setImageDrawable(getResources().getDrawable(R.drawable.dot));
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    listview.setAdapter(dataAdapter);
                }
            }
        });

        // Focusing the destination makes map moves update the destination and also cancels a
        // pending "destination later" choice.
        destinationlocationEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    IS_FROM_SOURCE = false;
                    DESTINATIONLATER = false;
                    destinationlocationEdittext.requestFocus();
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    listview.setAdapter(dataAdapter);
                    // If the pickup field was emptied, it gets the last geocoded pickup text back;
                    // that setText runs the pickup watcher, which sets isForSource to 1, so the
                    // next line sets it back to 2.
                    if (currentlocationEdittext.getText().toString().isEmpty()) {
                        currentlocationEdittext.setText(pickaddress);
                        isForSource = 2;
                    }
                }
            }
        });

    }

    /**
     * Once onMapReady has stored the map, googleMap is non-null and later panel collapses request
     * no map again.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }

    }

    public Context getContext() {
        return WhereToActivity.this;
    }


    /**
     * Expands the panel with a 240 px peek height; the camera listener drops the peek to 0 once
     * the map is moved.
     */
    private void showSlidingPanel() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mLayout.setPanelHeight(240);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChangedxxxxxxxx " + newState.toString());
                // A collapse is the trigger for loading the map; it also detaches the suggestions,
                // takes focus off the destination field and hides the keyboard.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {

                    initilizeMap();
                    listview.setAdapter(null);
                    destinationlocationEdittext.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(panel.getWindowToken(), 0);

                }

            }
        });

        // Registers a click listener with no body for the faded area outside the panel.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Bottom padding of 200 px keeps the map's own controls above the bottom edge.
        googleMap.setPadding(0, 0, 0, 200);
        googleMap.setMyLocationEnabled(true);
        // The custom location button animates back to the pickup point at zoom 14 and hides
        // itself; any camera move that starts later shows it again.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(sourceLatitude, sourceLongitude)).zoom(14).build();
                googleMap.setMyLocationEnabled(true);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                myLocationButton.setVisibility(View.INVISIBLE);
            }
        });
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                myLocationButton.setVisibility(View.VISIBLE);
            }
        });
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json));
            if (!success) {
                Log.e("DemoActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("DemoActivity", "Can't find style. Error: ", e);
        }
        CameraPosition cameraPosition;
        // Chooses the start view. For example, with the pickup focused and sourceLatitude still 0,
        // the camera goes to the GPS fix; with the destination focused and destinationLatitude
        // set, it goes to the destination, always at zoom 14.
        if (IS_FROM_SOURCE) {
            if (sourceLatitude != 0)
                cameraPosition = new CameraPosition.Builder().target(new LatLng(sourceLatitude, sourceLongitude)).zoom(14).build();
            else
                cameraPosition = new CameraPosition.Builder().target(new LatLng(currentLatitude, currentLongitude)).zoom(14).build();
        } else {
            if (destinationLatitude != 0)
                cameraPosition = new CameraPosition.Builder().target(new LatLng(destinationLatitude, destinationLongitude)).zoom(14).build();
            else
                cameraPosition = new CameraPosition.Builder().target(new LatLng(currentLatitude, currentLongitude)).zoom(14).build();
        }
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // The pin is an ImageView laid over the map at the centre of the frame rather than a map
        // marker, so it stays fixed while the map moves beneath it.
        ImageView dropPinView = new ImageView(this);
        dropPinView.setImageResource(R.drawable.ic_pin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // Margins are given in dp and scaled by density; at density 2.0 the top margin is 24 px
        // and the right margin is (int)1.8 = 1 px.
        float scale = getResources().getDisplayMetrics().density;
        params.setMargins(0, (int) ((12) * scale), (int) (0.9 * scale), 0);
        dropPinView.setLayoutParams(params);
        fl.addView(dropPinView);

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        // After the first skipped event, each camera change treats the map centre as the new
        // pickup or destination and geocodes it as a result that is not from autocomplete, so the
        // matching text field is overwritten.
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The first camera change after flag is cleared is skipped. That first change is
                // the moveCamera made in onMapReady, and it must not overwrite the chosen point
                // with a geocode.
                if (flag) {
                    // Dropping the peek height to 0 hides the panel while the user is choosing a
                    // point on the map.
                    mLayout.setPanelHeight(0);
                    destinationPosition = googleMap.getCameraPosition().target;
                    Log.e("ZOOM", cameraPosition.zoom + "  " + destinationPosition.latitude + " " + destinationPosition.longitude);
                    try {
                        Location mLocation = new Location("");

                        if (IS_FROM_SOURCE) {
                            sourceLatitude = destinationPosition.latitude;
                            sourceLongitude = destinationPosition.longitude;
                        } else {
                            destinationLatitude = destinationPosition.latitude;
                            destinationLongitude = destinationPosition.longitude;
                        }
                        mLocation.setLatitude(destinationPosition.latitude);
                        mLocation.setLongitude(destinationPosition.longitude);
                        startIntentService(mLocation, IS_FROM_SOURCE, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{
                    flag = true;
                }

            }

        });
    }


    @Override
    public void onClick(View v) {

        // Dispatches clicks for every view in this activity that was given this listener; each
        // navigation case finishes this screen after starting the next one.
        switch (v.getId()) {

            case R.id.backImageView:
                onBackPressed();
                break;
            // Sends whatever pickup and destination state has built up; a destination never chosen
            // goes out as 0,0 with null address parts, along with the DESTINATIONLATER flag.
            case R.id.doneButton:
                Intent i = new Intent(this, CurrentToDestinationClickActivity.class);
                i.putExtra("soucelatlat", sourceLatitude);
                i.putExtra("sourcelong", sourceLongitude);
                i.putExtra("deslat", destinationLatitude);
                i.putExtra("deslong", destinationLongitude);
                i.putExtra("destlater", DESTINATIONLATER);

                i.putExtra("premiseS", premisesS);
                i.putExtra("premiseD", premisesD);
                i.putExtra("streetS", mStreetOutputS);
                i.putExtra("streetD", mStreetOutputD);
                // The extra keys map the address parts as follows: "county" carries the sub-admin
                // area, "town" the locality, and "country" the country code rather than the
                // country name.
                i.putExtra("countyS", subAdminS);
                i.putExtra("countyD", subAdminD);
                i.putExtra("townS", localityS);
                i.putExtra("townD", localityD);
                i.putExtra("postcodeS", postalcodeS);
                i.putExtra("postcodeD", postalcodeD);
                i.putExtra("countryS", countryCodeS);
                i.putExtra("countryD", countryCodeD);
                i.putExtra("for_home", false);
                i.putExtra("for_work", false);
                i.putExtra("id", 0);

                startActivity(i);
                finish();
                break;
            case R.id.homeLinearLayout:
                // The saved-home route starts at the GPS fix, not at a pickup chosen on the map,
                // and reads the destination from stored coordinate strings, which
                // Double.parseDouble turns into doubles; destination address parts go as empty
                // strings, with the stored address id.
                Intent l = new Intent(this, CurrentToDestinationClickActivity.class);
                l.putExtra("soucelatlat", currentLatitude);
                l.putExtra("sourcelong", currentLongitude);
                l.putExtra("deslat", Double.parseDouble(mPreferenceSettings.getHomeLat(null)));
                l.putExtra("deslong", Double.parseDouble(mPreferenceSettings.getHomeLong(null)));
                l.putExtra("destlater", false);

                l.putExtra("premiseS", premisesS);
                l.putExtra("premiseD", "");
                l.putExtra("streetS", mStreetOutputS);
                l.putExtra("streetD", "");
                l.putExtra("countyS", subAdminS);
                l.putExtra("countyD", "");
                l.putExtra("townS", localityS);
                l.putExtra("townD", "");
                l.putExtra("postcodeS", postalcodeS);
                l.putExtra("postcodeD", "");
                l.putExtra("countryS", countryCodeS);
                l.putExtra("countryD", "");
                l.putExtra("for_home", true);
                l.putExtra("for_work", false);
                l.putExtra("id", mPreferenceSettings.getHAddressId());

                startActivity(l);
                finish();
                break;
            case R.id.workLinearLayout:
                // Same as the home case but for the saved work address and id, with for_work set
                // to true instead of for_home.
                Intent m = new Intent(this, CurrentToDestinationClickActivity.class);
                m.putExtra("soucelatlat", currentLatitude);
                m.putExtra("sourcelong", currentLongitude);
                m.putExtra("deslat", Double.parseDouble(mPreferenceSettings.getWorkLat(null)));
                m.putExtra("deslong", Double.parseDouble(mPreferenceSettings.getWorkLong(null)));
                m.putExtra("destlater", false);

                m.putExtra("premiseS", premisesS);
                m.putExtra("premiseD", "");
                m.putExtra("streetS", mStreetOutputS);
                m.putExtra("streetD", "");
                m.putExtra("countyS", subAdminS);
                m.putExtra("countyD", "");
                m.putExtra("townS", localityS);
                m.putExtra("townD", "");
                m.putExtra("postcodeS", postalcodeS);
                m.putExtra("postcodeD", "");
                m.putExtra("countryS", countryCodeS);
                m.putExtra("countryD", "");
                m.putExtra("for_home", false);
                m.putExtra("for_work", true);
                m.putExtra("id", mPreferenceSettings.getWAddressId());


                startActivity(m);
                finish();
                break;
            case R.id.savedplacesLinearLayout:

                // Hands the current pickup position and address parts to the saved-places picker.
                Intent j = new Intent(this, ChoosePlaceActivity.class);
                j.putExtra("soucelatlat", currentLatitude);
                j.putExtra("sourcelong", currentLongitude);

                j.putExtra("premiseS", premisesS);
                j.putExtra("streetS", mStreetOutputS);
                j.putExtra("countyS", subAdminS);
                j.putExtra("townS", localityS);
                j.putExtra("postcodeS", postalcodeS);
                j.putExtra("countryS", countryCodeS);
                startActivity(j);
                finish();
                break;
            // Collapses the panel, which loads the map through the panel listener, and sets
            // DESTINATIONLATER so no more geocoding requests are sent until the destination field
            // takes focus again.
            case R.id.ll_destination_later:
                doneButton.setText(getResources().getString(R.string.done));
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                destinationlocationEdittext.clearFocus();
                DESTINATIONLATER = true;
                break;
            case R.id.addImageView:
                // Passes the last geocoded pickup text and the pickup coordinates to the add-stop
                // screen.
                Intent k = new Intent(this, AddStopActivity.class);
                k.putExtra("currentlocation", pickaddress);
                k.putExtra("lat", sourceLatitude);
                k.putExtra("lng", sourceLongitude);
                startActivity(k);
                finish();
                break;
        }
    }

    /**
     * Does nothing while DESTINATIONLATER is set. Otherwise it starts the geocoding service with
     * the receiver, the location and two flags; onReceiveResult reads flags under the same two
     * keys from the result bundle and treats a missing one as false.
     */
    protected void startIntentService(Location mLocation, boolean isForSource, boolean forAutoComplete) {
        if (!DESTINATIONLATER) {
            Intent intent = new Intent(this, FetchAddressIntentService.class);
            intent.putExtra("com.elvoria.bmdemo.RECEIVER", mResultReceiver);
            intent.putExtra("com.elvoria.bmdemo.LOCATION_DATA_EXTRA", mLocation);
            intent.putExtra("isforsource", isForSource);
            intent.putExtra("for_autocomplete", forAutoComplete);
            startService(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the suggestion list, which an item click disables until the screen comes
        // back, and reloads the home and work text from the preferences each time the screen
        // returns to the foreground.
        if (IS_INITIALIZE) {
            listview.setClickable(true);

            shome = mPreferenceSettings.getHomeAddress(null);
            homeaddressTextView.setText(shome);
            swork = mPreferenceSettings.getWorkAddress(null);
            workaddressTextView.setText(swork);

        }
    }

    /**
     * Receives reverse-geocoding results and stores them as the pickup or destination address;
     * results for an autocomplete pick can also launch the route screen straight away.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);

        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            resultData.getString("com.elvoria.bmdemo.RESULT_DATA_KEY");
            String mStreetOutput = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_STREET");
            String admin = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_ADMIN_AREA");
            String subAdmin = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_SUB_ADMIN_AREA");
            String locality = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_LOCALITY");
            String subLocality = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_SUB_LOCALITY");
            String countryCode = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_COUNTRY_CODE");
            String countryName = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_COUNTRY_NAME");
            String featureName = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_FEATURE_NAME");
            String postalcode = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_POSTAL_CODE");
            String premises = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_PREMISES");
            boolean fromSource = resultData.getBoolean("isforsource", false);
            boolean forAutoComplete = resultData.getBoolean("for_autocomplete", false);

            // Removes the "Unnamed Road, " prefix from the street text, for example "Unnamed Road,
            // Springfield" becomes "Springfield".
            if (mStreetOutput != null && mStreetOutput.contains("Unnamed Road, ")) {
                mStreetOutput = mStreetOutput.replace("Unnamed Road, ", "");
            }
            // Builds a fallback address by appending each usable part after ", ", skipping null,
            // empty and literal "null" values. For example, subLocality "Old Quarter", locality
            // "Riverton" and countryName "Norland", with the rest missing, give ", Old Quarter,
            // Riverton, Norland", with the leading comma kept.
            String fullAddress = "";
            if (premises != null && premises.length() > 0 && !premises.equalsIgnoreCase("null") && !premises.equalsIgnoreCase("Unnamed Road"))
                fullAddress = fullAddress + ", " + premises;

            if (subLocality != null && subLocality.length() > 0 && !subLocality.equalsIgnoreCase("null") && !subLocality.equalsIgnoreCase("Unnamed Road"))
                fullAddress = fullAddress + ", " + subLocality;

            if (locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null"))
                fullAddress = fullAddress + ", " + locality;

            if (subAdmin != null && subAdmin.length() > 0 && !subAdmin.equalsIgnoreCase("null"))
                fullAddress = fullAddress + ", " + subAdmin;

            if (admin != null && admin.length() > 0 && !admin.equalsIgnoreCase("null"))
                fullAddress = fullAddress + ", " + admin;

            if (postalcode != null && postalcode.length() > 0 && !postalcode.equalsIgnoreCase("null"))
                fullAddress = fullAddress + ", " + postalcode;

            if (countryName != null && countryName.length() > 0 && !countryName.equalsIgnoreCase("null"))
                fullAddress = fullAddress + ", " + countryName;

            // A result from a map move or the GPS fix rewrites the text field: the street if
            // usable, otherwise the built address.
            if (!forAutoComplete) {

                if (fromSource) {
                    currentlocationEdittext.setText("");
                    if (mStreetOutput != null && mStreetOutput.length() > 0 && !mStreetOutput.equalsIgnoreCase("null"))
                        currentlocationEdittext.setText(mStreetOutput);
                    else
                        currentlocationEdittext.setText(fullAddress);

                    // startFlag is set only after the setText above, so that write does not filter
                    // the list; pickaddress keeps the shown text for refilling the field and for
                    // the add-stop screen.
                    startFlag = true;
                    pickaddress = currentlocationEdittext.getText().toString();
                    // Moving focus here runs the destination focus listener, which makes the map
                    // target the destination from then on.
                    if (FIRST_ADDRESS) {
                        destinationlocationEdittext.requestFocus();
                        FIRST_ADDRESS = false;
                    }

                    adminS = admin;
                    subAdminS = subAdmin;
                    localityS = locality;
                    subLocalityS = subLocality;
                    countryCodeS = countryCode;
                    countryNameS = countryName;
                    featureNameS = featureName;
                    postalcodeS = postalcode;
                    premisesS = premises;
                    mStreetOutputS = mStreetOutput;
                } else {
                    destinationlocationEdittext.setText("");
                    if (mStreetOutput != null && mStreetOutput.length() > 0 && !mStreetOutput.equalsIgnoreCase("null"))
                        destinationlocationEdittext.setText(mStreetOutput);
                    else
                        destinationlocationEdittext.setText(fullAddress);

                    desaddress = destinationlocationEdittext.getText().toString();
                    adminD = admin;
                    subAdminD = subAdmin;
                    localityD = locality;
                    subLocalityD = subLocality;
                    countryCodeD = countryCode;
                    countryNameD = countryName;
                    featureNameD = featureName;
                    postalcodeD = postalcode;
                    premisesD = premises;
                    mStreetOutputD = mStreetOutput;
                }
                Log.e(TAG, "onReceiveResult: " + mStreetOutput + " ! " + admin + " ! " + subAdmin + " ! " + locality + " ! " + subLocality + " ! " + countryCode + " ! " + countryName + " ! " + featureName + " ! " + postalcode + " ! " + premises);
            } else {

                if (fromSource) {
                    adminS = admin;
                    subAdminS = subAdmin;
                    localityS = locality;
                    subLocalityS = subLocality;
                    countryCodeS = countryCode;
                    countryNameS = countryName;
                    featureNameS = featureName;
                    postalcodeS = postalcode;
                    premisesS = premises;
                    mStreetOutputS = mStreetOutput;
                } else {
                    adminD = admin;
                    subAdminD = subAdmin;
                    localityD = locality;
                    subLocalityD = subLocality;
                    countryCodeD = countryCode;
                    countryNameD = countryName;
                    featureNameD = featureName;
                    postalcodeD = postalcode;
                    premisesD = premises;
                    mStreetOutputD = mStreetOutput;
                }
                // This local flag is separate from the camera field with the same name and only
                // decides whether to launch.
                boolean flag = true;
                // Each unset point, meaning both coordinates are 0, shows its own toast. For
                // example, a pickup at (51.5, -0.1) with the destination still 0,0 shows only the
                // destination toast and does not launch.
                if (sourceLatitude == 0 && sourceLongitude == 0) {
                    flag = false;
                    Toast.makeText(WhereToActivity.this, "Please set source location", Toast.LENGTH_SHORT).show();
                }
                if (destinationLatitude == 0 && destinationLongitude == 0) {
                    flag = false;
                    Toast.makeText(WhereToActivity.this, "Please set destination location", Toast.LENGTH_SHORT).show();
                }
                if (flag) {
                    Intent i = new Intent(WhereToActivity.this, CurrentToDestinationClickActivity.class);
                    i.putExtra("soucelatlat", sourceLatitude);
                    i.putExtra("sourcelong", sourceLongitude);
                    i.putExtra("deslat", destinationLatitude);
                    i.putExtra("deslong", destinationLongitude);
                    i.putExtra("destlater", DESTINATIONLATER);

                    i.putExtra("premiseS", premisesS);
                    i.putExtra("premiseD", premisesD);
                    i.putExtra("streetS", mStreetOutputS);
                    i.putExtra("streetD", mStreetOutputD);
                    i.putExtra("countyS", subAdminS);
                    i.putExtra("countyD", subAdminD);
                    i.putExtra("townS", localityS);
                    i.putExtra("townD", localityD);
                    i.putExtra("postcodeS", postalcodeS);
                    i.putExtra("postcodeD", postalcodeD);
                    i.putExtra("countryS", countryCodeS);
                    i.putExtra("countryD", countryCodeD);
                    i.putExtra("for_home", false);
                    i.putExtra("for_work", false);
                    i.putExtra("id", 0);

                    startActivity(i);
                    finish();
                }
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Resolves a tapped suggestion to coordinates: a failed lookup just frees the buffer,
     * otherwise the first place's position is stored as pickup or destination according to
     * isForSource and geocoded as an autocomplete result.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            final Place place = places.get(0);
            Location loc = new Location("Placeprovider");
            loc.setLatitude(place.getLatLng().latitude);
            loc.setLongitude(place.getLatLng().longitude);

            // With isForSource still 0, the coordinates are only logged and nothing is stored or
            // geocoded.
            if (isForSource == 1) {
                sourceLatitude = loc.getLatitude();
                sourceLongitude = loc.getLongitude();
                startIntentService(loc, true, true);
            } else if (isForSource == 2) {
                destinationLatitude = loc.getLatitude();
                destinationLongitude = loc.getLongitude();
                startIntentService(loc, false, true);
            }

            Log.e("xxxxxxxx", "MyPlaces details received: " + place.getName() + loc.getLatitude() + loc.getLongitude());
            // The buffer is released on both the failure path and the success path, after the
            // place's data has been read.
            places.release();
        }
    };


    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {
            // Disables the list so no second tap is taken while the place lookup is running;
            // onResume enables it again.
            listview.setClickable(false);
            final AutocompletePrediction item = dataAdapter.getItem(position);
            final String placeId = item.getPlaceId();
            item.getPrimaryText(null);
            Log.e(TAG, "onItemClick: " + item);
            // The prediction's full text replaces the field; that setText also runs the field's
            // watcher, which filters again. The address parts are emptied so they describe nothing
            // until the geocode of the chosen place fills them in.
            if (isForSource == 2) {
                destinationlocationEdittext.setText("");
                destinationlocationEdittext.setText(item.getFullText(null));
                desaddress=destinationlocationEdittext.getText().toString();
                premisesD = "";
                adminD = "";
                subAdminD = "";
                localityD = "";
                subLocalityD = "";
                countryCodeD = "";
                countryNameD = "";
                featureNameD = "";
                postalcodeD = "";
                mStreetOutputD = "";
            }
            if (isForSource == 1) {
                currentlocationEdittext.setText("");
                currentlocationEdittext.setText(item.getFullText(null));
                pickaddress=currentlocationEdittext.getText().toString();
                premisesS = "";
                adminS = "";
                subAdminS = "";
                localityS = "";
                subLocalityS = "";
                countryCodeS = "";
                countryNameS = "";
                featureNameS = "";
                postalcodeS = "";
                mStreetOutputS = "";
            }
            // Asynchronous lookup on the shared Places client; the result arrives in
            // mUpdatePlaceDetailsCallback.
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };


    /**
     * Left with an empty body, so nothing is written to the outgoing bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OK rebuilds the screen. Cancel shows a hint and asks again for the location settings.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    initialize();
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(getContext(), getResources().getString(R.string.gps_on_validation), Toast.LENGTH_SHORT).show();
                    LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequestBuilder.build());
                    result.setResultCallback(mResultCallbackFromSettings);
                    break;
            }
        }

        // For request code 420, the connectivity check is repeated: offline shows the internet
        // dialog again, and online builds the screen through initialize.
        if (requestCode == 420) {
            if (!Utils.isOnline(this)) {
                Utils.showInternetDialog(WhereToActivity.this);
            } else initialize();
        }
    }
}
