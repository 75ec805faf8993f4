/*
 * Lets the user choose a work location, either by picking a Places autocomplete prediction or by
 * dragging the map under a fixed centre pin, and returns the address parts and coordinates to the
 * caller as the activity result. At startup the GPSTracker position is sent to
 * FetchAddressIntentService. Each later map drag and each autocomplete pick sends another location
 * there. AddressResultReceiver copies each decoded address into the fields ending in "w", which
 * the Done button and the autocomplete path put into the result intent. The map is requested only
 * when the sliding panel collapses, and an autocomplete pick finishes the activity as soon as its
 * reverse-geocode result arrives.
 */
package com.elvoria.platoamk.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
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
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * The activity is its own map-ready, click and connection-failure listener. The address receiver
 * is built with a Handler made on the main thread, so its results run on that thread alongside the
 * UI callbacks that share these fields.
 */
public class WorkSetting extends ActionBarActivity implements
        OnMapReadyCallback, View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "DemoActivity";
    /**
     * Stays true until the first non-autocomplete geocode result arrives. That result, normally
     * the startup device position, leaves the text box empty and clears the flag, so only later
     * results, from map drags, write an address into the box.
     */
    private boolean desFlag = true;
    private GoogleMap googleMap;
    /**
     * Stays null until the user drags the map. Done then falls back to the source coordinates.
     */
    private LatLng destinationPosition;
    private FrameLayout fl;
    private ImageView backImageView;
    private GPSTracker gps;
    private GoogleApiClient mGoogleApiClient;
    private AddressResultReceiver mResultReceiver;
    private SlidingUpPanelLayout mLayout;
    private EditText destinationlocationEdittext;
    private ListView listview;
    private GooglePlacesAutocompleteAdapter dataAdapter;
    private PreferenceSettings mPreferenceSettings;
    /**
     * Holds the GPS fix at startup, or 0.0 when the tracker has none. A successful autocomplete
     * pick replaces it with the place's coordinates. The my-location button and the first camera
     * move both target it.
     */
    private double sourceLatitude, sourceLongitude;
    /**
     * Skips the first camera-change event, which is the programmatic move to the device position.
     * Later events come from the user panning, and only those should move the work
     * coordinates.
     */
    private boolean flag = false;
    private Button doneButton, myLocationButton;
    private String desaddress;
    private String swork, shome;
    /**
     * Set as string copies of the map centre on each drag and only logged in this class.
     */
    private String maplat, maplong;
    /**
     * Hold the latest geocode result from whichever path produced it. They stay null until the
     * first result arrives, and Done sends the null values as they are.
     */
    private String adminw, subAdminw, localityw, subLocalityw, countryCodew,
            countryNamew, featureNamew, postalcodew, premisesw, mStreetOutputw;
    private LinearLayout workLinearLayout, homeLinearLayout;
    private TextView addhomeTextView, addworkTextView, homeaddressTextView,
            workaddressTextView;

    // bounds passed to the autocomplete adapter
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247,
            151.383362));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_setting);
        // The online check only shows a toast when offline. Setup continues either way.
        if (Utils.isOnline(getContext())) {

        } else {
            Toast.makeText(WorkSetting.this,
                    "Please Check your Internet connection!", Toast.LENGTH_SHORT)
                    .show();
        }
        // Must run before setScreenView, which reads the saved home and work addresses from these
        // preferences.
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        // Must exist before setScreenView, which may start the address service at once. Otherwise
        // the service intent would carry a null receiver. The Handler makes results arrive on the
        // main thread, so the receiver may update views.
        mResultReceiver = new AddressResultReceiver(new Handler());
        setScreenView();
        // Runs after setScreenView because the panel listener uses mLayout, listview and the text
        // box that it finds.
        showSlidingPanel();

    }

    private Context getContext() {
        return WorkSetting.this;
    }

    /**
     * Finds views, geocodes the device position, builds the Places client, shows the saved home
     * and work addresses and wires the autocomplete list to the text box.
     */
    private void setScreenView() {
        myLocationButton = (Button) findViewById(R.id.myLocationButton);
        doneButton = (Button) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        fl = (FrameLayout) findViewById(R.id.fl);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(this);
        gps = new GPSTracker(this);
        // When the tracker has no location, the settings alert is shown and the source coordinates
        // stay 0.0, 0.0. The first camera move then targets that point.
        if (gps.canGetLocation()) {
            sourceLatitude = gps.getLatitude();
            sourceLongitude = gps.getLongitude();
            try {
                // The Location only carries latitude and longitude to the service. The empty
                // provider name is not read here.
                Location mLocation = new Location("");
                mLocation.setLatitude(sourceLatitude);
                mLocation.setLongitude(sourceLongitude);
                // Flagged as source and not autocomplete, so its result takes the drag branch of
                // the receiver. Because desFlag is still true, that branch leaves the text box
                // blank.
                startIntentService(mLocation, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            gps.showSettingsAlert();
        }

        try {
            // enableAutoManage ties connecting and disconnecting to this activity's lifecycle,
            // with client id 0 and this activity as the failure listener. Any exception here is
            // swallowed and leaves mGoogleApiClient null.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this).addApi(Places.GEO_DATA_API)
                    .build();
        } catch (Exception e) {

        }

        homeLinearLayout = (LinearLayout) findViewById(R.id.homeLinearLayout);// home
        // linear
        // layout
        // id
        homeLinearLayout.setOnClickListener(this);
        workLinearLayout = (LinearLayout) findViewById(R.id.workLinearLayout);// work
        // linear
        // layout
        // id
        workLinearLayout.setOnClickListener(this);
        addhomeTextView = (TextView) findViewById(R.id.addhomeTextView);// home
        // id
        addworkTextView = (TextView) findViewById(R.id.addworkTextView);// work
        // id
        homeaddressTextView = (TextView) findViewById(R.id.homeaddressTextView);
        workaddressTextView = (TextView) findViewById(R.id.workaddressTextView);

        // for home address
        if (mPreferenceSettings.getHomeAddress(null) != null) {
            shome = mPreferenceSettings.getHomeAddress(null);
            if (shome.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
                homeLinearLayout.setClickable(false);
            } else {
                homeaddressTextView.setText(shome);
                homeaddressTextView.setVisibility(View.VISIBLE);

                addhomeTextView.setText(getResources().getString(R.string.home));
                homeLinearLayout.setClickable(false);

            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
            homeLinearLayout.setClickable(false);

        }

        // for work address
        if (mPreferenceSettings.getWorkAddress(null) != null) {
            swork = mPreferenceSettings.getWorkAddress(null);
            if (swork.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
                workLinearLayout.setClickable(false);
            } else {
                workaddressTextView.setText(swork);
                workaddressTextView.setVisibility(View.VISIBLE);
                addworkTextView
                        .setText(getResources().getString(R.string.work));
                workLinearLayout.setClickable(false);
            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
            workLinearLayout.setClickable(false);
        }
        destinationlocationEdittext = (EditText) findViewById(R.id.destinationlocationEdittext);

        // Focus is requested before the listener below is registered, so this first focus gain
        // does not run it. showSlidingPanel expands the panel instead.
        destinationlocationEdittext.requestFocus();

        destinationlocationEdittext
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            mLayout.setPanelState(PanelState.EXPANDED);
                            // The adapter is reattached because collapsing the panel detaches it.
                            // Regaining focus brings the prediction list back.
                            listview.setAdapter(dataAdapter);
                        }
                    }
                });

        // Built after the focus listener is registered but before that listener can run.
        // Predictions are requested through mGoogleApiClient with the bounds constant.
        dataAdapter = new GooglePlacesAutocompleteAdapter(this,
                mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(dataAdapter);
        listview.setTextFilterEnabled(true);
        // Tapping a prediction goes to mAutocompleteClickListener, which fetches the place
        // details.
        listview.setOnItemClickListener(mAutocompleteClickListener);

        destinationlocationEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change filters with the whole current text. Setting the adapter again makes
                // the list visible after a collapse has cleared it.
                dataAdapter.getFilter().filter(s.toString());
                listview.setAdapter(dataAdapter);
            }
        });
    }

    /**
     * The map is requested lazily, only once the panel first collapses.
     */
    private void initilizeMap() {
        // Requests the map only while none has been stored. onMapReady stores it, so later
        // collapses do nothing.
        if (googleMap == null) {
            ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMapAsync(this);
        }
    }

    // change sliding
    private void showSlidingPanel() {
        // The panel starts expanded, showing the search list, with a collapsed height of 240.
        // Camera changes later set that height to 0.
        mLayout.setPanelState(PanelState.EXPANDED);
        mLayout.setPanelHeight(240);
        mLayout.addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState,
                                            PanelState newState) {
                Log.i(TAG, "onPanelStateChangedxxxxxxxx " + newState.toString());
                // On collapse the map is requested and the list is detached so predictions
                // disappear. Focus is cleared so the next tap on the field counts as a new focus
                // gain and expands the panel again.
                if (newState == PanelState.COLLAPSED) {
                    initilizeMap();
                    listview.setAdapter(null);
                    destinationlocationEdittext.clearFocus();
                }

            }
        });

        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns result code 1 with is_value false, the flag that marks no chosen location.
        // The current text is sent under "hello".
        Intent i = new Intent(this, SettingsActivity.class);
        i.putExtra("hello", desaddress);
        i.putExtra("is_value", false);
        setResult(1, i);
        finish();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // With 200 px of bottom padding, the Maps SDK reports the camera target as the centre of
        // the area above the padding, not the middle of the whole view.
        googleMap.setPadding(0, 0, 0, 200);
        // The Maps SDK throws SecurityException here unless location permission has been granted
        // at run time.
        googleMap.setMyLocationEnabled(true);

        // Re-centres on the source coordinates at zoom 14 and hides the button. After an
        // autocomplete pick these are the place's coordinates, not the device's. Any camera move
        // start shows the button again.
        myLocationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(sourceLatitude, sourceLongitude))
                        .zoom(14).build();

                googleMap.setMyLocationEnabled(true);

                googleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
                myLocationButton.setVisibility(View.INVISIBLE);
            }
        });

        googleMap
                .setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int i) {
                        myLocationButton.setVisibility(View.VISIBLE);
                    }
                });

        try {
            // A false return means the style JSON did not parse. NotFoundException means the raw
            // resource is missing. Both are only logged, and the map keeps its default style.
            boolean success = googleMap.setMapStyle(MapStyleOptions
                    .loadRawResourceStyle(this, R.raw.style_json));
            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e1) {
            Log.e(TAG, "Can't find style. Error: ", e1);
        }

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(sourceLatitude, sourceLongitude)).zoom(14)
                .build();

        // moveCamera jumps without animation. This first camera change is the one the flag skips.
        googleMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));

        // The pin is a plain ImageView laid over the centre of the map's FrameLayout, so it stays
        // put while the map pans. Margins in dp are scaled by density: at 2.0 the top margin is
        // -56 px, which lifts the pin 56 px, and the right margin is (int) 1.8 = 1 px, which moves
        // it 1 px left.
        ImageView dropPinView = new ImageView(this);
        dropPinView.setImageResource(R.drawable.ic_pin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (-28 * scale);
        int pixels1 = (int) (0.9 * scale);
        params.setMargins(0, pixels, pixels1, 0);
        dropPinView.setLayoutParams(params);
        fl.addView(dropPinView);

        // The SDK's own location button is turned off because myLocationButton does that job.
        // Rotation is turned off as well.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);

        googleMap
                .setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                        // After the first event, a height of 0 hides the collapsed panel entirely
                        // while the user drags. The new centre is then reverse-geocoded.
                        if (flag) {
                            mLayout.setPanelHeight(0);
                            Log.e("ZOOM", "" + cameraPosition.zoom);

                            destinationPosition = googleMap.getCameraPosition().target;

                            try {
                                Location mLocation = new Location("");
                                mLocation
                                        .setLatitude(destinationPosition.latitude);
                                mLocation
                                        .setLongitude(destinationPosition.longitude);
                                maplat = String.valueOf(destinationPosition.latitude);
                                maplong = String.valueOf(destinationPosition.longitude);
                                // The settings screen stores the coordinates once the server
                                // accepts them, so backing out keeps the saved ones.
                                Log.e("loc", maplat + " " + maplong);
                                // Both flags are false, so the result takes the drag branch. That
                                // branch writes the street, or the joined address, into the text
                                // box.
                                startIntentService(mLocation, false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            flag = true;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.doneButton:
                // Done returns only the fields from the latest geocode result, with the map centre
                // once the map was dragged, else the source coordinates.
                Log.e("work", adminw + "====" + localityw + "====" + countryCodew + "====" + postalcodew + "====" + premisesw + "====" + mStreetOutputw + "====" + sourceLatitude + "====" + sourceLongitude);
                // The address returned is the text box as it stands, so it can differ from the
                // geocoded parts if the user has edited it.
                desaddress = destinationlocationEdittext.getText().toString();
                Intent i = new Intent(this, SettingsActivity.class);
                i.putExtra("hiiiii", desaddress);
                i.putExtra("is_value", true);
                i.putExtra("countyw", adminw);
                i.putExtra("townw", localityw);
                i.putExtra("countryw", countryCodew);
                i.putExtra("postcodew", postalcodew);
                i.putExtra("premisew", premisesw);
                i.putExtra("streetw", mStreetOutputw);
                i.putExtra("soucelatlat", destinationPosition != null ? destinationPosition.latitude : sourceLatitude);
                i.putExtra("sourcelong", destinationPosition != null ? destinationPosition.longitude : sourceLongitude);
                // Done and back use result code 1, while the home and work rows use RESULT_OK, -1.
                // The caller must check for both codes.
                setResult(1, i);
                finish();
                break;
            case R.id.homeLinearLayout:// home
                // Returns only the saved home string, with no address parts or coordinates.
                Intent j = new Intent();
                j.putExtra("hiiiii", shome);
                j.putExtra("is_value", true);
                setResult(RESULT_OK, j);
                finish();
                break;
            case R.id.workLinearLayout:// work
                // Like the home row, but with the saved work string.
                Intent k = new Intent();
                k.putExtra("hiiiii", swork);
                k.putExtra("is_value", true);
                setResult(RESULT_OK, k);
                finish();
                break;
        }
    }

    /**
     * Shows the chosen prediction's full text and requests its place details by id.
     * mUpdatePlaceDetailsCallback handles the result. Each setText fires the TextWatcher, so the
     * list filters again on the new text.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            final AutocompletePrediction item = dataAdapter.getItem(position);
            final String placeId = item.getPlaceId();
            item.getPrimaryText(null);

            destinationlocationEdittext.setText("");
            destinationlocationEdittext.setText(item.getFullText(null));
            desaddress = destinationlocationEdittext.getText().toString();
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);

        }
    };

    /**
     * On failure the buffer is released and nothing else changes, so the user stays on this
     * screen. On success the first place's coordinates replace the source coordinates and are
     * saved as the work location at once. The place is then reverse-geocoded with the autocomplete
     * flag, so its result finishes the activity.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully

                places.release();
                return;
            } else {
                final Place place = places.get(0);
                final Location loc = new Location("Placeprovider");
                loc.setLatitude(place.getLatLng().latitude);
                loc.setLongitude(place.getLatLng().longitude);
                // The coordinates are read before places.release(), because the Place comes from
                // the buffer and must not be used once the buffer is released.
                sourceLatitude = loc.getLatitude();
                sourceLongitude = loc.getLongitude();

                startIntentService(loc, false, true);
                mPreferenceSettings.putWorkLat(String.valueOf(sourceLatitude));
                mPreferenceSettings.putWorkLong(String.valueOf(sourceLongitude));
                Log.e("xxxxxxxx", "MyPlaces details received: " + mPreferenceSettings.getWorkLat(null) + mPreferenceSettings.getWorkLong(null));
                places.release();
                // The toast is shown only when both coordinates are exactly 0.
                if (sourceLatitude == 0 && sourceLongitude == 0) {
                    Toast.makeText(WorkSetting.this, "Please set source location", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    // Start Get Address
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            resultData.getString("com.elvoria.bmdemo.RESULT_DATA_KEY");
            String mStreetOutput = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_STREET");
            String admin = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_ADMIN_AREA");
            String subAdmin = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_SUB_ADMIN_AREA");
            String locality = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_LOCALITY");
            String subLocality = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_SUB_LOCALITY");
            String countryCode = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_COUNTRY_CODE");
            String countryName = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_COUNTRY_NAME");
            String featureName = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_FEATURE_NAME");
            String postalcode = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_POSTAL_CODE");
            String premises = resultData
                    .getString("com.elvoria.bmdemo.LOCATION_DATA_PREMISES");
            // Both flags default to false when absent. Every result then takes the drag branch.
            boolean forSource = resultData.getBoolean("isforsource", false);
            boolean isAutocompleteResult = resultData.getBoolean("for_autocomplete", false);

            // Drops the placeholder prefix, so "Unnamed Road, High St" becomes "High St".
            if (mStreetOutput != null && mStreetOutput.contains("Unnamed Road, ")) {
                mStreetOutput = mStreetOutput.replace("Unnamed Road, ", "");
            }

            // Each usable part is appended with a leading ", ", so a locality "Leeds" and a
            // country "UK" give ", Leeds, UK". Parts that are null, empty or the literal "null"
            // (any case) are skipped. Premises and sub-locality also skip "Unnamed Road". Street
            // and feature name are never added.
            String fullAddress = "";
            if (premises != null && premises.length() > 0 && !premises.equalsIgnoreCase("null") && !premises.equalsIgnoreCase("Unnamed Road")) {
                fullAddress += ", " + premises;
            }

            if (subLocality != null && subLocality.length() > 0 && !subLocality.equalsIgnoreCase("null") && !subLocality.equalsIgnoreCase("Unnamed Road")) {
                fullAddress += ", " + subLocality;
            }
            if (locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null")) {
                fullAddress += ", " + locality;
            }
            if (subAdmin != null && subAdmin.length() > 0 && !subAdmin.equalsIgnoreCase("null")) {
                fullAddress += ", " + subAdmin;
            }
            if (admin != null && admin.length() > 0 && !admin.equalsIgnoreCase("null")) {
                fullAddress += ", " + admin;
            }

            if (postalcode != null && postalcode.length() > 0 && !postalcode.equalsIgnoreCase("null")) {
                fullAddress += ", " + postalcode;
            }

            if (countryName != null && countryName.length() > 0 && !countryName.equalsIgnoreCase("null")) {
                fullAddress += ", " + countryName;
            }

            if (!isAutocompleteResult) {

                // The box is cleared first so that a skipped first result leaves it empty rather
                // than showing stale text.
                destinationlocationEdittext.setText("");
                if (!desFlag) {
                    if (mStreetOutput != null && mStreetOutput.length() > 0 && !mStreetOutput.equalsIgnoreCase("null")) {
                        destinationlocationEdittext.setText(mStreetOutput);
                    } else {
                        destinationlocationEdittext.setText(fullAddress);
                    }
                } else {
                    desFlag = false;
                }
                // Takes whatever the box now holds: the street, the joined address or an empty
                // string.
                desaddress = destinationlocationEdittext.getText().toString();
                adminw = admin;
                subAdminw = subAdmin;
                localityw = locality;
                subLocalityw = subLocality;
                countryCodew = countryCode;
                countryNamew = countryName;
                featureNamew = featureName;
                postalcodew = postalcode;
                premisesw = premises;
                mStreetOutputw = mStreetOutput;

                Log.e(TAG, "onReceiveResult: " + mStreetOutput + " "
                        + fullAddress + "");
            } else {

                // Both branches copy the same fields, so the geocode result is stored the same way
                // whether or not it is for the source.
                if (forSource) {
                    adminw = admin;
                    subAdminw = subAdmin;
                    localityw = locality;
                    subLocalityw = subLocality;
                    countryCodew = countryCode;
                    countryNamew = countryName;
                    featureNamew = featureName;
                    postalcodew = postalcode;
                    premisesw = premises;
                    mStreetOutputw = mStreetOutput;

                } else {
                    adminw = admin;
                    subAdminw = subAdmin;
                    localityw = locality;
                    subLocalityw = subLocality;
                    countryCodew = countryCode;
                    countryNamew = countryName;
                    featureNamew = featureName;
                    postalcodew = postalcode;
                    premisesw = premises;
                    mStreetOutputw = mStreetOutput;

                }

                boolean valuesSet = true;
                if (valuesSet) {
                    Intent i = new Intent(WorkSetting.this,
                            SettingsActivity.class);
                    // desaddress here is the prediction's full text set in the click listener, not
                    // text from this geocode. The coordinates are those of the chosen place.
                    i.putExtra("hiiiii", desaddress);
                    i.putExtra("is_value", true);
                    i.putExtra("countyw", adminw);
                    i.putExtra("townw", localityw);
                    i.putExtra("countryw", countryCodew);
                    i.putExtra("postcodew", postalcodew);
                    i.putExtra("premisew", premisesw);
                    i.putExtra("streetw", mStreetOutputw);
                    i.putExtra("soucelatlat", sourceLatitude);
                    i.putExtra("sourcelong", sourceLongitude);
                    setResult(1, i);
                    finish();
                }
            }

        }
    }

    /**
     * Packs the receiver, the location and both flags into the service intent. The receiver reads
     * the flags back from the result bundle, so routing depends on the service returning them.
     * Results arrive asynchronously and in no order that this class enforces.
     */
    protected void startIntentService(Location mLocation, boolean isForSource,
                                      boolean isForAutoComplete) {
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("com.elvoria.bmdemo.RECEIVER", mResultReceiver);
        intent.putExtra("com.elvoria.bmdemo.LOCATION_DATA_EXTRA", mLocation);
        intent.putExtra("isforsource", isForSource);
        intent.putExtra("for_autocomplete", isForAutoComplete);
        startService(intent);
    }

    // End Get Address
}
