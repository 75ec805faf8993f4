/*
 * The home screen after sign-in: one onClick routes the four buttons by view id. Where to, your
 * trips and settings each open a screen. Schedule asks for a date and then a time in two chained
 * dialogs, both preset to the current moment, and passes the formatted pair to
 * SetPickupWindowActivity. The location permission is requested once while the static flag is
 * unset.
 */
package com.elvoria.platoamk.Activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.elvoria.platoamk.Other.PermissionUtils;
import com.elvoria.platoamk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Home after sign-in: where to, schedule a pickup, past trips and settings.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    // Set on the first open of a session (SettingsActivity clears it on sign-out), so the
    // location permission is asked once.
    public static boolean open;

    private Button whereToButton, scheduleButton, yourTripsButton, settingsButton;
    /**
     * A new Calendar is made on each schedule() call. The date listener sets the year, month and
     * day, and the time listener sets the hour and minute on the same instance.
     */
    private Calendar pickup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The flag is static, so it lasts across activity recreation for as long as the process
        // lives.
        if (!open) {
            open = true;
            // Both location permissions are asked for together under request code 1.
            PermissionUtils.requestPermission(this, 1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        setScreenView();
    }

    private void setScreenView() {
        whereToButton = (Button) findViewById(R.id.whereToButton);
        scheduleButton = (Button) findViewById(R.id.scheduleButton);
        yourTripsButton = (Button) findViewById(R.id.yourTripsButton);
        settingsButton = (Button) findViewById(R.id.settingsButton);
        whereToButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        yourTripsButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    private void schedule() {
        pickup = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month is zero-based in both DatePicker and Calendar, so it passes straight
                // through.
                pickup.set(year, month, dayOfMonth);
                new TimePickerDialog(MainActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        pickup.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        pickup.set(Calendar.MINUTE, minute);
                        // SetPickupWindowActivity shows them as "date at time" and passes that on.
                        Intent i = new Intent(MainActivity.this, SetPickupWindowActivity.class);
                        // Locale.US keeps the digits ASCII whatever the device language. The
                        // seconds are never shown, so they do not need clearing.
                        i.putExtra("putdate", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(pickup.getTime()));
                        // HH is the 24-hour clock, so hour 14 and minute 5 give "14:05".
                        i.putExtra("puttime", new SimpleDateFormat("HH:mm", Locale.US).format(pickup.getTime()));
                        startActivity(i);
                    }
                }, pickup.get(Calendar.HOUR_OF_DAY), pickup.get(Calendar.MINUTE), true).show();
            }
        }, pickup.get(Calendar.YEAR), pickup.get(Calendar.MONTH), pickup.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onClick(View view) {
        // An id that matches no case is ignored.
        switch (view.getId()) {
            case R.id.whereToButton:
                startActivity(new Intent(MainActivity.this, WhereToActivity.class));
                break;
            case R.id.scheduleButton:
                schedule();
                break;
            case R.id.yourTripsButton:
                startActivity(new Intent(MainActivity.this, YourTripActivity.class));
                break;
            case R.id.settingsButton:
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;
        }
    }
}
