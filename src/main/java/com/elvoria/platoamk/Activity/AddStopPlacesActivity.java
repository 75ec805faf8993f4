/*
 * Lets the user choose a stop in three ways: by typing into a search field backed by a Places
 * autocomplete list, by tapping a saved home or work address, or by panning the map under a fixed
 * centre pin. When online, onCreate calls initialize, which binds the views, reads one GPS fix,
 * builds the Places client and adapter, and then opens the sliding panel. The map loads only when
 * the panel collapses; each later camera move starts FetchAddressIntentService, and
 * AddressResultReceiver writes the returned address into the search field. The shared fields loc
 * and desaddress hold the current choice. Every confirmed choice finishes with setResult(from,
 * intent) carrying is_value, desaddress, lat and lng, while back returns RESULT_OK with is_value
 * false.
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

public class AddStopPlacesActivity extends ActionBarActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Tag used for the panel and address log lines.
     */
    private static final String TAG = "DemoActivity";
    /**
     * Fixed bounding box handed to the autocomplete adapter; LatLngBounds takes the south-west
     * corner first and the north-east corner second.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));
    private Button myLocationButton, doneButton;
    private ImageView backImageView;
    private SlidingUpPanelLayout mLayout;
    private ListView listview;
    private GooglePlacesAutocompleteAdapter dataAdapter;
    private FrameLayout fl;
    /**
     * Last camera target, read in the camera-change listener and copied into loc.
     */
    private LatLng position;
    private EditText destinationlocationEdittext;
    private GoogleMap googleMap;
    /**
     * GPS fix read once in setScreenView. Both stay 0.0 when no location is available, so the map
     * would then centre on 0,0.
     */
    double latitude, longitude;
    /**
     * Written only in setScreenView, from the same fix as latitude and longitude.
     */
    private static LatLng LAT_LNG;
    private GPSTracker gps;
    private String desaddress;
    /**
     * Coordinates returned by Done. Camera moves update this object in place, and the
     * place-details callback replaces it; until either happens it holds the 0,0 of the Location
     * built in onCreate.
     */
    private Location loc;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in initialize and passed to the geocoding service with each request.
     */
    private AddressResultReceiver mResultReceiver;
    private LinearLayout homeLinearLayout, workLinearLayout;
    private TextView addhomeTextView, addworkTextView, homeaddressTextView, workaddressTextView;
    private PreferenceSettings mPreferenceSettings;
    /**
     * Cached saved addresses; they stay null when the preference is missing.
     */
    private String shome, swork;
    /**
     * Skips the first camera change after the map gets its initial position, so that opening the
     * map does not reverse-geocode and overwrite the search text.
     */
    boolean flag = false;
    /**
     * Code taken from the launching intent and echoed back as the result code of every confirmed
     * choice; back uses RESULT_OK instead.
     */
    int from = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stop_places);
        // Defaults to 0 when the caller sets no "from" extra.
        from = getIntent().getIntExtra("from", 0);
        // Built before any map exists so that Done can always read coordinates from loc.
        loc = new Location("xyz");
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        // When offline nothing is bound and the views stay unset; onActivityResult retries
        // initialize later.
        if (Utils.isOnline(this)) {
            initialize();
        } else {
            Utils.showInternetDialog(this);
        }
    }

    private void initialize() {
        // Handler() binds to the looper of the thread running onCreate, the main thread, so
        // onReceiveResult can safely touch the EditText.
        mResultReceiver = new AddressResultReceiver(new Handler());
        // Must run before showSlidingPanel, because the panel listener uses mLayout, listview and
        // the search field that are bound here.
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
        gps = new GPSTracker(this);
        // The fix is read once and never refreshed; without one, the settings prompt is shown and
        // latitude and longitude stay 0.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            LAT_LNG = new LatLng(latitude, longitude);
        } else {
            gps.showSettingsAlert();
        }

        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle under client id 0, and reports failures to onConnectionFailed.
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addApi(Places.GEO_DATA_API)
                    .build();
        } catch (Exception e) {
        }


        homeLinearLayout = (LinearLayout) findViewById(R.id.homeLinearLayout);
        // setOnClickListener makes the row clickable, so the setClickable(false) calls below must
        // come after it to take effect.
        homeLinearLayout.setOnClickListener(this);
        workLinearLayout = (LinearLayout) findViewById(R.id.workLinearLayout);
        workLinearLayout.setOnClickListener(this);
        addhomeTextView = (TextView) findViewById(R.id.addhomeTextView);
        addworkTextView = (TextView) findViewById(R.id.addworkTextView);
        homeaddressTextView = (TextView) findViewById(R.id.homeaddressTextView);
        workaddressTextView = (TextView) findViewById(R.id.workaddressTextView);


        // A non-empty saved home address is shown and the row is relabelled; a missing or empty
        // one leaves the row unclickable, so onClick only reaches the home case when an address
        // exists.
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

            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
            homeLinearLayout.setClickable(false);
        }


        // Same rule for the work row: the address is shown only when it is present and non-empty,
        // otherwise the row cannot be clicked.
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
                addworkTextView.setText(getResources().getString(R.string.work));
            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) Utils.convertDpToPixel(12.5f), 0, 0);
            workLinearLayout.setClickable(false);
        }


        destinationlocationEdittext = (EditText) findViewById(R.id.destinationlocationEdittext);
        // Taking focus at start, with the panel opened expanded, shows the suggestion list first.
        destinationlocationEdittext.requestFocus();
        // Regaining focus after a collapse expands the panel again and reattaches the adapter,
        // which the collapse handler detaches.
        destinationlocationEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    listview.setAdapter(dataAdapter);
                }
            }
        });
        // The adapter queries through mGoogleApiClient, so it must be created after the builder
        // above.
        dataAdapter = new GooglePlacesAutocompleteAdapter(this, mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(dataAdapter);
        listview.setTextFilterEnabled(true);
        // Tapping a suggestion starts a place-details lookup, and that lookup's callback finishes
        // the activity.
        listview.setOnItemClickListener(mAutocompleteClickListener);
        destinationlocationEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke refilters the suggestions; the adapter is set again in case a
                // panel collapse removed it.
                dataAdapter.getFilter().filter(s.toString());
                listview.setAdapter(dataAdapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * The map is only loaded once the panel first collapses, not in onCreate.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }
    }


    /**
     * Returns the activity itself as the Context.
     */
    public Context getContext() {
        return this;
    }

    private void showSlidingPanel() {

        // The panel opens expanded, with a collapsed height of 240 pixels.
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
                // On collapse the map is requested, guarded by googleMap being null. The list is
                // then emptied and focus dropped, so a later tap on the field fires the focus
                // listener again.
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
        // Back always reports RESULT_OK with is_value false and never uses from, so the caller
        // sees a cancel through the flag and not through the result code.
        Intent i = new Intent();
        i.putExtra("is_value", false);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like back.
        onBackPressed();
        return true;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // A bottom padding of 200 pixels keeps the map's own UI above the panel area; padding also
        // shifts the point the camera treats as its centre.
        googleMap.setPadding(0, 0, 0, 200);
        googleMap.setMyLocationEnabled(true);
        // The recentre button animates to the stored GPS fix at zoom 14 and hides itself; the
        // move-started listener shows it again whenever the camera starts moving.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(14).build();
                googleMap.setMyLocationEnabled(true);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                myLocationButton.setVisibility(View.INVISIBLE);
            }
        });
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                myLocationButton.setVisibility(View.VISIBLE);
            }
        });

        try {
            // setMapStyle returns false when the style JSON cannot be parsed, and a missing raw
            // resource throws NotFoundException; in both cases the map keeps its default style.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));

            if (!success) {
                Log.e("DemoActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("DemoActivity", "Can't find style. Error: ", e);
        }
        // The first placement at the GPS fix, zoom 14. The camera change it triggers is the one
        // that flag skips.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(14).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // The pin is an ImageView laid over the centre of the map's frame, not a map marker, so it
        // stays still while the map pans and the camera target under it is the chosen point.
        ImageView dropPinView = new ImageView (this);
        dropPinView.setImageResource (R.drawable.ic_pin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        float density = getResources ().getDisplayMetrics ().density;
        // The top margin is -28 dp, which raises the pin from exact centre. At density 2 that is
        // -56 px, and the right margin of 0.90 dp becomes (int) 1.8 = 1 px.
        params.setMargins (0,(int) (-28 * density),(int) (0.90* density),0);
        dropPinView.setLayoutParams (params);

        fl.addView(dropPinView);
        // The built-in my-location button is turned off because myLocationButton replaces it;
        // rotation is disabled too.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                // After the first skipped change, every camera change hides the panel (height 0),
                // copies the new target into loc so Done returns it, and starts reverse geocoding.
                if (!flag) {
                    flag = true;

                } else {
                    mLayout.setPanelHeight(0);
                    Log.e("ZOOM", "" + cameraPosition.zoom);
                    position = googleMap.getCameraPosition().target;

                    try {
                        // A separate Location goes to the service, while loc is updated in place,
                        // so Done has the new centre even before the address comes back.
                        Location mLocation = new Location("");
                        mLocation.setLatitude(position.latitude);
                        mLocation.setLongitude(position.longitude);
                        loc.setLatitude(position.latitude);
                        loc.setLongitude(position.longitude);
                        // Start service and update UI to reflect new location
                        startIntentService(mLocation, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.doneButton:
                // Done pairs the field's text with loc. Typing alone does not move loc, so the
                // coordinates come from the last camera centre or place lookup.
                desaddress = destinationlocationEdittext.getText().toString();
                i = new Intent();
                i.putExtra("is_value", true);
                i.putExtra("desaddress", desaddress);
                i.putExtra("lat", loc.getLatitude());
                i.putExtra("lng", loc.getLongitude());
                // The result code is the caller's from value, not RESULT_OK.
                setResult(from, i);
                finish();
                break;

            case R.id.homeLinearLayout:
                Toast.makeText(this, "Home Linearlayout", Toast.LENGTH_SHORT).show();
                Intent j;
                j = new Intent();
                j.putExtra("is_value", true);
                j.putExtra("desaddress", shome);
                // Saved coordinates are kept as strings and parsed here; this row is clickable
                // only when setup found a non-empty home address.
                j.putExtra("lat", Double.parseDouble(mPreferenceSettings.getHomeLat(null)));
                j.putExtra("lng", Double.parseDouble(mPreferenceSettings.getHomeLong(null)));
                Log.e("homelatlong", mPreferenceSettings.getHomeLat(null) + " " + mPreferenceSettings.getHomeLong(null));
                setResult(from, j);
                finish();
                break;

            case R.id.workLinearLayout:
                Toast.makeText(this, "Work Linearlayout", Toast.LENGTH_SHORT).show();
                Intent k;
                k = new Intent();
                k.putExtra("is_value", true);
                k.putExtra("desaddress", swork);
                // Same pattern for work: the stored string coordinates are parsed and the result
                // is returned under the from code.
                k.putExtra("lat", Double.parseDouble(mPreferenceSettings.getWorkLat(null)));
                k.putExtra("lng", Double.parseDouble(mPreferenceSettings.getWorkLong(null)));
                Log.e("worklatlong", mPreferenceSettings.getWorkLat(null) + " " + mPreferenceSettings.getWorkLong(null));
                setResult(from, k);
                finish();
                break;

        }


    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * A tapped suggestion fills the field with its primary text and looks up the place by id. The
     * activity is finished in the details callback, not here.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            AutocompletePrediction item = dataAdapter.getItem(position);
            final String placeId = item.getPlaceId();

            item.getPrimaryText(null);
            destinationlocationEdittext.setText(item.getPrimaryText(null));
            desaddress = destinationlocationEdittext.getText().toString();
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * If the status fails, the buffer is released and the activity stays open. On success the
     * first place's coordinates replace loc and are returned together with the text chosen in the
     * list.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            // The place's values are read before release(), because entries of a PlaceBuffer are
            // no longer valid once it is released.
            final Place place = places.get(0);

            loc = new Location("Placeprovider");
            loc.setLatitude(place.getLatLng().latitude);
            loc.setLongitude(place.getLatLng().longitude);

            Log.e("xxxxxxxx", "MyPlaces details received: " + place.getName() + loc.getLatitude() + loc.getLongitude());
            places.release();
            Intent i = new Intent();
            i.putExtra("is_value", true);
            i.putExtra("desaddress", desaddress);
            i.putExtra("lat", loc.getLatitude());
            i.putExtra("lng", loc.getLongitude());
            setResult(from, i);
            finish();


        }
    };

    /**
     * Sends the location, the receiver for the reply and the isforsource flag under the string
     * keys below; this call always passes false.
     */
    protected void startIntentService(Location mLocation, boolean isForSource) {
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("com.elvoria.bmdemo.RECEIVER", mResultReceiver);
        intent.putExtra("com.elvoria.bmdemo.LOCATION_DATA_EXTRA", mLocation);
        intent.putExtra("isforsource", isForSource);
        startService(intent);
    }
    /**
     * Receives the reverse-geocoding reply on the main-thread handler and turns the address parts
     * into one line for the search field.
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
            resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_COUNTRY_CODE");
            String countryName = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_COUNTRY_NAME");
            resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_FEATURE_NAME");
            String postalcode = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_POSTAL_CODE");
            String premises = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_PREMISES");

            resultData.getBoolean("isforsource", false);
            // Builds the fallback address by appending ", " plus each usable part, skipping null,
            // empty and literal "null" values; premises and subLocality also skip "Unnamed Road".
            // For example, locality A and country B give ", A, B", with a leading separator
            // because street starts empty.
            String street = "";

            // Removes every "Unnamed Road, " occurrence from the street line before it is checked.
            if (mStreetOutput != null && mStreetOutput.contains("Unnamed Road, ")) {
                mStreetOutput = mStreetOutput.replace("Unnamed Road, ", "");
            }

            if (premises != null && premises.length() > 0 && !premises.equalsIgnoreCase("null") && !premises.equalsIgnoreCase("Unnamed Road"))
                street = street + ", " + premises;
            if (subLocality != null && subLocality.length() > 0 && !subLocality.equalsIgnoreCase("null") && !subLocality.equalsIgnoreCase("Unnamed Road"))
                street = street + ", " + subLocality;
            if (locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null"))
                street = street + ", " + locality;
            if (subAdmin != null && subAdmin.length() > 0 && !subAdmin.equalsIgnoreCase("null"))
                street = street + ", " + subAdmin;
            if (admin != null && admin.length() > 0 && !admin.equalsIgnoreCase("null"))
                street = street + ", " + admin;
            if (postalcode != null && postalcode.length() > 0 && !postalcode.equalsIgnoreCase("null"))
                street = street + ", " + postalcode;
            if (countryName != null && countryName.length() > 0 && !countryName.equalsIgnoreCase("null"))
                street = street + ", " + countryName;


            // A usable street line wins; the assembled parts are used only when it is null, empty
            // or "null". The result code is not checked, and desaddress mirrors the shown text so
            // a later Done returns it.
            destinationlocationEdittext.setText("");
            if (mStreetOutput != null && mStreetOutput.length() > 0 && !mStreetOutput.equalsIgnoreCase("null"))
                destinationlocationEdittext.setText(mStreetOutput);
            else
                destinationlocationEdittext.setText(street);
            desaddress = destinationlocationEdittext.getText().toString();
            Log.e(TAG, "onReceiveResult: " + mStreetOutput + " " + street);


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 420 retries setup, using the same online check as onCreate; any other
        // code is ignored.
        if (requestCode == 420) {

            if (Utils.isOnline(this)) {
                initialize();
            } else {
                Utils.showInternetDialog(this);
            }
        }
    }


}
