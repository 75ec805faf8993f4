/*
 * Fills the pickup and destination labels from the intent and builds the price request in setTrip.
 * onCreate sends that request at once to the reservations service. The car types that come back
 * are appended to cars and shown through a custom ArrayAdapter. Tapping a row hands that ride on
 * to booking, going through the profile screen first when no email is stored. setTrip is protected
 * so a subclass can build the trip its own way, and it relies on pickupTextView and
 * destinationTextView being found before it is called.
 */
package com.elvoria.platoamk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.GetCarListRequest;
import com.elvoria.platoamk.RetroClasses.GetCarListResponse;
import com.elvoria.platoamk.Retrofit.RetroInterface;
import com.elvoria.platoamk.Retrofit.RetrofitAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the trip it is given, asks the prices of the car types for it and goes on with the one
 * chosen.
 */
public class CurrentToDestinationClickActivity extends AppCompatActivity {

    /**
     * Protected so that a subclass's setTrip can read the settings and fill the labels.
     */
    protected PreferenceSettings mPreferenceSettings;
    protected TextView pickupTextView, destinationTextView;
    /**
     * This is the adapter's backing list. It is only appended to, once, when the price request
     * succeeds, so a failed reply leaves it empty.
     */
    private ArrayList<GetCarListResponse.Data> cars = new ArrayList<>();
    private ArrayAdapter<GetCarListResponse.Data> carAdapter;
    /**
     * Set only for a scheduled ride ("a"), as SetPickupWindowActivity builds it: "date at time".
     */
    private String datetime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_to_destination_click);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        pickupTextView = (TextView) findViewById(R.id.pickupTextView);
        destinationTextView = (TextView) findViewById(R.id.destinationTextView);
        // Without "a", datetime stays null, the label below shows nothing, and no pickup time is
        // passed on.
        if (getIntent().getBooleanExtra("a", false)) {
            datetime = getIntent().getStringExtra("datetime");
        }
        ((TextView) findViewById(R.id.datetimeTextView)).setText(datetime);

        // The text view id lets the base adapter create the row. getView then overwrites the
        // service type text and fills the time and price fields for each item.
        carAdapter = new ArrayAdapter<GetCarListResponse.Data>(this, R.layout.list_items_car_types, R.id.servicetypeTextView, cars) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                GetCarListResponse.Data car = getItem(position);
                ((TextView) row.findViewById(R.id.servicetypeTextView)).setText(car.getServiceType());
                ((TextView) row.findViewById(R.id.timeTextView)).setText(car.getTimeTravel());
                ((TextView) row.findViewById(R.id.priceTextView)).setText(car.getCurrencySymbol() + car.getPrice());
                return row;
            }
        };
        ListView carListView = (ListView) findViewById(R.id.carListView);
        carListView.setAdapter(carAdapter);
        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions index cars directly, because the adapter is backed by that list.
                chooseRide(cars.get(position));
            }
        });

        // setTrip runs first, so the labels are already filled when the request goes out.
        getServiceTypesWithPrice(setTrip());
    }

    /**
     * Shows the trip from the extras and builds the price request from the same extras. The
     * destination shown (the saved home or work address for those rides) is sent as its street.
     */
    protected GetCarListRequest setTrip() {
        Intent i = getIntent();
        // When destlater is true, none of the branches below sets the destination label, so an
        // empty destination street is sent.
        boolean destLater = i.getBooleanExtra("destlater", false);
        pickupTextView.setText(i.getStringExtra("streetS"));
        if (i.getBooleanExtra("for_home", false)) {
            destinationTextView.setText(mPreferenceSettings.getHomeAddress(null));
        } else if (i.getBooleanExtra("for_work", false)) {
            destinationTextView.setText(mPreferenceSettings.getWorkAddress(null));
        } else if (!destLater) {
            // A place searched on SetPickupWindowActivity comes with its name as premise alone.
            String street = i.getStringExtra("streetD");
            // TextUtils.isEmpty treats both null and "" as missing, and falls back to the premise.
            destinationTextView.setText(TextUtils.isEmpty(street) ? i.getStringExtra("premiseD") : street);
        }
        // The destination street is taken from the label rather than from an extra, so the home,
        // work, street or premise choice made above is what gets priced. Missing coordinates are
        // sent as 0; the pickup latitude is read from "soucelatlat". destLater is sent as "true"
        // or "false", and id defaults to 0.
        return new GetCarListRequest(mPreferenceSettings.getGuiCode(), mPreferenceSettings.getcGUID(), null, null,
                i.getStringExtra("premiseS"), null, i.getStringExtra("streetS"), i.getStringExtra("townS"),
                i.getStringExtra("countyS"), i.getStringExtra("postcodeS"), i.getStringExtra("countryS"),
                i.getStringExtra("premiseD"), null, destinationTextView.getText().toString(), i.getStringExtra("townD"),
                i.getStringExtra("countyD"), i.getStringExtra("postcodeD"), i.getStringExtra("countryD"),
                "0", String.valueOf(i.getIntExtra("id", 0)), null, String.valueOf(destLater),
                i.getDoubleExtra("soucelatlat", 0), i.getDoubleExtra("sourcelong", 0),
                i.getDoubleExtra("deslat", 0), i.getDoubleExtra("deslong", 0));
    }

    private void getServiceTypesWithPrice(GetCarListRequest getCarListRequest) {
        RetroInterface retroInterface = RetrofitAdapter.getReservationsRestAdapter().create(RetroInterface.class);
        retroInterface.getServiceTypesWithPrice(getCarListRequest, new Callback<GetCarListResponse>() {
            @Override
            public void success(GetCarListResponse getCarListResponse, Response response) {
                if (getCarListResponse.getSuccess()) {
                    // The data is appended before notifyDataSetChanged, which redraws the list
                    // with the new rows.
                    cars.addAll(getCarListResponse.getData());
                    carAdapter.notifyDataSetChanged();
                } else {
                    // A reply with success set to false shows the server's own message.
                    Toast.makeText(CurrentToDestinationClickActivity.this, getCarListResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(CurrentToDestinationClickActivity.this, getResources().getString(R.string.servererror), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A booking needs the passenger's email: without one the profile is completed first, and
     * EditAccountActivity then goes on to AddPassengerActivity with the ride. A scheduled time
     * travels on as the ride's pickup time.
     */
    private void chooseRide(GetCarListResponse.Data ride) {
        // A scheduled time is written onto the ride object before it is put into the intent.
        // AddPassengerActivity later splits it into a date and a time.
        if (datetime != null) {
            ride.setpTime(datetime);
        }
        String email = mPreferenceSettings.getEmailId();
        Intent i;
        // Both a null email and an empty email count as missing.
        if (email == null || email.isEmpty()) {
            i = new Intent(this, EditAccountActivity.class);
            i.putExtra("for_passenger", true);
        } else {
            i = new Intent(this, AddPassengerActivity.class);
        }
        // The ride travels as a Serializable extra, and AddPassengerActivity reads it back with
        // getSerializableExtra.
        i.putExtra("ride", ride);
        startActivity(i);
    }
}
