/*
 * Shows the ride passed in the "ride" extra and lets the user pick a passenger count between 1 and
 * that ride's seat count. The book button sends one booking request to the reservations service.
 * The request is built from the account details kept in PreferenceSettings and from the ride's car
 * type, collection id, destination id and pickup time. A successful reply is shown in
 * bookingTextView, and any other reply appears as a toast.
 */
package com.elvoria.platoamk.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.CreateBookingRequest;
import com.elvoria.platoamk.RetroClasses.CreateBookingResponse;
import com.elvoria.platoamk.RetroClasses.GetCarListResponse;
import com.elvoria.platoamk.RetroClasses.Passenger;
import com.elvoria.platoamk.Retrofit.RetroInterface;
import com.elvoria.platoamk.Retrofit.RetrofitAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Books the chosen ride for the signed-in passenger and the number of passengers picked, and
 * shows the booking id.
 */
public class AddPassengerActivity extends AppCompatActivity {

    private PreferenceSettings mPreferenceSettings;
    private GetCarListResponse.Data ride;
    private NumberPicker passengerNumberPicker;
    private TextView bookingTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        // The "ride" extra must be present, because its fields fill the header and set the
        // picker's bound straight away.
        ride = (GetCarListResponse.Data) getIntent().getSerializableExtra("ride");

        ((TextView) findViewById(R.id.rideTextView)).setText(ride.getServiceType() + " " + ride.getCurrencySymbol() + ride.getPrice());
        passengerNumberPicker = (NumberPicker) findViewById(R.id.passengerNumberPicker);
        passengerNumberPicker.setMinValue(1);
        // The upper bound is the ride's seat count, so a four-seat car offers the values 1 to 4.
        passengerNumberPicker.setMaxValue(ride.getNoOfSeats());
        bookingTextView = (TextView) findViewById(R.id.bookingTextView);
        findViewById(R.id.bookButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked value is sent twice: as the passenger count, and as the adult count
                // in PaxDetail.
                createBooking(passengerNumberPicker.getValue());
            }
        });
    }

    /**
     * The addresses are the ones the price was asked for (the ride's collection and destination
     * ids). A scheduled ride's pickup time is "date at time", split into pDate and pTime.
     */
    private void createBooking(int count) {
        // A ride with no pTime gets an array of two nulls, so no date and no time are sent. A set
        // pTime must contain " at ", because when[1] is read below.
        String[] when = ride.getpTime() == null ? new String[2] : ride.getpTime().split(" at ");
        ArrayList<Passenger> passengers = new ArrayList<>();
        // Only the signed-in user is listed as a passenger, whatever count was picked.
        passengers.add(new Passenger(mPreferenceSettings.getFirstName(), mPreferenceSettings.getLastName(),
                mPreferenceSettings.getMobileNumber(), mPreferenceSettings.getEmailId()));
        // The ids and the count go over as strings. PaxDetail(count, 0, 0) books every seat as an
        // adult.
        CreateBookingRequest createBookingRequest = new CreateBookingRequest(mPreferenceSettings.getGuiCode(),
                mPreferenceSettings.getcGUID(), String.valueOf(ride.getDefaultJourneyType()), null,
                String.valueOf(ride.getCarTypeId()), when[0], String.valueOf(ride.getCollectionID()),
                String.valueOf(ride.getDestinationID()), String.valueOf(count), null, null, when[1], null, null, null,
                null, null, mPreferenceSettings.getUserId(), passengers, null, null, null,
                new CreateBookingRequest.PaxDetail(count, 0, 0));

        // The call is asynchronous. Retrofit's Callback delivers the reply on the Android main
        // thread, which is why the views can be touched directly in the callback.
        RetroInterface retroInterface = RetrofitAdapter.getReservationsRestAdapter().create(RetroInterface.class);
        retroInterface.createBooking(createBookingRequest, new Callback<CreateBookingResponse>() {
            @Override
            public void success(CreateBookingResponse createBookingResponse, Response response) {
                if (createBookingResponse.getSuccess()) {
                    // On success, the server message and the new booking id are joined with ": ".
                    bookingTextView.setText(createBookingResponse.getMessage() + ": " + createBookingResponse.getData().getBookingId());
                } else {
                    Toast.makeText(AddPassengerActivity.this, createBookingResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Every network or parsing failure gets the same generic message.
                Toast.makeText(AddPassengerActivity.this, getResources().getString(R.string.servererror), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
