/*
 * Lets the user choose a pickup point and a drop-off point for a scheduled ride in one of three
 * ways: typing into two fields backed by place autocomplete, dragging the map under a fixed centre
 * pin, or tapping a saved home or work row. Each way writes into paired source and destination
 * coordinate fields. The first GPS fix and each later map drag send a Location to
 * FetchAddressIntentService, and AddressResultReceiver writes the reply into the matching text
 * field and address-part fields. Picking an autocomplete row fetches place details and, once both
 * coordinate pairs are non-zero, forwards everything to CurrentToDestinationClickActivity.
 * isForSource is set by text changes and IS_FROM_SOURCE by focus changes, so the order of the
 * user's actions decides which side a new coordinate lands on. The map itself is requested only
 * once the sliding panel first collapses.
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
 * OnMapReadyCallback receives the map from getMapAsync, View.OnClickListener serves the buttons
 * and rows routed through one switch, and OnConnectionFailedListener is required by
 * enableAutoManage on the Places client.
 */
public class SetPickupWindowActivity extends ActionBarActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    EditText currentlocationEdittext, destinationlocationEdittext;
    private SlidingUpPanelLayout mLayout;
    /**
     * Starts false, so the first camera change after the map loads (the initial moveCamera) does
     * not overwrite a coordinate.
     */
    private boolean flag = false;
    /**
     * Never reassigned in this class, so the extra "a" always carries true.
     */
    private boolean isScheduled = true;
    private GoogleMap googleMap;
    /**
     * Stays false until AddressResultReceiver writes the first source address, so that text change
     * does not filter the autocomplete list; later edits to the source field do.
     */
    private boolean startFlag = false;
    /**
     * Set by the "destination later" row and cleared when the destination field gains focus; while
     * it is true, startIntentService does nothing, so map drags still update coordinates but no
     * longer refresh either address field.
     */
    private boolean DESTINATIONLATER = false;
    /**
     * Set only by focus changes: true after the source field gains focus, false after the
     * destination field does. It decides which coordinate pair a map drag overwrites and where
     * onMapReady first centres the camera.
     */
    private boolean IS_FROM_SOURCE = false;
    /**
     * Ensures that only the first source address received moves focus on to the destination field.
     */
    private boolean FIRST_ADDRESS = true;
    private ImageView backImageView;
    private FrameLayout fl;
    private LatLng destinationPosition;
    /**
     * Filled once from the GPS tracker in setScreenView and left at 0.0 when no location is
     * available. Home, work and saved-place launches send these values as the source, not
     * sourceLatitude.
     */
    private double currentLatitude, currentLongitude;
    /**
     * A pair equal to (0.0, 0.0) counts as unset in the place-details callback; the GPS fix fills
     * it at start and a later drag or autocomplete pick can replace it.
     */
    private double sourceLatitude, sourceLongitude;
    private double destinationLatitude, destinationLongitude;
    private ListView listview;
    /**
     * 0 until the first edit, 1 after the source field's text changes, and 2 after the destination
     * field's text changes. Text set by code counts as well, so AddressResultReceiver filling a
     * field also changes this value.
     */
    private int isForSource = 0;
    private ImageView dotImageView, squareImageView;
    /**
     * Fields ending in D are written by the destination branches and fields ending in S by the
     * source branches, either from a geocoder reply or cleared on an autocomplete pick.
     */
    private String adminD, subAdminD, localityD, subLocalityD, premisesD, mStreetOutputD;
    private String adminS, subAdminS, localityS, subLocalityS, premisesS, mStreetOutputS;
    private String countryNameS, featureNameS, countryNameD, featureNameD,
            countryCodeS, countryCodeD, postalcodeS, postalcodeD;
    private GooglePlacesAutocompleteAdapter dataAdapter;
    private GoogleApiClient mGoogleApiClient;
    private String shome, swork, pickaddress, desaddress, time, date, datetime;
    private Button doneButton, myLocationButton;
    private GPSTracker gps;
    private LinearLayout homeLinearLayout, workLinearLayout, ll_destination_later, savedplacesLinearLayout;
    private TextView homeaddressTextView, workaddressTextView;
    private TextView addhomeTextView, addworkTextView, datetimeTextView;

    private PreferenceSettings mPreferenceSettings;

    private static final String TAG = "DemoActivity";

    /**
     * Handed, with the Places client, to GooglePlacesAutocompleteAdapter when the list adapter is
     * built.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));

    /**
     * Receives the details for the autocomplete row just picked. On failure it only releases the
     * buffer. On success it stores the place's coordinates on the side chosen by isForSource, then
     * forwards both sides only if neither pair is still (0.0, 0.0).
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {

            if (!places.getStatus().isSuccess()) {
                places.release();
            } else {
                // Only the first entry is read; the request was made by one place ID.
                final Place place = places.get(0);
                // The Location only carries the coordinates into the fields below; it is not sent
                // anywhere.
                Location loc = new Location("Placeprovider");
                loc.setLatitude(place.getLatLng().latitude);
                loc.setLongitude(place.getLatLng().longitude);
                // With isForSource still 0, neither pair changes, but the checks below still run.
                if (isForSource == 1) {
                    sourceLatitude = loc.getLatitude();
                    sourceLongitude = loc.getLongitude();
                } else if (isForSource == 2) {
                    destinationLatitude = loc.getLatitude();
                    destinationLongitude = loc.getLongitude();
                }

                Log.e("xxxxxxxx", "MyPlaces details received: " + place.getName() + loc.getLatitude() + loc.getLongitude());

                // Every read from place happens above this call, because release frees the buffer
                // that backs it.
                places.release();

                // This local shadows the field of the same name. Worked case: the source holds a
                // GPS fix and the destination is still (0.0, 0.0), so only the destination toast
                // shows and no screen starts. If both pairs are unset, both toasts show.
                boolean flag = true;
                if (sourceLatitude == 0.0 && sourceLongitude == 0.0) {
                    flag = false;
                    Toast.makeText(SetPickupWindowActivity.this, "Please set source location", Toast.LENGTH_SHORT).show();
                }
                if (destinationLatitude == 0.0 && destinationLongitude == 0.0) {
                    flag = false;
                    Toast.makeText(SetPickupWindowActivity.this, "Please set destination location", Toast.LENGTH_SHORT).show();
                }

                if (flag) {

                    // These extras match the done-button intent.
                    Intent i = new Intent(SetPickupWindowActivity.this, CurrentToDestinationClickActivity.class);
                    i.putExtra("soucelatlat", sourceLatitude);
                    i.putExtra("sourcelong", sourceLongitude);
                    i.putExtra("deslat", destinationLatitude);
                    i.putExtra("deslong", destinationLongitude);
                    i.putExtra("destlater", DESTINATIONLATER);
                    i.putExtra("datetime", datetime);
                    i.putExtra("a", isScheduled);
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
                    startActivity(i);
                    finish();
                }
            }
        }
    };

    private AddressResultReceiver mResultReceiver;

    /**
     * Handles a tap on an autocomplete row. It writes the row's primary text into the field that
     * was last edited, resets that side's address parts, and then asks the Places API for the
     * coordinates, which arrive in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final AutocompletePrediction item = dataAdapter.getItem(position);
            final String placeId = item.getPlaceId();
            item.getPrimaryText(null);

            // Setting the text here fires the destination watcher again, which keeps isForSource
            // at 2 and filters the list on the chosen text.
            if (isForSource == 2) {
                destinationlocationEdittext.setText("");
                destinationlocationEdittext.setText(item.getPrimaryText(null));
                desaddress = destinationlocationEdittext.getText().toString();
                // The chosen text goes on as the premise: this path geocodes nothing.
                premisesD = desaddress;
                // Clears parts left over from an earlier map drag, so the next screen does not get
                // a street or postcode that belongs to another point.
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
            // This check runs after the destination branch, but the destination branch does not
            // change isForSource, so the two branches never both run for one tap.
            if (isForSource == 1) {
                currentlocationEdittext.setText("");
                currentlocationEdittext.setText(item.getPrimaryText(null));
                pickaddress = currentlocationEdittext.getText().toString();
                premisesS = pickaddress;
                adminS = "";
                subAdminS = "";
                localityS = "";
                subLocalityS = "";
                countryCodeS = "";
                countryNameS = "";
                featureNameS = "";
                postalcodeS = "";
                premisesS = "";
                mStreetOutputS = "";
                // Moving focus to the destination field runs its focus listener, which also clears
                // DESTINATIONLATER.
                destinationlocationEdittext.requestFocus();
            }

            // The request is asynchronous, and its result reaches mUpdatePlaceDetailsCallback.
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pickup_window);

        // Read before the online check, so onResume can still use it when initialize was skipped.
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();

        // When offline, nothing is initialised, and onResume finds no views to refresh.
        if (Utils.isOnline(this)) {
            initialize();
        } else {
            Utils.showInternetDialog(this);
        }
    }

    private void initialize() {
        // The Handler is created on the main thread, so onReceiveResult always runs there and may
        // touch views.
        mResultReceiver = new AddressResultReceiver(new Handler());
        // Must run before showSlidingPanel, which uses mLayout and the list and fields found here.
        setScreenView();
        showSlidingPanel();
    }

    private Context getContext() {
        return this;
    }

    private void setScreenView() {

        // The launching intent must carry extras. String.valueOf turns a missing value into the
        // text "null". For example, "Friday" and "10:30" give "Friday at 10:30", which is shown
        // and then forwarded as "datetime".
        time = String.valueOf(getIntent().getExtras().getString("puttime"));
        date = String.valueOf(getIntent().getExtras().getString("putdate"));
        datetime = date + " at " + time;
        Log.e("full", datetime);
        datetimeTextView = (TextView) findViewById(R.id.datetimeTextView);
        datetimeTextView.setText(datetime);
        myLocationButton = (Button) findViewById(R.id.myLocationButton);

        doneButton = (Button) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);

        ll_destination_later = (LinearLayout) findViewById(R.id.ll_destination_later);
        ll_destination_later.setOnClickListener(this);

        // Sliding Panel
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        fl = (FrameLayout) findViewById(R.id.fl);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(this);

        dotImageView = (ImageView) findViewById(R.id.dotImageView);
        squareImageView = (ImageView) findViewById(R.id.squareImageView);

        homeLinearLayout = (LinearLayout) findViewById(R.id.homeLinearLayout);
        homeLinearLayout.setOnClickListener(this);
        workLinearLayout = (LinearLayout) findViewById(R.id.workLinearLayout);
        workLinearLayout.setOnClickListener(this);
        addhomeTextView = (TextView) findViewById(R.id.addhomeTextView);
        addworkTextView = (TextView) findViewById(R.id.addworkTextView);
        homeaddressTextView = (TextView) findViewById(R.id.homeaddressTextView);
        workaddressTextView = (TextView) findViewById(R.id.workaddressTextView);
        savedplacesLinearLayout = (LinearLayout) findViewById(R.id.savedplacesLinearLayout);
        savedplacesLinearLayout.setOnClickListener(this);

        // With no saved home address, or an empty one, the add-home label gets a 12.5 dp top
        // margin and the row stops taking clicks. Otherwise the address is shown under the home
        // label.
        if (mPreferenceSettings.getHomeAddress(null) != null) {
            shome = mPreferenceSettings.getHomeAddress(null);
            if (shome.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, (int) (Utils.convertDpToPixel(12.5f)), 0, 0);
                addhomeTextView.setLayoutParams(llp);
                // This comes after setOnClickListener, which would turn clicking back on if called
                // later.
                homeLinearLayout.setClickable(false);

            } else {
                homeaddressTextView.setText(shome);
                homeaddressTextView.setVisibility(View.VISIBLE);
                addhomeTextView.setText(getResources().getString(R.string.home));

            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) (Utils.convertDpToPixel(12.5f)), 0, 0);
            addhomeTextView.setLayoutParams(llp);
            homeLinearLayout.setClickable(false);
        }

        // Same handling as home, using the saved work address.
        if (mPreferenceSettings.getWorkAddress(null) != null) {
            swork = mPreferenceSettings.getWorkAddress(null);
            if (swork.isEmpty()) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, (int) (Utils.convertDpToPixel(12.5f)), 0, 0);
                addworkTextView.setLayoutParams(llp);
                workLinearLayout.setClickable(false);
            } else {
                workaddressTextView.setText(swork);
                workaddressTextView.setVisibility(View.VISIBLE);
                addworkTextView.setText(getResources().getString(R.string.work));
            }
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, (int) (Utils.convertDpToPixel(12.5f)), 0, 0);
            addworkTextView.setLayoutParams(llp);
            workLinearLayout.setClickable(false);
        }


        // A fix becomes both the current position and the pickup point, and reverse geocoding it
        // with isforsource true fills the source field.
        gps = new GPSTracker(SetPickupWindowActivity.this);
        if (gps.canGetLocation()) {
            currentLatitude = gps.getLatitude();
            currentLongitude = gps.getLongitude();
            try {
                sourceLatitude = currentLatitude;
                sourceLongitude = currentLongitude;
                Location mLocation = new Location("");
                mLocation.setLatitude(currentLatitude);
                mLocation.setLongitude(currentLongitude);
                startIntentService(mLocation, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Without a fix, the current and source pairs stay at 0.0, and onMapReady then centres
            // on (0, 0).
            gps.showSettingsAlert();
        }

        try {
            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle and reports failures to onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addApi(Places.GEO_DATA_API).build();
        } catch (Exception e) {
        }



        // These are found after startIntentService has run, but the geocoder reply is posted
        // through the main-thread Handler, so it arrives only after setScreenView returns.
        destinationlocationEdittext = (EditText) findViewById(R.id.destinationlocationEdittext);

        currentlocationEdittext = (EditText) findViewById(R.id.currentlocationEdittext);


        dataAdapter = new GooglePlacesAutocompleteAdapter(this, mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(dataAdapter);
        listview.setTextFilterEnabled(true);
        listview.setOnItemClickListener(mAutocompleteClickListener);

        // Each change to the destination text refilters the suggestions, reattaches the adapter
        // and marks the destination as the side for the next pick.
        destinationlocationEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                dataAdapter.getFilter().filter(s.toString());
                listview.setAdapter(dataAdapter);
                isForSource = 2;


            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        currentlocationEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // startFlag keeps the automatic first fill of the source field from opening
                // suggestions.
                if (startFlag) {
                    dataAdapter.getFilter().filter(s.toString());
                    listview.setAdapter(dataAdapter);

                }

                // Set even while startFlag is false, so the first automatic fill also marks the
                // source side.
                isForSource = 1;
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus makes the map's side the source and highlights the source marker. Losing
        // focus switches the highlight to the destination marker, and both cases expand the panel.
        currentlocationEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b) {
                    IS_FROM_SOURCE = true;
                    dotImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle));
                    squareImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                    currentlocationEdittext.setTextColor(getResources().getColor(R.color.black));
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

        // Focusing the destination makes map drags update the destination and turns geocoding back
        // on. An empty source field gets the last geocoded pickup text back.
        destinationlocationEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    IS_FROM_SOURCE = false;
                    DESTINATIONLATER = false;
                    if (currentlocationEdittext.getText().toString().isEmpty()) {
                        currentlocationEdittext.setText(pickaddress);
                        // Setting the source text just above fires its watcher, which sets
                        // isForSource to 1, so this must come after it to keep the destination
                        // selected.
                        isForSource = 2;
                    }
                }

            }
        });
    }

    private void initilizeMap() {
        // Without this check, every collapse of the panel would request the map again.
        if (googleMap == null) {

            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }
    }


    /**
     * Starts expanded so the fields and suggestions show first. The map loads only when the panel
     * is collapsed.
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


                // Collapsing loads the map, empties the suggestion list and takes focus off the
                // destination, which hands control to the pin.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    initilizeMap();
                    listview.setAdapter(null);
                    destinationlocationEdittext.clearFocus();
                }
            }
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

        // Bottom padding in pixels moves the map's visual centre, and so the camera target, up
        // from the panel area.
        googleMap.setPadding(0, 0, 0, 200);

        googleMap.setMyLocationEnabled(true);

        // Recentres on the pickup coordinates, not the raw GPS fix, and hides the button until the
        // camera next starts moving.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));
            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

        // Only the latitude is tested to decide whether a pair is set. For example, with
        // IS_FROM_SOURCE false and destinationLatitude 0.0, the camera centres on the GPS position
        // at zoom 14.
        CameraPosition cameraPosition;
        if (IS_FROM_SOURCE) {
            if (sourceLatitude != 0.0) {
                cameraPosition = new CameraPosition.Builder().target(new LatLng((sourceLatitude), sourceLongitude)).zoom(14).build();

            } else {
                cameraPosition = new CameraPosition.Builder().target(new LatLng((currentLatitude), currentLongitude)).zoom(14).build();

            }
        } else {
            if (destinationLatitude != 0.0) {
                cameraPosition = new CameraPosition.Builder().target(new LatLng((destinationLatitude), destinationLongitude)).zoom(14).build();
            } else {
                cameraPosition = new CameraPosition.Builder().target(new LatLng((currentLatitude), currentLongitude)).zoom(14).build();

            }
        }
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // The pin sits over the centre of the map container and never moves. Dragging moves the
        // map beneath it, so the camera target is the point under the pin.
        ImageView dropPinView = new ImageView(this);
        dropPinView.setImageResource(R.drawable.ic_pin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        params.setMargins(0, (int) (25 * density), (int) (0.9 * density), 0);
        dropPinView.setLayoutParams(params);
        fl.addView(dropPinView);


        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);

        // After the skipped first change, each camera change hides the panel, writes the camera
        // target into the side chosen by IS_FROM_SOURCE, and reverse-geocodes it.
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                if (flag) {
                    mLayout.setPanelHeight(0);
                    Log.e("ZOOM", "" + cameraPosition.zoom);
                    // Reads the target from the map instead of the callback argument; both
                    // describe the same camera.
                    destinationPosition = googleMap.getCameraPosition().target;
                    try {
                        Location mLocation = new Location("");
                        if (IS_FROM_SOURCE) {
                            sourceLatitude = destinationPosition.latitude;
                            sourceLongitude = destinationPosition.longitude;
                        } else {
                            destinationLatitude = destinationPosition.latitude;
                            destinationLongitude = destinationPosition.longitude;
                        }
                        mLocation.setLatitude((destinationPosition.latitude));
                        mLocation.setLongitude(destinationPosition.longitude);

                        // Passing IS_FROM_SOURCE makes the reply fill the same side whose
                        // coordinates were just written.
                        startIntentService(mLocation, IS_FROM_SOURCE);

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                finish();
                break;
            // Sends whatever both sides hold with the same extras as the place-details callback.
            // Unlike that callback, it does not check for (0.0, 0.0) pairs.
            case R.id.doneButton:
                Intent i = new Intent(SetPickupWindowActivity.this, CurrentToDestinationClickActivity.class);
                i.putExtra("soucelatlat", sourceLatitude);
                i.putExtra("sourcelong", sourceLongitude);
                i.putExtra("deslat", destinationLatitude);
                i.putExtra("deslong", destinationLongitude);
                i.putExtra("destlater", DESTINATIONLATER);
                i.putExtra("datetime", datetime);
                i.putExtra("a", isScheduled);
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
                startActivity(i);
                finish();
                break;
            // Home and work share this branch; forHome picks which saved coordinates and ID are
            // used. Rows without a saved address were made non-clickable in setScreenView.
            case R.id.homeLinearLayout:
            case R.id.workLinearLayout:
                boolean forHome = view.getId() == R.id.homeLinearLayout;
                Toast.makeText(SetPickupWindowActivity.this, forHome ? "Home Linearlayout" : "Work Linearlayout", Toast.LENGTH_SHORT).show();
                Intent l = new Intent(SetPickupWindowActivity.this, CurrentToDestinationClickActivity.class);
                l.putExtra("soucelatlat", currentLatitude);
                l.putExtra("sourcelong", currentLongitude);
                // The saved coordinate is a string, so Double.parseDouble throws on a null or
                // non-numeric value.
                l.putExtra("deslat", Double.parseDouble(forHome ? mPreferenceSettings.getHomeLat(null) : mPreferenceSettings.getWorkLat(null)));
                l.putExtra("deslong", Double.parseDouble(forHome ? mPreferenceSettings.getHomeLong(null) : mPreferenceSettings.getWorkLong(null)));
                l.putExtra("destlater", false);
                l.putExtra("datetime", datetime);
                l.putExtra("a", isScheduled);
                l.putExtra("premiseS", premisesS);
                l.putExtra("streetS", mStreetOutputS);
                l.putExtra("countyS", subAdminS);
                l.putExtra("townS", localityS);
                l.putExtra("postcodeS", postalcodeS);
                l.putExtra("countryS", countryCodeS);
                // The destination comes from saved coordinates only, so its address parts are sent
                // as empty strings.
                for (String key : new String[]{"premiseD", "streetD", "countyD", "townD", "postcodeD", "countryD"}) {
                    l.putExtra(key, "");
                }
                l.putExtra("for_home", forHome);
                l.putExtra("for_work", !forHome);
                l.putExtra("id", forHome ? mPreferenceSettings.getHAddressId() : mPreferenceSettings.getWAddressId());
                startActivity(l);
                finish();
                break;
            // Unlike the other launches, this does not finish, so the screen stays on the back
            // stack and onResume refreshes its labels when the user returns.
            case R.id.savedplacesLinearLayout:
                Toast.makeText(SetPickupWindowActivity.this, "Saved Places", Toast.LENGTH_SHORT).show();
                Intent j = new Intent(SetPickupWindowActivity.this, ChoosePlaceActivity.class);
                j.putExtra("soucelatlat", currentLatitude);
                j.putExtra("sourcelong", currentLongitude);
                j.putExtra("datetime", datetime);
                j.putExtra("a", isScheduled);
                j.putExtra("premiseS", premisesS);
                j.putExtra("streetS", mStreetOutputS);
                j.putExtra("countyS", subAdminS);
                j.putExtra("townS", localityS);
                j.putExtra("postcodeS", postalcodeS);
                j.putExtra("countryS", countryCodeS);
                startActivity(j);
                break;
            // Collapsing the panel also runs the collapse handler, which loads the map. Setting
            // DESTINATIONLATER stops further reverse geocoding until the destination field gains
            // focus again.
            case R.id.ll_destination_later:
                doneButton.setText(getResources().getString(R.string.confirm));
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                destinationlocationEdittext.clearFocus();
                DESTINATIONLATER = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // homeaddressTextView is null only when initialize was skipped.
        if (homeaddressTextView == null) return;
        // Reloads both saved addresses, so changes made on another screen show when this one
        // returns.
        shome = mPreferenceSettings.getHomeAddress(null);
        homeaddressTextView.setText(shome);
        swork = mPreferenceSettings.getWorkAddress(null);
        workaddressTextView.setText(swork);
    }

    /**
     * Left empty; enableAutoManage needs a listener here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Receives the reverse-geocoding reply from FetchAddressIntentService and writes it into the
     * source or destination field and that side's address-part fields.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            resultData.getString("com.elvoria.bmdemo.RESULT_DATA_KEY");
            String mStreetOutput = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_STREET");
            String adminArea = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_ADMIN_AREA");
            String subAdminArea = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_SUB_ADMIN_AREA");
            String locality = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_LOCALITY");
            String subLocality = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_SUB_LOCALITY");
            String countryCode = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_COUNTRY_CODE");
            String countryName = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_COUNTRY_NAME");
            String featureName = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_FEATURE_NAME");
            String postalCode = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_POSTAL_CODE");
            String premises = resultData.getString("com.elvoria.bmdemo.LOCATION_DATA_PREMISES");
            // Read under the same key startIntentService sent, and it decides which side the reply
            // fills. This local shadows the activity's isForSource field.
            boolean isForSource = resultData.getBoolean("isforsource", false);

            // A street such as "Unnamed Road, Main Rd" becomes "Main Rd".
            if (mStreetOutput != null && mStreetOutput.contains("Unnamed Road, ")) {
                mStreetOutput = mStreetOutput.replace("Unnamed Road, ", "");
            }
            // Parts are joined in order from smallest to largest, each with a leading ", ", and
            // the first separator is dropped: premises "12" and locality "Town" give "12, Town".
            String address = "";

            // A part is skipped when it is null, empty or the literal text "null". Premises and
            // subLocality are also skipped when they equal "Unnamed Road".
            if (premises != null && premises.length() > 0 && !premises.equalsIgnoreCase("null") && !premises.equalsIgnoreCase("Unnamed Road")) {
                address += ", " + premises;
            }

            if (subLocality != null && subLocality.length() > 0 && !subLocality.equalsIgnoreCase("null") && !subLocality.equalsIgnoreCase("Unnamed Road")) {
                address += ", " + subLocality;
            }

            if (locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null")) {
                address += ", " + locality;
            }

            if (subAdminArea != null && subAdminArea.length() > 0 && !subAdminArea.equalsIgnoreCase("null")) {
                address += ", " + subAdminArea;
            }

            if (adminArea != null && adminArea.length() > 0 && !adminArea.equalsIgnoreCase("null")) {
                address += ", " + adminArea;
            }

            if (postalCode != null && postalCode.length() > 0 && !postalCode.equalsIgnoreCase("null")) {
                address += ", " + postalCode;
            }


            if (countryName != null && countryName.length() > 0 && !countryName.equalsIgnoreCase("null")) {
                address += ", " + countryName;
            }
            if (address.startsWith(", ")) {
                address = address.substring(2);
            }

            // The street line is preferred, and the joined address is used only when there is no
            // street. For example, no street, premises "12" and locality "Town" give "12, Town".
            if (isForSource) {
                // Setting this text fires the source watcher, which sets isForSource to 1. Because
                // startFlag is still false on the first reply, that first fill does not filter the
                // list.
                currentlocationEdittext.setText("");
                if (mStreetOutput != null && mStreetOutput.length() > 0 && !mStreetOutput.equalsIgnoreCase("null")) {
                    currentlocationEdittext.setText(mStreetOutput);
                } else {
                    currentlocationEdittext.setText(address);
                }
                startFlag = true;
                pickaddress = currentlocationEdittext.getText().toString();
                // The focus move runs the destination focus listener, which turns IS_FROM_SOURCE
                // off, so later map drags set the destination.
                if (FIRST_ADDRESS) {
                    destinationlocationEdittext.requestFocus();
                    FIRST_ADDRESS = false;
                }

                adminS = adminArea;
                subAdminS = subAdminArea;
                localityS = locality;
                subLocalityS = subLocality;
                countryCodeS = countryCode;
                countryNameS = countryName;
                featureNameS = featureName;
                postalcodeS = postalCode;
                premisesS = premises;
                mStreetOutputS = mStreetOutput;
            } else {
                // Setting this text fires the destination watcher, which filters suggestions on
                // the geocoded address and sets isForSource to 2.
                destinationlocationEdittext.setText("");
                if (mStreetOutput != null && mStreetOutput.length() > 0 && !mStreetOutput.equalsIgnoreCase("null")) {
                    destinationlocationEdittext.setText(mStreetOutput);
                } else {
                    destinationlocationEdittext.setText(address);
                }
                desaddress = destinationlocationEdittext.getText().toString();
                adminD = adminArea;
                subAdminD = subAdminArea;
                localityD = locality;
                subLocalityD = subLocality;
                countryCodeD = countryCode;
                countryNameD = countryName;
                featureNameD = featureName;
                postalcodeD = postalCode;
                premisesD = premises;
                mStreetOutputD = mStreetOutput;

            }


            Log.e("DemoActivity", "onReceiveResult: " + mStreetOutput + " ! " + adminArea + " ! " + subAdminArea + " ! " +
                    locality + " ! " + subLocality + " ! " + countryCode + " ! " + countryName + " ! " + featureName + " ! " +
                    postalCode + " ! " + premises);
        }
    }


    /**
     * Skipped for both sides while DESTINATIONLATER is true, so coordinates can change without
     * their address text.
     */
    protected void startIntentService(Location mLocation, boolean isforsource) {
        if (!DESTINATIONLATER) {
            Intent intent = new Intent(this, FetchAddressIntentService.class);
            // The receiver is sent as a parcelable extra, and the service replies through it to
            // the Handler created in initialize.
            intent.putExtra("com.elvoria.bmdemo.RECEIVER", mResultReceiver);
            intent.putExtra("com.elvoria.bmdemo.LOCATION_DATA_EXTRA", mLocation);
            intent.putExtra("isforsource", isforsource);
            startService(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }
}
