/*
 * Reads the device's last known position once, in the constructor, trying the GPS provider first
 * and falling back to the network provider, and keeps the result in plain fields. Callers check
 * canGetLocation before trusting the coordinates, since both stay 0.0 when no fix was found.
 * showSettingsAlert offers to open the system location settings, but nothing here reads the
 * position again afterwards, so a new instance is needed to pick up a later fix.
 */
package com.elvoria.platoamk.Class;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.elvoria.platoamk.R;

/**
 * The device's last known position (GPS first, then network), read once when made.
 */
public class GPSTracker {

    /**
     * Used only by showSettingsAlert, so it needs to be a context that can show a dialog, such as
     * an Activity.
     */
    private final Context mContext;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Stays null if both providers are off, neither has a stored fix, or the location
        // permission is missing.
        Location location = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // The network provider is asked only when GPS gave nothing, whether GPS was disabled
            // or simply had no stored fix.
            if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Location permission not granted: no position.
        }
        // Without a fix the flag stays false, and latitude and longitude keep their default of
        // 0.0.
        if (location != null) {
            canGetLocation = true;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setMessage(mContext.getResources().getString(R.string.gps_on_validation))
                .setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
