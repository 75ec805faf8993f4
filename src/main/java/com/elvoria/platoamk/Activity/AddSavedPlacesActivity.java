/*
 * Lets the user pick a place to save, either by typing into a Places autocomplete search or by
 * panning a map under a fixed pin, and returns it to the caller. The GPS fix, a chosen
 * prediction's location and each later map centre are all sent through startIntentService to the
 * geocoding service, and AddressResultReceiver stores each reply in the fields ending in w.
 * Launched with the "home" extra, the screen finishes with result 888; otherwise it opens
 * SavePlaceActivity with request 999 and relays that answer as result 99. The map is requested
 * only after the sliding panel first collapses.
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
 * Acts as its own map callback, as the click listener for Done, the back image and the home and
 * work rows, and as the failure listener for the Places client; its fields are shared state
 * written by async callbacks and read whenever a result Intent is built.
 */
public class AddSavedPlacesActivity extends ActionBarActivity
        implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "DemoActivity";
    private GoogleApiClient mGoogleApiClient;

    /**
     * Passed unchanged to the autocomplete adapter together with the Places client; nothing else
     * in this class reads it.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));

    private GoogleMap googleMap;

    /**
     * Camera target of the last geocoded map move; it stays null until the map has moved once
     * after its initial positioning, and Done then falls back to the source coordinates.
     */
    private LatLng destinationPosition;
    private SlidingUpPanelLayout mLayout;
    private PreferenceSettings mPreferenceSettings;
    private EditText destinationlocationEdittext;
    private GooglePlacesAutocompleteAdapter dataAdapter;
    private ListView listview;
    private Button doneButton, myLocationButton;
    /**
     * Set from the GPS fix in setScreenView and overwritten with a chosen place's coordinates in
     * mUpdatePlaceDetailsCallback; the autocomplete reply and the my-location button both read
     * them.
     */
    private double sourceLatitude, sourceLongitude;
    private ImageView backImageView;
    private FrameLayout fl;
    /**
     * flag arms onCameraChange after its first call; IS_FROM_HOME comes from the launching Intent
     * and decides between returning result 888 directly and the SavePlaceActivity round trip.
     */
    private boolean flag = false, IS_FROM_HOME = false;

    private LinearLayout homeLinearLayout, workLinearLayout;
    private TextView addhomeTextView, addworkTextView;
    private TextView homeaddressTextView, workaddressTextView;
    private String desaddress, shome, swork;
    /**
     * Copies of the latest geocoder reply, together with postalcodew, premisesw and
     * mStreetOutputw; these, not the locals in onReceiveResult, are what the outgoing extras
     * carry.
     */
    private String adminw, subAdminw, localityw, subLocalityw, countryCodew, countryNamew, featureNamew;
    private GPSTracker gps;
    private AddressResultReceiver mResultReceiver;
    /**
     * The unsuffixed fields hold what SavePlaceActivity sent back in onActivityResult and exist
     * only to be forwarded.
     */
    private String mStreetOutputw,mStreetOutput, premises, subAdmin, locality, countryCode, sourceLati, sourceLongi, premisesw, postalcodew, postalcode;
    /**
     * Cleared by the first geocoder reply that is not for autocomplete; onReceiveResult uses it to
     * keep that reply out of the search box.
     */
    private boolean desFlag = true;
    private String editName, editAddress;

    /**
     * IS_FROM_HOME is read before the online check, so Back returns the right result code even
     * when initialize never ran because the device was offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_saved_places);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();

        IS_FROM_HOME = getIntent().getBooleanExtra("home", false);
        if (Utils.isOnline(AddSavedPlacesActivity.this)) {
            initialize();
        } else {
            Utils.showInternetDialog(AddSavedPlacesActivity.this);
        }

    }

    /**
     * The receiver's Handler is created on the main thread, so onReceiveResult runs there and may
     * touch views; the receiver must exist before setScreenView starts the first geocode, which is
     * why it is built first.
     */
    private void initialize() {
        mResultReceiver = new AddressResultReceiver(new Handler());
        setScreenView();
        showSlidingPanel();
    }

    private void setScreenView() {

        myLocationButton = (Button) findViewById(R.id.myLocationButton);
        doneButton = (Button) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        fl = (FrameLayout) findViewById(R.id.fl);

        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(this);

        gps = new GPSTracker(AddSavedPlacesActivity.this);

        // check if GPS enabled
        if (gps.canGetLocation()) {
            sourceLatitude = gps.getLatitude();
            sourceLongitude = gps.getLongitude();
            try {
                Location mLocation = new Location("");
                mLocation.setLatitude(sourceLatitude);
                mLocation.setLongitude(sourceLongitude);
                // isForSource true with autoComplete false sends this reply down the
                // non-autocomplete path of onReceiveResult, where desFlag keeps it from filling
                // the search box.
                startIntentService(mLocation, true, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a fix, sourceLatitude and sourceLongitude stay 0.0, and the first camera
            // position and the Done fallback then use that point.
            gps.showSettingsAlert();
        }

        try {
            // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API} using AutoManage
            // functionality, which automatically sets up the API client to handle Activity lifecycle
            // events. If your activity does not extend FragmentActivity, make sure to call connect()
            // and disconnect() explicitly.
            mGoogleApiClient = new GoogleApiClient.Builder(AddSavedPlacesActivity.this)
                    .enableAutoManage(AddSavedPlacesActivity.this, 0 /* clientId */, this)
                    .addApi(Places.GEO_DATA_API)
                    .build();
        } catch (Exception ignored) {
        }


        homeLinearLayout = (LinearLayout) findViewById(R.id.homeLinearLayout);
        homeLinearLayout.setOnClickListener(this);

        workLinearLayout = (LinearLayout) findViewById(R.id.workLinearLayout);
        workLinearLayout.setOnClickListener(this);

        addhomeTextView = (TextView) findViewById(R.id.addhomeTextView);
        addworkTextView = (TextView) findViewById(R.id.addworkTextView);
        homeaddressTextView = (TextView) findViewById(R.id.homeaddressTextView);
        workaddressTextView = (TextView) findViewById(R.id.workaddressTextView);


        // getHomeAddress(null) yields null when nothing is stored; a missing or empty address
        // leaves the row's address line as laid out, while a stored one is shown under the home
        // label. shome keeps it for the home row click.
        if (mPreferenceSettings.getHomeAddress(null) != null) {
            shome = mPreferenceSettings.getHomeAddress(null);
            if (shome.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0); // llp.setMargins(left, top, right, bottom);
                homeLinearLayout.setClickable(false);
            } else {
                homeaddressTextView.setText(shome);
                homeaddressTextView.setVisibility(View.VISIBLE);
                addhomeTextView.setText(getResources().getString(R.string.home));
                homeLinearLayout.setClickable(false);
            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0); // llp.setMargins(left, top, right, bottom);
            homeLinearLayout.setClickable(false);
        }

        // Same handling for the work address, kept in swork for the work row click.
        if (mPreferenceSettings.getWorkAddress(null) != null) {
            swork = mPreferenceSettings.getWorkAddress(null);
            if (swork.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0); // llp.setMargins(left, top, right, bottom);
                workLinearLayout.setClickable(false);
            } else {
                workaddressTextView.setText(swork);
                workaddressTextView.setVisibility(View.VISIBLE);
                addworkTextView.setText(getResources().getString(R.string.work));
                workLinearLayout.setClickable(false);
            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0); // llp.setMargins(left, top, right, bottom);
            workLinearLayout.setClickable(false);
        }


        destinationlocationEdittext = (EditText) findViewById(R.id.destinationlocationEdittext);
        destinationlocationEdittext.requestFocus();
        // Focus on the search box pulls the panel fully open and reattaches the adapter that the
        // collapse handler in showSlidingPanel detaches.
        destinationlocationEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    listview.setAdapter(dataAdapter);
                }
            }
        });

        // Built with the Places client from above; a prediction picked from its list is resolved
        // by mAutocompleteClickListener.
        dataAdapter = new GooglePlacesAutocompleteAdapter(AddSavedPlacesActivity.this, mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);

        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(dataAdapter);
        listview.setTextFilterEnabled(true);

        listview.setOnItemClickListener(mAutocompleteClickListener);

        destinationlocationEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each keystroke filters the predictions with the full current text and reattaches
                // the adapter, so the list shows again even after a collapse set it to null.
                dataAdapter.getFilter().filter(s.toString());
                listview.setAdapter(dataAdapter);
            }
        });
    }

    /**
     * Request 999 is the SavePlaceActivity round trip: its reply is copied field by field into a
     * new Intent and this screen finishes with result 99, or passes is_value false through when
     * nothing was saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            boolean isValue = data.getExtras().getBoolean("is_value", false);
            if (isValue) {
                editName = data.getExtras().getString("edit");
                editAddress = data.getExtras().getString("edit2");
                // The coordinates arrive as doubles but are forwarded through String.valueOf, so
                // the caller of result 99 receives soucelatlat and sourcelong as strings; 51.5
                // becomes "51.5".
                sourceLati = String.valueOf(data.getExtras().getDouble("soucelatlat"));
                sourceLongi = String.valueOf(data.getExtras().getDouble("sourcelong"));
                premises = (data.getExtras().getString("premise"));
                mStreetOutput = (data.getExtras().getString("street"));
                subAdmin = (data.getExtras().getString("county"));
                locality = (data.getExtras().getString("town"));
                postalcode = (data.getExtras().getString("postcode"));
                countryCode = (data.getExtras().getString("country"));

                Intent i = new Intent();
                i.putExtra("edit", editName);
                i.putExtra("edit2", editAddress);
                i.putExtra("county", subAdmin);
                i.putExtra("town", locality);
                i.putExtra("country", countryCode);
                i.putExtra("postcode", postalcode);
                i.putExtra("premise", premises);
                i.putExtra("street", mStreetOutput);
                i.putExtra("soucelatlat", sourceLati);
                i.putExtra("sourcelong", sourceLongi);
                i.putExtra("is_value", true);
                setResult(99, i);
                finish();
            } else {
                Intent i = new Intent();
                i.putExtra("is_value", false);
                setResult(99, i);
                finish();
            }

        }
        // Request 420 retries setup: when the device is online now, initialize runs as it would
        // have in onCreate, otherwise the internet dialog is shown again.
        if (requestCode == 420) {
            if (!Utils.isOnline(AddSavedPlacesActivity.this)) {
                Utils.showInternetDialog(AddSavedPlacesActivity.this);
            } else {
                initialize();
            }
        }
    }

    /**
     * Back never returns a place: is_value false with the code the caller expects, 888 when opened
     * with the home extra and 99 otherwise, the same as the back image.
     */
    @Override
    public void onBackPressed() {
        if (IS_FROM_HOME == true) {
            Intent i = new Intent();
            i.putExtra("is_value", false);
            setResult(888, i);
            finish();
        } else {
            Intent i = new Intent();
            i.putExtra("is_value", false);
            setResult(99, i);
            finish();
        }
    }

    /**
     * Requests the map only while none is held, so collapses after onMapReady has stored it do
     * nothing here.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            fm.getMapAsync(this);
        }
    }

    /**
     * Opens the panel over the map at start; 240 is the collapsed height in pixels, later set to 0
     * once the camera moves.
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
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChangedxxxxxxxx " + newState.toString());
                // Collapsing is what first brings up the map; it also drops the prediction list
                // and the search focus, so focusing the box again reopens the panel through its
                // focus listener.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    initilizeMap();
                    listview.setAdapter(null);
                    destinationlocationEdittext.clearFocus();
                }
            }
        });

        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Receives the details of a picked prediction. Only the first place in the buffer is used: its
     * coordinates replace the source coordinates and go to the geocoder with autoComplete true,
     * whose reply ends the screen or opens SavePlaceActivity. The buffer is released on both the
     * failure and the success path.
     */
    private final ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                places.release();
                return;
            } else {
                // Get the MyPlaces object from the buffer.
                final Place place = places.get(0);
                Location loc = new Location("Placeprovider");
                loc.setLatitude(place.getLatLng().latitude);
                loc.setLongitude(place.getLatLng().longitude);
                sourceLatitude = loc.getLatitude();
                sourceLongitude = loc.getLongitude();
                startIntentService(loc, false, true);
                Log.e("xxxxxxxx", "MyPlaces details received: " + place.getName() + loc.getLatitude() + loc.getLongitude());
                places.release();
            }
        }
    };

    /**
     * Puts the prediction's primary text into the search box and into desaddress, which the
     * autocomplete reply later sends as savedplaces, then fetches the place by id; setText also
     * fires the TextWatcher, so the list is filtered again with the chosen text.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final AutocompletePrediction item = dataAdapter.getItem(position);
            final String placeId = item.getPlaceId();
            item.getPrimaryText(null);

            destinationlocationEdittext.setText("");
            destinationlocationEdittext.setText(item.getPrimaryText(null));
            desaddress = destinationlocationEdittext.getText().toString();

            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * Returns the activity itself; onMapReady uses it to create the pin view.
     */
    public Context getContext() {
        return this;
    }

    /**
     * The action-bar up arrow behaves exactly like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Runs once the map requested in initilizeMap is ready: stores it so no second request is
     * made, centres it on the source coordinates at zoom 14, overlays a fixed pin and from then on
     * geocodes the centre after each camera change.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // 150 px of bottom padding moves the point the camera target refers to up by half of that,
        // 75 px.
        googleMap.setPadding(0, 0, 0, 150);
        googleMap.setMyLocationEnabled(true);

        // Recentres on the stored source coordinates, not on a fresh fix, and hides the button;
        // onCameraMoveStarted makes it visible again when the camera next starts moving.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(sourceLatitude, sourceLongitude))
                        .zoom(14)
                        .build();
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

            // A parse failure or a missing resource is only logged, and the map keeps its default
            // style.
            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }


        // The initial camera at the source coordinates; this move produces the first camera
        // change, the one onCameraChange skips.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(sourceLatitude, sourceLongitude))
                .zoom(14)
                .build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // The pin is a plain view over the map, not a marker, so it stays put while the map pans
        // beneath it and the camera target is what gets geocoded.
        ImageView dropPinView = new ImageView(getContext());
        dropPinView.setImageResource(R.drawable.ic_pin);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);

        float density = getResources().getDisplayMetrics().density;
        // Margins are dp values scaled by density: the -28 dp top margin raises the pin above the
        // centre of fl, and the right margin is 0.9 dp; at density 2 that gives -56 px and (int)
        // 1.8 = 1 px.
        params.setMargins(0, (int) (-28 * density), (int) (0.9 * density), 0);

        dropPinView.setLayoutParams(params);

        fl.addView(dropPinView);

        // The map's own my-location button is turned off in favour of myLocationButton, and rotate
        // gestures are disabled so the user cannot turn the map.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);

        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The first camera change after the map is ready (the initial moveCamera above) is
                // skipped and only arms the flag, so opening the screen does not reverse-geocode
                // or hide the panel.
                if (flag == true) {
                    // Setting the panel height to 0 hides the collapsed strip over the map;
                    // destinationPosition is read from the live camera, and the reply from this
                    // geocode fills the search box.
                    mLayout.setPanelHeight(0);
                    Log.e("ZOOM", "" + cameraPosition.zoom);
                    destinationPosition = googleMap.getCameraPosition().target;
                    try {
                        Location mLocation = new Location("");
                        mLocation.setLatitude(destinationPosition.latitude);
                        mLocation.setLongitude(destinationPosition.longitude);
                        Log.e("loc", mPreferenceSettings.getWorkLat(null) + " " + mPreferenceSettings.getWorkLong(null));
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

    /**
     * Connection failures of the auto-managed Places client are not acted on.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Receives the geocoder's reply on the Handler from initialize. It builds a display address,
     * then either fills the search box for GPS and map requests or completes the pick for
     * autocomplete requests, copying the address parts into the w fields on both paths.
     */
    class AddressResultReceiver extends ResultReceiver{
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

            // Removes every occurrence of the placeholder from the street, so "Unnamed Road, 12
            // High St" becomes "12 High St".
            if(mStreetOutput != null && mStreetOutput.contains("Unnamed Road, ")){
                mStreetOutput = mStreetOutput.replace("Unnamed Road, ", "");
            }

            // Each usable part is appended as ", " plus the part, so a non-empty result begins
            // with a comma: locality "Town" and countryName "Land" alone give ", Town, Land".
            // Parts that are null, empty or the text "null" are skipped, and premises and
            // subLocality also skip "Unnamed Road".
            String mAddress = "";

            if (premises != null && premises.length() > 0 && !premises.equalsIgnoreCase("null") && !premises.equalsIgnoreCase("Unnamed Road")) {
                mAddress += ", " + premises;
            }
            if (subLocality != null && subLocality.length() > 0 && !subLocality.equalsIgnoreCase("null") && !subLocality.equalsIgnoreCase("Unnamed Road")) {
                mAddress += ", " + subLocality;
            }
            if (locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null")) {
                mAddress += ", " + locality;
            }
            if (subAdmin != null && subAdmin.length() > 0 && !subAdmin.equalsIgnoreCase("null")) {
                mAddress += ", " + subAdmin;
            }
            if (admin != null && admin.length() > 0 && !admin.equalsIgnoreCase("null")) {
                mAddress += ", " + admin;
            }
            if (postalcode != null && postalcode.length() > 0 && !postalcode.equalsIgnoreCase("null")) {
                mAddress += ", " + postalcode;
            }
            if (countryName != null && countryName.length() > 0 && !countryName.equalsIgnoreCase("null")) {
                mAddress += ", " + countryName;
            }

            // For GPS and map replies the box is cleared first, then set to the street when one is
            // present, otherwise to mAddress.
            if (!forAutoComplete) {
                destinationlocationEdittext.setText("");
                // desFlag starts true, so the first non-autocomplete result, the one for the GPS fix
                // requested in setScreenView, leaves the search box empty and only clears desFlag.
                // Every later camera-driven result fills the box.
                if (desFlag != true) {
                    if (mStreetOutput != null && mStreetOutput.length() > 0 && !mStreetOutput.equalsIgnoreCase("null")) {
                        destinationlocationEdittext.setText(mStreetOutput);
                    } else {
                        destinationlocationEdittext.setText(mAddress);
                    }
                }else{
                    desFlag = false;
                }
                // desaddress follows the box, so after the GPS reply it is the empty string until
                // a map move or a typed entry changes the box.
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
                Log.e(TAG, "onReceiveResult: " + mStreetOutput + " " + mAddress + "");
            } else {
                // Both branches copy the same values, so isforsource does not change what is
                // stored.
                if (fromSource) {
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
                // Opened from home: returns the pick at once with result 888, using desaddress
                // from the click listener and the coordinates set in mUpdatePlaceDetailsCallback;
                // the home extras end in h, and lat and lng repeat soucelatlath and sourcelongh.
                if (IS_FROM_HOME) {
                    Intent i = new Intent();
                    i.putExtra("savedplaces", desaddress);
                    i.putExtra("is_value", true);
                    i.putExtra("lat", sourceLatitude);
                    i.putExtra("lng", sourceLongitude);
                    i.putExtra("countyh", adminw);
                    i.putExtra("townh", localityw);
                    i.putExtra("countryh", countryCodew);
                    i.putExtra("postcodeh", postalcodew);
                    i.putExtra("premiseh", premisesw);
                    i.putExtra("streeth", mStreetOutputw);
                    i.putExtra("soucelatlath", sourceLatitude);
                    i.putExtra("sourcelongh", sourceLongitude);
                    setResult(888, i);
                    finish();
                } else {
                    // Otherwise the pick goes to SavePlaceActivity with request 999, whose reply
                    // onActivityResult relays as result 99.
                    Intent i = new Intent(AddSavedPlacesActivity.this, SavePlaceActivity.class);
                    i.putExtra("savedplaces", desaddress);
                    i.putExtra("county", adminw);
                    i.putExtra("town", localityw);
                    i.putExtra("country", countryCodew);
                    i.putExtra("postcode", postalcodew);
                    i.putExtra("premise", premisesw);
                    i.putExtra("street", mStreetOutputw);
                    i.putExtra("soucelatlat", sourceLatitude);
                    i.putExtra("sourcelong", sourceLongitude);
                    startActivityForResult(i, 999);
                }
            }


        }

    }

    // Starts the reverse-geocoding service for the given location
    protected void startIntentService(Location mLocation, boolean isForSource, boolean autoComplete) {
        // Each request carries mResultReceiver and two flags that onReceiveResult reads back from
        // the reply under the same keys to choose its branch: (true, false) for the GPS fix,
        // (false, false) for a camera move, (false, true) for a chosen prediction.
        final Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("com.elvoria.bmdemo.RECEIVER", mResultReceiver);
        intent.putExtra("com.elvoria.bmdemo.LOCATION_DATA_EXTRA", mLocation);
        intent.putExtra("isforsource", isForSource);
        intent.putExtra("for_autocomplete", autoComplete);
        startService(intent);
    }

    @Override
    public void onClick(View v) {
        // Done and the saved rows either end the screen with result 888 or go through
        // SavePlaceActivity, like the autocomplete reply; the back image only cancels.
        switch (v.getId()) {
            case R.id.doneButton:
                // Done sends whatever text the box holds, hand edits included, with the address
                // parts from the most recent geocoder reply.
                desaddress = destinationlocationEdittext.getText().toString();
                // destinationPosition is assigned only in onCameraChange after the first skipped
                // change, so Done reads the last camera target that was geocoded, or the source
                // position before the map was moved.
                if (destinationPosition == null) {
                    destinationPosition = new LatLng(sourceLatitude, sourceLongitude);
                }
                if (IS_FROM_HOME) {
                    Intent i = new Intent();
                    i.putExtra("savedplaces", desaddress);
                    i.putExtra("is_value", true);
                    // Here lat, lng and the h-suffixed coordinates come from destinationPosition,
                    // whereas the autocomplete path sends the source coordinates.
                    i.putExtra("lat", destinationPosition.latitude);
                    i.putExtra("lng", destinationPosition.longitude);
                    i.putExtra("countyh", adminw);
                    i.putExtra("townh", localityw);
                    i.putExtra("countryh", countryCodew);
                    i.putExtra("postcodeh", postalcodew);
                    i.putExtra("premiseh", premisesw);
                    i.putExtra("streeth", mStreetOutputw);
                    i.putExtra("soucelatlath", destinationPosition.latitude);
                    i.putExtra("sourcelongh", destinationPosition.longitude);
                    setResult(888, i);
                    finish();
                } else {
                    Intent i = new Intent(AddSavedPlacesActivity.this, SavePlaceActivity.class);
                    i.putExtra("savedplaces", desaddress);
                    i.putExtra("county", adminw);
                    i.putExtra("town", localityw);
                    i.putExtra("country", countryCodew);
                    i.putExtra("postcode", postalcodew);
                    i.putExtra("premise", premisesw);
                    i.putExtra("street", mStreetOutputw);
                    i.putExtra("soucelatlat", destinationPosition.latitude);
                    i.putExtra("sourcelong", destinationPosition.longitude);
                    startActivityForResult(i, 999);
                }
                break;
            // Same results as onBackPressed: is_value false with 888 or 99.
            case R.id.backImageView:
                if (IS_FROM_HOME == true) {
                    Intent i = new Intent();
                    i.putExtra("is_value", false);
                    setResult(888, i);
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("is_value", false);
                    setResult(99, i);
                    finish();
                }

                break;
            // A saved row sends only its address text as savedplaces; no coordinates or address
            // parts go with it.
            case R.id.homeLinearLayout:

                if (IS_FROM_HOME) {
                    Intent i = new Intent();
                    i.putExtra("savedplaces", shome);
                    i.putExtra("is_value", true);
                    setResult(888, i);
                    finish();
                } else {
                    Intent i = new Intent(AddSavedPlacesActivity.this, SavePlaceActivity.class);
                    i.putExtra("savedplaces", shome);
                    startActivityForResult(i, 999);
                }

                break;

            // Same as the home row, with swork as the address text.
            case R.id.workLinearLayout:
                if (IS_FROM_HOME) {
                    Intent i = new Intent();
                    i.putExtra("savedplaces", swork);
                    i.putExtra("is_value", true);
                    setResult(888, i);
                    finish();
                } else {
                    Intent i = new Intent(AddSavedPlacesActivity.this, SavePlaceActivity.class);
                    i.putExtra("savedplaces", swork);
                    startActivityForResult(i, 999);
                }

                break;
        }
    }

}
