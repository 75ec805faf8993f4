/*
 * Lets the user pick a home location and hands it, with its address parts and coordinates, back to
 * the calling screen as the activity result. There are three sources for a pick: the device
 * position from GPSTracker at start, a suggestion chosen from the autocomplete list under the text
 * field, and the map camera target under a fixed centre pin, which appears only after the sliding
 * panel first collapses. Each source passes a Location to startIntentService, which sends it to
 * FetchAddressIntentService along with mResultReceiver and two boolean flags.
 * AddressResultReceiver copies the returned parts into the fields ending in h, then uses the
 * echoed flags to choose between filling the text field and finishing at once. The Done button
 * finishes with the same extras, using the last map target in preference to the start position.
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

/**
 * One instance handles all of these callbacks: map ready, clicks on back, Done and the two
 * shortcut rows, and connection failures of the auto-managed GoogleApiClient.
 */
@SuppressWarnings("deprecation")
public class HomeSetting extends ActionBarActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "DemoActivity";
    private EditText destinationlocationEdittext;
    private ImageView backImageView;
    private SlidingUpPanelLayout mLayout;
    private GooglePlacesAutocompleteAdapter dataAdapter;
    private ListView listview;
    private FrameLayout fl;
    private static LatLng LAT_LNG;
    private Button myLocationButton;
    private GPSTracker gps;
    /**
     * Last camera target read after a map move. It stays null until the first camera change that
     * the flag does not skip, and Done prefers it to the start position.
     */
    private LatLng destinationPosition;
    private GoogleMap googleMap;
    /**
     * Text sent back as the hello extra. It follows the text field after geocoding and is set to
     * the full suggestion text when an autocomplete item is clicked.
     */
    private String desaddress;
    private String maplat;
    private String maplong;
    private TextView homeaddressTextView;
    /**
     * Start position from GPS, replaced by a chosen place's coordinates. It keeps its default 0.0
     * when there is no GPS fix.
     */
    double sourceLatitude;
    private LinearLayout homeLinearLayout;
    private LinearLayout workLinearLayout;
    private TextView workaddressTextView;
    private Handler handler;
    private Button doneButton;
    private String shome;
    private TextView addhomeTextView;
    private TextView addworkTextView;
    private String swork;
    private PreferenceSettings mPreferenceSettings;
    /**
     * Created in onCreate before any address request is started, since every request carries it.
     */
    private AddressResultReceiver mResultReceiver;
    /**
     * This field and the other h fields hold the parts of the last address result and are written
     * only by AddressResultReceiver. They stay null until a result arrives.
     */
    private String adminh;
    private String subAdminh;
    private String localityh;
    private String subLocalityh;
    private String countryCodeh;
    private String countryNameh;
    private String featureNameh;
    private String postalcodeh;
    private String premisesh;
    private String mStreetOutputh;
    /**
     * Stays null if building it throws, because that exception is swallowed.
     */
    private GoogleApiClient mGoogleApiClient;
    double sourceLongitude;

    // LatLngBounds for autocomplete
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));

    // callback for receiving place details about selected place.
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(@NonNull PlaceBuffer places) {
            // A failed lookup leaves the coordinates and preferences unchanged and starts no
            // address request, so the activity stays open.
            if (!places.getStatus().isSuccess()) { // error in fetching place detail
                places.release(); // Release the PlaceBuffer to prevent a memory leak
                return;
            }
            // get the selected place from the places list
            final Place place = places.get(0);
            Location loc = new Location("Placeprovider");

            // The coordinates are copied into plain doubles before the buffer is released below,
            // because the Place belongs to that buffer. The receiver's finishing branch later
            // sends these same fields back as the chosen coordinates.
            loc.setLatitude(place.getLatLng().latitude);
            loc.setLongitude(place.getLatLng().longitude);
            sourceLatitude = loc.getLatitude();
            sourceLongitude = loc.getLongitude();
            // isFromGPS false with isFromAutoComplete true sends the result down the receiver's
            // finishing branch, so the activity closes once the address arrives instead of filling
            // the text field.
            startIntentService(loc, false, true);

            // The coordinates are also stored as home preferences right away, as decimal strings
            // from String.valueOf; for example, -33.86 is stored as "-33.86".
            mPreferenceSettings.putHomeLat(String.valueOf(sourceLatitude));
            mPreferenceSettings.putHomeLong(String.valueOf(sourceLongitude));
            Log.e("xxxxxxxx", "MyPlaces details received: " + mPreferenceSettings.getHomeLat(null) + mPreferenceSettings.getHomeLong(null));
            places.release();

            // This runs only after a successful lookup. The warning shows only when both
            // coordinates are exactly 0.0, and the address request already started above still
            // goes ahead.
            if (sourceLatitude == 0 && sourceLongitude == 0) {
                Toast.makeText(HomeSetting.this, "Please set source location", Toast.LENGTH_SHORT).show();
            }

        }
    };

    // listener for clicks on places items; looks up the details of the selected place
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // get the places autocomplete item
            final AutocompletePrediction item = dataAdapter.getItem(position);
            final String placeId = item.getPlaceId();
            final CharSequence primaryText = item.getPrimaryText(null);
            // Setting the text fires the TextWatcher, which filters the adapter again. desaddress
            // is read back from the field, so it holds the suggestion's full text, and the
            // receiver's finishing branch sends that as hello.
            destinationlocationEdittext.setText("");
            destinationlocationEdittext.setText(item.getFullText(null));
            desaddress = destinationlocationEdittext.getText().toString();

            // The lookup is asynchronous: mUpdatePlaceDetailsCallback runs when the details
            // arrive, and the activity finishes only after the address for that place returns.
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_setting);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        // The connectivity check only warns; setup continues even when offline.
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(this, "Please Check your Internet connection!", Toast.LENGTH_SHORT).show();
        }
        // A Handler created here is bound to the main thread's looper, so onReceiveResult runs on
        // the UI thread and can touch views. The receiver must exist before setScreenView, which
        // may already start an address request that carries it.
        mResultReceiver = new AddressResultReceiver(new Handler());
        setScreenView();
        // showSlidingPanel uses mLayout, listview and the text field, which setScreenView looks
        // up, so it has to run second.
        showSlidingPanel();

    }

    private Context getContext() {
        return HomeSetting.this;
    }

    private void setScreenView() {
        myLocationButton = (Button) findViewById(R.id.myLocationButton);
        doneButton = (Button) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        fl = (FrameLayout) findViewById(R.id.fl);

        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(this);

        gps = new GPSTracker(HomeSetting.this);
        // With a fix, the start position seeds the map camera and the Done fallback. Its address
        // request is flagged as GPS and not autocomplete, so the result reaches the text-filling
        // branch, where desFlag leaves the field empty this first time.
        if (gps.canGetLocation()) {
            sourceLatitude = gps.getLatitude();
            sourceLongitude = gps.getLongitude();
            try {
                Location mLocation = new Location("");
                mLocation.setLatitude(sourceLatitude);
                mLocation.setLongitude(sourceLongitude);
                startIntentService(mLocation, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

        try {

            // enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
            // failures to onConnectionFailed. The client must be built before dataAdapter below,
            // which receives it.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addApi(Places.GEO_DATA_API)
                    .build();
        } catch (Exception e) {

        }

        homeLinearLayout = (LinearLayout) findViewById(R.id.homeLinearLayout);
        homeLinearLayout.setOnClickListener(this);
        workLinearLayout = (LinearLayout) findViewById(R.id.workLinearLayout);
        workLinearLayout.setOnClickListener(this);
        addhomeTextView = (TextView) findViewById(R.id.addhomeTextView);
        addworkTextView = (TextView) findViewById(R.id.addworkTextView);
        homeaddressTextView = (TextView) findViewById(R.id.homeaddressTextView);
        workaddressTextView = (TextView) findViewById(R.id.workaddressTextView);
        // A saved, non-empty home address is shown with the home label and kept in shome, which
        // the home row returns. With no saved address the row's text stays as laid out.
        if (mPreferenceSettings.getHomeAddress(null) != null) {
            shome = mPreferenceSettings.getHomeAddress(null);

            if (shome.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
                homeLinearLayout.setClickable(false);

            } else {
                homeaddressTextView.setText(shome);
                homeaddressTextView.setVisibility(View.VISIBLE);
                addhomeTextView.setText(getResources().getString(R.string.home));
                homeLinearLayout.setClickable(false);
            }
        } else {
            homeLinearLayout.setClickable(false);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
        }
        // The work address follows the same rules as home, with swork holding the value the work
        // row returns.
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
                workLinearLayout.setClickable(false);
            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
            workLinearLayout.setClickable(false);
        }

        destinationlocationEdittext = (EditText) findViewById(R.id.destinationlocationEdittext);
        // Focus is requested before the focus listener is attached, because the listener uses
        // listview and dataAdapter, and those are only assigned further down.
        destinationlocationEdittext.requestFocus();


        destinationlocationEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus expands the panel and reattaches the suggestion list, since a
                // collapse detaches it.
                if (b) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    listview.setAdapter(dataAdapter);
                }
            }
        });

        // Suggestions are biased toward BOUNDS_GREATER_SYDNEY and use the client built above.
        dataAdapter = new GooglePlacesAutocompleteAdapter(this, mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(dataAdapter);
        listview.setTextFilterEnabled(true);
        listview.setOnItemClickListener(mAutocompleteClickListener);
        destinationlocationEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change filters the adapter on the whole current text and reattaches
                // it, which also restores the list after a collapse set the adapter to null.
                dataAdapter.getFilter().filter(s.toString());
                listview.setAdapter(dataAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * The map is requested only once the panel first collapses, so the pin and camera setup in
     * onMapReady wait until then.
     */
    private void initilizeMap() {
        // The map is requested only while none is held, so collapses after onMapReady has run do
        // not ask for it again.
        if (googleMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().
                    findFragmentById(R.id.map)).getMapAsync(this);
        }
    }

    private void showSlidingPanel() {

        // The panel starts expanded, so the search field and list cover the map, and the map loads
        // only when the user collapses the panel. The collapsed height of 240 is in pixels.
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

                // A collapse requests the map, detaches the list and clears focus, so that tapping
                // the field later fires the focus listener and expands the panel again.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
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
        // Back returns is_value false with whatever desaddress holds, which is null if nothing has
        // been chosen or geocoded yet. Result code 0 is the platform's RESULT_CANCELED, the same
        // code Done uses, so in this class is_value is what tells the two results apart.
        Intent i = new Intent(this, SettingsActivity.class);
        i.putExtra("hello", desaddress);
        i.putExtra("is_value", false);
        setResult(0, i);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation sets the same result as back, and returning true marks it as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The 200 px bottom padding moves the camera's target point upward in the view, and with
        // it the position read on every camera change.
        googleMap.setPadding(0, 0, 0, 200);
        googleMap.setMyLocationEnabled(true);
        // The button recentres on the start position at zoom 14 and hides itself; the next camera
        // move start shows it again.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(sourceLatitude, sourceLongitude)).zoom(14).build();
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
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

        // The map opens on sourceLatitude and sourceLongitude, which are (0, 0) when there was no
        // GPS fix and no place has been chosen.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(sourceLatitude, sourceLongitude)).zoom(14).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        // The pin is a plain view in fl over the map, not a marker, so it stays still while the
        // map moves beneath it. With centre gravity, the negative top margin lifts it and the
        // right margin shifts it left: at density 2.0 the margins are -56 px on top and (int) 1.8
        // = 1 px on the right.
        ImageView dropPinView = new ImageView(this);
        dropPinView.setImageResource(R.drawable.ic_pin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        params.setMargins(0, (int) (-28 * density), (int) (0.9 * density), 0);
        dropPinView.setLayoutParams(params);

        fl.addView(dropPinView);

        // With the built-in my-location button hidden, myLocationButton is the only recentring
        // control. Disabling rotation keeps the map north-up.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                // flag is false after start, so the first camera change
                // (the initial moveCamera to the GPS position) is ignored. After that, each change
                // keeps the camera target as the home location and reverse-geocodes it.
                if (flag) {
                    // A counted camera change sets the panel height to 0, so the collapsed panel
                    // strip disappears once the user has moved the map.
                    mLayout.setPanelHeight(0);

                    Log.e("ZOOM", cameraPosition.zoom + "");

                    // destinationPosition now replaces the start position in the Done result. The
                    // request is flagged neither GPS nor autocomplete, so the receiver fills the
                    // text field and keeps the address parts without finishing.
                    destinationPosition = googleMap.getCameraPosition().target;
                    try {
                        Location mLocation = new Location("");
                        mLocation.setLatitude(destinationPosition.latitude);
                        mLocation.setLongitude(destinationPosition.longitude);
                        maplat = String.valueOf(destinationPosition.latitude);
                        maplong = String.valueOf(destinationPosition.longitude);

                        // The home coordinates are stored by the settings screen once the server
                        // accepts them, so backing out keeps the saved ones.
                        Log.e("loc", maplat + " " + maplong);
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
                // The field is read again here, so any edit typed after the last geocode goes out
                // as hello. The address parts still come from the last receiver result and are
                // null if none has arrived.
                desaddress = destinationlocationEdittext.getText().toString();
                Intent i = new Intent(HomeSetting.this, SettingsActivity.class);
                i.putExtra("hello", desaddress);
                i.putExtra("is_value", true);
                i.putExtra("countyh", adminh);
                i.putExtra("townh", localityh);
                i.putExtra("countryh", countryCodeh);
                i.putExtra("postcodeh", postalcodeh);
                i.putExtra("premiseh", premisesh);
                i.putExtra("streeth", mStreetOutputh);
                // Without a map move the start position is sent: with a GPS fix at (51.5, -0.12)
                // and no drag, those two values go out, and after a drag the camera target goes
                // out instead.
                i.putExtra("soucelatlath", destinationPosition != null ? destinationPosition.latitude : sourceLatitude);
                i.putExtra("sourcelongh", destinationPosition != null ? destinationPosition.longitude : sourceLongitude);

                setResult(0, i);
                finish();
                break;
            case R.id.homeLinearLayout:
                // The shortcut rows return only the saved text with RESULT_OK, with no address
                // parts or coordinates, in an intent that names no target class.
                Intent j = new Intent();
                j.putExtra("hello", shome);
                j.putExtra("is_value", true);
                setResult(RESULT_OK, j);
                finish();
                break;
            case R.id.workLinearLayout:
                Intent k = new Intent();
                k.putExtra("hello", swork);
                k.putExtra("is_value", true);
                setResult(RESULT_OK, k);
                finish();
                break;
        }
    }

    // skips the first camera change after the map appears
    boolean flag = false;

    private boolean desFlag = true;

    /**
     * enableAutoManage requires this listener; a connection failure triggers no action here and
     * the activity keeps running.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Runs on the main thread through the Handler created in onCreate, and is the only place where
     * the address-part fields ending in h are written.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // The key strings must match those the service writes; a key that is absent yields
            // null.
            final String mAddressOutput = resultData.getString("com.elvoria.bmdemo.RESULT_DATA_KEY");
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

            // Both flags are read back from the result bundle under the keys startIntentService
            // sends, so the branch depends on the service echoing them. A missing flag counts as
            // false, which selects the text-filling branch.
            boolean isFromGPS = resultData.getBoolean("isforsource", false);
            boolean isFromAutoComplete = resultData.getBoolean("for_autocomplete", false);

            // Every occurrence of "Unnamed Road, " is removed, so "Unnamed Road, High Street"
            // becomes "High Street". A street that is just "Unnamed Road", with no comma, is left
            // unchanged.
            if (mStreetOutput != null && mStreetOutput.contains("Unnamed Road, ")) {
                mStreetOutput = mStreetOutput.replace("Unnamed Road, ", "");
            }

            // Parts are appended in the order premises, sub-locality, locality, sub-admin, admin,
            // postal code, country name. Each is skipped when null, empty or the text "null" in
            // any case, and premises and sub-locality are also skipped when they are "Unnamed
            // Road". Each part gets a leading comma, so locality Leeds, postal code LS1 and
            // country United Kingdom give ", Leeds, LS1, United Kingdom". featureName and
            // countryCode are never included.
            String fullAddress = "";

            if (premises != null && premises.length() > 0 && !premises.equalsIgnoreCase("null") && !premises.equalsIgnoreCase("Unnamed Road")) {
                fullAddress += (", " + premises);
            }
            if (subLocality != null && subLocality.length() > 0 && !subLocality.equalsIgnoreCase("null") && !subLocality.equalsIgnoreCase("Unnamed Road")) {
                fullAddress += (", " + subLocality);
            }
            if (locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null")) {
                fullAddress += (", " + locality);
            }
            if (subAdmin != null && subAdmin.length() > 0 && !subAdmin.equalsIgnoreCase("null")) {
                fullAddress += (", " + subAdmin);
            }
            if (admin != null && admin.length() > 0 && !admin.equalsIgnoreCase("null")) {
                fullAddress += (", " + admin);
            }
            if (postalcode != null && postalcode.length() > 0 && !postalcode.equalsIgnoreCase("null")) {
                fullAddress += (", " + postalcode);
            }
            if (countryName != null && countryName.length() > 0 && !countryName.equalsIgnoreCase("null")) {
                fullAddress += (", " + countryName);
            }

            // Results from the GPS start and from map moves land here: the field is updated, the
            // parts are kept for Done, and the activity stays open.
            if (!isFromAutoComplete) {


                // Setting the text fires the TextWatcher, so the suggestion filter also runs on
                // the geocoded text.
                destinationlocationEdittext.setText("");
                // desFlag starts true, so the first result on this path leaves the field empty and
                // only clears desFlag. Later results fill the field, preferring the street and
                // otherwise using the joined full address.
                if (!desFlag) {
                    if (mStreetOutput != null && mStreetOutput.length() > 0 && !mStreetOutput.equalsIgnoreCase("null")) {
                        destinationlocationEdittext.setText(mStreetOutput);
                    } else {
                        destinationlocationEdittext.setText(fullAddress);
                    }
                } else {
                    desFlag = false;
                }
                // desaddress mirrors the field, so it is empty after the first result on this path
                // and holds the street or the full address after later ones.
                desaddress = destinationlocationEdittext.getText().toString();
                adminh = admin;
                subAdminh = subAdmin;
                localityh = locality;
                subLocalityh = subLocality;
                countryCodeh = countryCode;
                countryNameh = countryName;
                featureNameh = featureName;
                postalcodeh = postalcode;
                premisesh = premises;
                mStreetOutputh = mStreetOutput;

                Log.e(TAG, "onReceiveResult: " + mStreetOutput + " " + fullAddress);

            } else {
                // Autocomplete results copy the parts whatever the value of isFromGPS, then finish
                // straight away with is_value true.
                if (isFromGPS) {

                    adminh = admin;
                    subAdminh = subAdmin;
                    localityh = locality;
                    subLocalityh = subLocality;
                    countryCodeh = countryCode;
                    countryNameh = countryName;
                    featureNameh = featureName;
                    postalcodeh = postalcode;
                    premisesh = premises;
                    mStreetOutputh = mStreetOutput;

                } else {
                    adminh = admin;
                    subAdminh = subAdmin;
                    localityh = locality;
                    subLocalityh = subLocality;
                    countryCodeh = countryCode;
                    countryNameh = countryName;
                    featureNameh = featureName;
                    postalcodeh = postalcode;
                    premisesh = premises;
                    mStreetOutputh = mStreetOutput;
                }
                boolean okToLeaveActivity = true;
                if (okToLeaveActivity) {
                    // The coordinates are those the place callback stored in sourceLatitude and
                    // sourceLongitude. hello carries desaddress, which the item click set to the
                    // suggestion's full text, and the result code 0 matches the Done button.
                    Intent i = new Intent(HomeSetting.this, SettingsActivity.class);
                    i.putExtra("hello", desaddress);
                    i.putExtra("is_value", true);
                    i.putExtra("countyh", adminh);
                    i.putExtra("townh", localityh);
                    i.putExtra("countryh", countryCodeh);
                    i.putExtra("postcodeh", postalcodeh);
                    i.putExtra("premiseh", premisesh);
                    i.putExtra("streeth", mStreetOutputh);
                    i.putExtra("soucelatlath", sourceLatitude);
                    i.putExtra("sourcelongh", sourceLongitude);
                    setResult(0, i);
                    finish();
                }
            }

        }
    }

    /**
     * Creates an intent, adds location data to it as an extra, and starts the intent service for
     * fetching an address.
     */
    protected void startIntentService(Location mLocation, boolean isFromGPS, boolean isFromAutoComplete) {
        // The receiver travels in the intent as a Parcelable, so results come back to
        // mResultReceiver on the main thread. The flags passed are (true, false) for the GPS
        // start, (false, true) for a chosen place and (false, false) for a map move.
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("com.elvoria.bmdemo.RECEIVER", mResultReceiver);
        intent.putExtra("com.elvoria.bmdemo.LOCATION_DATA_EXTRA", mLocation);
        intent.putExtra("isforsource", isFromGPS);
        intent.putExtra("for_autocomplete", isFromAutoComplete);
        startService(intent);
    }
}
