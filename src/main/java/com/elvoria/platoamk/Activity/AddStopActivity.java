/*
 * Screen where the user adds up to three stops after a start address and coordinates passed in the
 * launching Intent. Tapping a stop row opens AddStopPlacesActivity with request code 7, 8 or 9.
 * onActivityResult stores the returned coordinates in destLatlng1 to destLatlng3, fills that row's
 * text, reveals the next row and attaches a delete handler that moves later stops up. The Done
 * button sends the source, all three slots and a count of filled slots to MultiLocationActivity.
 * Setup runs only while Utils.isOnline reports a connection, and is retried on a result with
 * request code 420.
 */
package com.elvoria.platoamk.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.vision.barcode.Barcode;
import com.elvoria.platoamk.Class.GPSTracker;
import com.elvoria.platoamk.Class.GooglePlacesAutocompleteAdapter;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.R;

import java.io.IOException;
import java.util.List;

public class AddStopActivity extends ActionBarActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Recenter button for the map: clicking it animates the camera to the GPS fix and hides it,
     * and any camera move that starts shows it again.
     */
    private Button myLocationButton;
    private static final String TAG = "DemoActivity";

    /**
     * Place suggestions, filtered again with the new text each time currentlocationTextView
     * changes.
     */
    private GooglePlacesAutocompleteAdapter dataAdapter;
    private TextView currentlocationTextView;
    /**
     * Row decorations shown and hidden together with the stops: view appears with the second row,
     * view2 with the third row, and view3 once a third stop is filled.
     */
    private View view,view2, view3;
    /**
     * Delete controls for the first, second and third stop; each gets its click handler only when
     * a result for that slot arrives.
     */
    private ImageView deleteImageView,deleteImageView2, deleteImageView3;
    private ImageView squareImageView,square2ImageView,square3ImageView,square4ImageView;
    private TextView firststopTextView,secondstopTextView,thirdstopTextView;
    private Button doneButton;
    private FrameLayout fl;
    /**
     * Latest camera target, recorded by the camera-change listener once flag is true.
     */
    private LatLng position;
    private Handler handler;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Southwest and northeast corners handed to the autocomplete adapter as its search bounds.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));

    GPSTracker gps;
    /**
     * GPS fix read in setScreenView; both stay 0.0 when no fix is available, so the map then
     * centres on 0,0.
     */
    double latitude, longitude;
    private LatLng LAT_LNG;

    /**
     * A null destination means that slot is empty; the Done button counts the non-null ones.
     * sourceLatlng comes from the launching Intent.
     */
    private LatLng destLatlng1,destLatlng2,destLatlng3,sourceLatlng;

    /**
     * secondstop and thirdstop cache the text set when a result arrives; the delete handlers copy
     * from these caches, not from the TextViews, when moving a stop up a row.
     */
    private String currentaddress,secondstop,thirdstop;
    private ImageView backImageView;

    /**
     * Set only when getLocationFromAddress finds a match; left unchanged when there is no result
     * or an IOException.
     */
    double geocodedLatitude;
    double geocodedLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stop);
        handler = new Handler();

        // While offline the views are not looked up and no listeners are set; setScreenView runs
        // later only through a result with request code 420.
        if (Utils.isOnline(AddStopActivity.this)) {
            setScreenView();
        } else {
            Utils.showInternetDialog(AddStopActivity.this);
        }
    }

    private void setScreenView() {
        // The launching Intent must carry extras, since getExtras returns null without them and
        // this line would throw; a missing lat or lng reads as 0.0.
        currentaddress = getIntent().getExtras().getString("currentlocation");
        sourceLatlng = new LatLng(getIntent().getExtras().getDouble("lat"),getIntent().getExtras().getDouble("lng"));

        fl = (FrameLayout) findViewById(R.id.fl);
        squareImageView = (ImageView) findViewById(R.id.squareImageView);
        square2ImageView = (ImageView) findViewById(R.id.square2ImageView);
        square3ImageView = (ImageView) findViewById(R.id.square3ImageView);
        square4ImageView = (ImageView) findViewById(R.id.square4ImageView);
        deleteImageView = (ImageView) findViewById(R.id.deleteImageView);
        deleteImageView2 = (ImageView) findViewById(R.id.deleteImageView2);
        deleteImageView3 = (ImageView) findViewById(R.id.deleteImageView3);
        view = findViewById(R.id.view);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        firststopTextView = (TextView) findViewById(R.id.firststopTextView);
        firststopTextView.setOnClickListener(this);
        secondstopTextView = (TextView) findViewById(R.id.secondstopTextView);
        secondstopTextView.setOnClickListener(this);
        thirdstopTextView = (TextView) findViewById(R.id.thirdstopTextView);
        thirdstopTextView.setOnClickListener(this);
        doneButton = (Button)findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(this);

        // Current Location
        gps = new GPSTracker(AddStopActivity.this);
        // Without a fix LAT_LNG stays null and latitude and longitude keep their previous values.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            LAT_LNG = new LatLng(latitude,longitude);
        } else {
            gps.showSettingsAlert();
        }

        try {

            // Any exception here is swallowed, leaving mGoogleApiClient null; that null is then
            // passed on to the adapter.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addApi(Places.GEO_DATA_API)
                    .build();

        } catch (Exception e) {
        }

        currentlocationTextView = (TextView) findViewById(R.id.currentlocationTextView);
        // The text is set before the watcher is added, so the starting address does not start a
        // filter run. A null address shows as the text "null".
        currentlocationTextView.setText(""+currentaddress);

        dataAdapter = new GooglePlacesAutocompleteAdapter(AddStopActivity.this, mGoogleApiClient,BOUNDS_GREATER_SYDNEY, null);

        currentlocationTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new filter run over the full current text.
                dataAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts like Back; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // 200 px of bottom padding moves the map's visible centre and controls up.
        googleMap.setPadding(0, 0, 0, 200);
        googleMap.setMyLocationEnabled(true);
        // Clicking recenters on the fix stored in setScreenView, not on a fresh reading.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude))      // Sets the center of the map to location user
                        .zoom(14)// Sets the zoom
                        .build();
                googleMap.setMyLocationEnabled(true);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                myLocationButton.setVisibility(View.INVISIBLE);
            }
        });

        // Any camera move, including one started by the button's own animation, makes the button
        // visible again.
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                myLocationButton.setVisibility(View.VISIBLE);
            }
        });

        try {
            // setMapStyle returns false when the JSON cannot be parsed; a missing raw resource
            // throws instead, so both cases are logged.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));

            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

        // The first centring uses moveCamera with no animation, at zoom 14 on the stored fix.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))      // Sets the center of the map to location user
                .zoom(14)// Sets the zoom
                .build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        ImageView dropPinView = new ImageView(this);
        dropPinView.setImageResource(R.drawable.ic_pin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Margins are in dp converted to pixels: with a density of 2.0, the top margin is 50 px
        // and the right margin is (int) 1.8, which is 1 px.
        final float scale = getResources().getDisplayMetrics().density;
        params.setMargins(0, (int) (25 * scale), (int) (0.90 * scale), 0);
        dropPinView.setLayoutParams(params);

        // The pin is an overlay in the frame, centred by Gravity.CENTER, so it stays still while
        // the map pans beneath it.
        fl.addView(dropPinView);
        // The built-in location button is turned off because myLocationButton handles recentring.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);

        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // While flag is false the callback only sets it to true, so the first camera
                // change after onMapReady or after onStop neither records a target nor clears the
                // map.
                if (flag) {
                    Log.e("ZOOM", "" + cameraPosition.zoom);
                    position = googleMap.getCameraPosition().target;
                    // Every later camera change records the new target and removes all markers and
                    // shapes from the map.
                    googleMap.clear();
                }else{
                    flag = true;
                }

                }
        });
    }

    /**
     * Reset to false in onStop; read and set by the camera-change listener.
     */
    boolean flag = false;

    /**
     * Geocodes the address text and returns the first of up to five matches, or null when there is
     * none or an IOException occurs.
     */
    public Barcode.GeoPoint getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(this);
        List<Address> address;
        Barcode.GeoPoint p1 = null;

        try {
            // Asks for at most five candidates; only index 0 is used.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            Address location = address.get(0);

            geocodedLatitude = location.getLatitude();
            geocodedLongitude = location.getLongitude();
            p1 = new Barcode.GeoPoint(location.getLatitude(),
                    location.getLongitude());
            Log.e("p1", String.valueOf(geocodedLatitude));
            Log.e("p2", String.valueOf(geocodedLongitude));

        } catch (IOException e) {
            // On an IOException p1 is still null, so null is returned and the geocoded fields keep
            // their old values.
            e.printStackTrace();
        }

        return p1;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View view) {
        // Each stop row starts AddStopPlacesActivity with the same number as both the "from" extra
        // and the request code, so the result comes back to the matching slot.
        switch (view.getId()) {
            case R.id.firststopTextView:
                Toast.makeText(this,"First stop",Toast.LENGTH_SHORT).show();
                Intent firstIntent = new Intent(AddStopActivity.this, AddStopPlacesActivity.class);
                firstIntent.putExtra("from", 7);
                startActivityForResult(firstIntent, 7);
                break;

            case R.id.secondstopTextView:
                Toast.makeText(this,"Second stop",Toast.LENGTH_SHORT).show();
                Intent secondstopIntent = new Intent(AddStopActivity.this, AddStopPlacesActivity.class);
                secondstopIntent.putExtra("from", 8);
                startActivityForResult(secondstopIntent, 8);
                break;

            case R.id.thirdstopTextView:
                Toast.makeText(this,"Third stop",Toast.LENGTH_SHORT).show();
                Intent thirdstopIntent = new Intent(AddStopActivity.this, AddStopPlacesActivity.class);
                thirdstopIntent.putExtra("from", 9);
                startActivityForResult(thirdstopIntent, 9);
                break;

            case R.id.backImageView:
                onBackPressed();
                break;

            case R.id.doneButton:
                // Counts filled slots no matter where they are: with only stops one and three set,
                // total is 2.
                int total = 0;
                if(destLatlng1 != null)
                    total++;
                if(destLatlng2 != null)
                    total++;
                if(destLatlng3 != null)
                    total++;
                // The check uses the first stop's text, not total, so a slot with coordinates but
                // no text does not count here.
                if (firststopTextView.getText().toString().isEmpty()) {
                    Toast.makeText(this,"Please Add atleast One Stop",Toast.LENGTH_LONG).show();
                }else{
                    Intent multiIntent = new Intent(AddStopActivity.this, MultiLocationActivity.class);
                    // Empty slots are sent as null extras, and the receiver gets total alongside
                    // them.
                    multiIntent.putExtra("source",sourceLatlng);
                    multiIntent.putExtra("dest1",destLatlng1);
                    multiIntent.putExtra("dest2",destLatlng2);
                    multiIntent.putExtra("dest3",destLatlng3);
                    multiIntent.putExtra("total",total);
                    startActivity(multiIntent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 7, 8 and 9 match the "from" extra sent in onClick and select which of the
        // three stop slots the returned place fills. A result with no Intent (Back) fills none.
        if (requestCode == 7) {
            // The short-circuit covers a result with no Intent, and only an explicit is_value true
            // fills the slot.
            boolean isValue = data != null && data.getBooleanExtra("is_value", false);
            if (isValue) {

                String desAddress = data.getExtras().getString("desaddress");
                Log.e(TAG, "onActivityResult: "+desAddress+data.getExtras().getDouble("lat")+" "+data.getExtras().getDouble("lng"));
                // Coordinates are stored even when desaddress is null, so the slot then counts in
                // total while its row stays hidden.
                destLatlng1 =new LatLng(data.getExtras().getDouble("lat"),data.getExtras().getDouble("lng"));
                if (desAddress != null) {
                    firststopTextView.setText(desAddress);
                    // The Done button turns black once a first stop exists, and the second row
                    // appears with its marker.
                    doneButton.setBackgroundColor(getResources().getColor(R.color.black));
                    view.setVisibility(View.VISIBLE);
                    square2ImageView.setVisibility(View.VISIBLE);
                    square2ImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                    secondstopTextView.setVisibility(View.VISIBLE);
                    // Each new result for slot 1 replaces this listener, so only the newest one
                    // runs.
                    deleteImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Both later stops filled: each moves up one row, the third row is
                            // emptied, and the third-row decorations are hidden. thirdstop keeps
                            // its old text after the move.
                            if (!secondstopTextView.getText().toString().isEmpty() && !thirdstopTextView.getText().toString().isEmpty()) {
                                firststopTextView.setText(secondstop);
                                secondstopTextView.setText(thirdstop);
                                destLatlng1 = destLatlng2;
                                destLatlng2 = destLatlng3;
                                secondstop = secondstopTextView.getText().toString();
                                thirdstopTextView.setText(null);
                                destLatlng3 = null;
                                deleteImageView3.setVisibility(View.GONE);
                                square4ImageView.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                square3ImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                            } else if(!secondstopTextView.getText().toString().isEmpty() && thirdstopTextView.getText().toString().isEmpty()) {
                                // Only a second stop exists: it becomes the first and the second
                                // row is emptied. When the second row is empty, neither branch
                                // runs and the first stop stays.
                                firststopTextView.setText(secondstop);
                                destLatlng1 = destLatlng2;
                                secondstopTextView.setText(null);
                                destLatlng2 = null;
                                deleteImageView2.setVisibility(View.GONE);
                                deleteImageView.setVisibility(View.GONE);
                                square3ImageView.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                square2ImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                                thirdstopTextView.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }
        }else if (requestCode == 8) {
            boolean isValue = data != null && data.getBooleanExtra("is_value", false);
            if (isValue) {

                String desAddress = data.getExtras().getString("desaddress");
                Log.e(TAG, "onActivityResult: "+""+data.getExtras().getDouble("lat")+" "+data.getExtras().getDouble("lng"));
                // A result for slot 2 may arrive before slot 1 is filled; the second row is then
                // shown while the first stays empty.
                destLatlng2 =new LatLng(data.getExtras().getDouble("lat"),data.getExtras().getDouble("lng"));
                if (desAddress != null) {
                    secondstopTextView.setText(desAddress);
                    // Cached so that deleting the first stop can copy it into the first row.
                    secondstop = secondstopTextView.getText().toString();
                    view.setVisibility(View.VISIBLE);
                    square2ImageView.setVisibility(View.VISIBLE);
                    // Markers of filled rows use circlegrey, and the marker of the next open row
                    // uses dotgrey.
                    square2ImageView.setImageDrawable(getResources().getDrawable(R.drawable.circlegrey));
                    deleteImageView.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    square3ImageView.setVisibility(View.VISIBLE);
                    square3ImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                    deleteImageView2.setVisibility(View.VISIBLE);
                    thirdstopTextView.setVisibility(View.VISIBLE);
                    // Replaces any earlier handler for the second row's delete control.
                    deleteImageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(AddStopActivity.this,"fgdsfsd",Toast.LENGTH_SHORT).show();
                            // Third stop present: it moves up into the second row, and the
                            // third-row decorations are hidden.
                            if(!thirdstopTextView.getText().toString().isEmpty()){
                                    secondstopTextView.setText(thirdstop);
                                    destLatlng2 = destLatlng3;
                                    secondstop = secondstopTextView.getText().toString();
                                    thirdstopTextView.setText(null);
                                    destLatlng3 = null;
                                    deleteImageView3.setVisibility(View.GONE);
                                    view3.setVisibility(View.GONE);
                                    square4ImageView.setVisibility(View.GONE);
                                    square3ImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                            }else{
                                // No third stop: the second stop is cleared, and the third row and
                                // both delete controls are hidden.
                                thirdstopTextView.setVisibility(View.GONE);
                                destLatlng3 = null;
                                view2.setVisibility(View.GONE);
                                square3ImageView.setVisibility(View.GONE);
                                deleteImageView2.setVisibility(View.GONE);
                                deleteImageView.setVisibility(View.GONE);
                                secondstopTextView.setText(null);
                                destLatlng2 = null;
                                square2ImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                            }
                        }
                    });

                }
            }
        }else if (requestCode == 9) {
            boolean isValue = data != null && data.getBooleanExtra("is_value", false);
            if (isValue) {

                String desAddress = data.getExtras().getString("desaddress");
                Log.e(TAG, "onActivityResult: "+""+data.getExtras().getDouble("lat")+" "+data.getExtras().getDouble("lng"));
                // Filling slot 3 shows every row and decoration above it, even when slots 1 and 2
                // are empty.
                destLatlng3 =new LatLng(data.getExtras().getDouble("lat"),data.getExtras().getDouble("lng"));
                if (desAddress != null) {
                    thirdstopTextView.setText(desAddress);
                    // Cached so that deleting an earlier stop can move this text up.
                    thirdstop = thirdstopTextView.getText().toString();
                    view.setVisibility(View.VISIBLE);
                    square2ImageView.setVisibility(View.VISIBLE);
                    square2ImageView.setImageDrawable(getResources().getDrawable(R.drawable.circlegrey));
                    deleteImageView.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    square3ImageView.setVisibility(View.VISIBLE);
                    square3ImageView.setImageDrawable(getResources().getDrawable(R.drawable.circlegrey));
                    deleteImageView2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    square4ImageView.setVisibility(View.VISIBLE);
                    square4ImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                    deleteImageView3.setVisibility(View.VISIBLE);
                    // Deleting the third stop clears only that slot and marks the third row as
                    // open again with dotgrey.
                    deleteImageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(AddStopActivity.this,"third",Toast.LENGTH_SHORT).show();
                            view3.setVisibility(View.GONE);
                            square4ImageView.setVisibility(View.GONE);
                            deleteImageView3.setVisibility(View.GONE);
                            thirdstopTextView.setText(null);
                            destLatlng3 = null;
                            square3ImageView.setImageDrawable(getResources().getDrawable(R.drawable.dotgrey));
                        }
                    });
                }
            }
        }

        // Checked separately from the stop codes: connectivity is tested again and the screen is
        // built once the device is online.
        if (requestCode == 420) {
            if (!Utils.isOnline(AddStopActivity.this)) {
                Utils.showInternetDialog(AddStopActivity.this);
            } else {
                setScreenView();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Makes the next camera change after the activity returns be skipped again, as on the
        // first map load.
        flag = false;
    }
}
