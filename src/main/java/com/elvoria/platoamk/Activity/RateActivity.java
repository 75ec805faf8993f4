/*
 * Shows a screen where the user rates one booking from 1 to 5 by tapping one of five text views.
 * onCreate reads the booking id from the launching intent, builds the collapsing toolbar, then
 * wires the five taps. Each tap calls setRating, which sends the id and score through a Retrofit
 * callback. A confirmed success shows a thank-you dialog whose button opens YourTripActivity and
 * closes this screen, while a failure shows an error dialog.
 */
package com.elvoria.platoamk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.RateBooking;
import com.elvoria.platoamk.RetroClasses.RateBookingResponse;
import com.elvoria.platoamk.Retrofit.RetroInterface;
import com.elvoria.platoamk.Retrofit.RetrofitAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RateActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    private TextView firstTV, secondTV, thirdTV, fourTV, fiveTV;
    /**
     * Set once in onCreate and read by every tap listener, so all five scores go to the same
     * booking.
     */
    private int bookingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        // If the intent carries no "booking" extra, the id falls back to 0 and that 0 is what gets
        // sent with the rating.
        bookingId = getIntent().getIntExtra("booking", 0);

        setToolbar();
        init();
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow shown here is handled by onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.ratedes));
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    private void init() {
        firstTV = (TextView) findViewById(R.id.firstTV);
        secondTV = (TextView) findViewById(R.id.secondTV);
        thirdTV = (TextView) findViewById(R.id.thirdTV);
        fourTV = (TextView) findViewById(R.id.fourTV);
        fiveTV = (TextView) findViewById(R.id.fiveTV);

        // The star value is fixed per view, from 1 on firstTV to 5 on fiveTV, rather than read
        // from the view's text.
        firstTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(bookingId, 1);
            }
        });

        secondTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(bookingId, 2);
            }
        });

        thirdTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(bookingId, 3);
            }
        });

        fourTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(bookingId, 4);
            }
        });

        fiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(bookingId, 5);
            }
        });
    }

    private void setRating(int booking, int rate) {
        RateBooking rateBooking = new RateBooking(booking, rate, "");

        // A fresh service proxy is built on every tap, so tapping twice sends two independent
        // requests.
        RetroInterface retroInterface = RetrofitAdapter.getReservationsRestAdapter().create(RetroInterface.class);
        retroInterface.applyRateToRide(rateBooking, new Callback<RateBookingResponse>() {
            @Override
            public void success(RateBookingResponse rateBookingResponse, Response response) {
                // Both the success flag and the exact message, compared ignoring case, must match;
                // otherwise the response is dropped and the user sees nothing.
                if (rateBookingResponse.getSuccess() && rateBookingResponse.getMessage().equalsIgnoreCase("Rating added successfully..!!")) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RateActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(getResources().getString(R.string.thank));
                    pDialog.setContentText(getResources().getString(R.string.thankdesc));
                    pDialog.setConfirmText(getResources().getString(R.string.ok));
                    // With both cancel paths off, back and outside touches can't close the dialog,
                    // so the confirm button is the only way on.
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setCancelable(false);
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            Intent i = new Intent(RateActivity.this, YourTripActivity.class);
                            startActivity(i);
                            // Finishing stops back navigation from YourTripActivity from returning
                            // to the rating screen.
                            finish();
                        }
                    });
                    pDialog.show();
                }
            }

            // Network and server errors are shown; the user can tap again.
            @Override
            public void failure(RetrofitError error) {
                new SweetAlertDialog(RateActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setContentText(getResources().getString(R.string.servererror)).show();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back, and returning true tells the support action bar the event
        // was handled.
        onBackPressed();
        return true;
    }
}
