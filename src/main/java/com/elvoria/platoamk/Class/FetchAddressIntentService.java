/*
 * Runs on the IntentService worker thread, handling one intent at a time. It reads a
 * ResultReceiver and a Location from prefixed extras, looks up at most one address, and replies
 * through the receiver with SUCCESS_RESULT or FAILURE_RESULT and a bundle. Each extra and result
 * key is PACKAGE_NAME plus ".", so the caller must build its keys with the same prefix.
 */
package com.elvoria.platoamk.Class;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes LOCATION_DATA_EXTRA and sends the address parts to RECEIVER. The flags
 * isforsource and for_autocomplete go back as they came, so the screen knows which field asked.
 */
public class FetchAddressIntentService extends IntentService {

    private static final String TAG = "FetchAddressService";
    /**
     * This is used only as a key prefix; the requesting screen must use the same string for the
     * extras and results to match up.
     */
    private static final String PACKAGE_NAME = "com.elvoria.bmdemo";
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    public FetchAddressIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The receiver and the location must both be present, because both are used without a null
        // check.
        ResultReceiver receiver = intent.getParcelableExtra(PACKAGE_NAME + ".RECEIVER");
        Location location = intent.getParcelableExtra(PACKAGE_NAME + ".LOCATION_DATA_EXTRA");

        Bundle bundle = new Bundle();
        // The two flags are echoed on both the success and the failure path.
        bundle.putBoolean("isforsource", intent.getBooleanExtra("isforsource", false));
        bundle.putBoolean("for_autocomplete", intent.getBooleanExtra("for_autocomplete", false));

        List<Address> addresses = null;
        try {
            addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "getFromLocation failed for " + location.getLatitude() + "," + location.getLongitude(), e);
        }

        // The street is never null: an empty one stands for none.
        if (addresses == null || addresses.isEmpty()) {
            bundle.putString(PACKAGE_NAME + ".RESULT_DATA_KEY", "");
            bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_STREET", "");
            // On failure, only the two flags and the two empty strings are sent.
            receiver.send(FAILURE_RESULT, bundle);
            return;
        }

        Address address = addresses.get(0);
        ArrayList<String> lines = new ArrayList<>();
        // The upper index is inclusive, so a max index of 2 collects three lines. A value of -1
        // skips the loop and sends "".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        String street = address.getAddressLine(0);
        bundle.putString(PACKAGE_NAME + ".RESULT_DATA_KEY", TextUtils.join("\n", lines));
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_STREET", street == null ? "" : street);
        // Unlike the street, these parts may be null when the geocoder has no value for them.
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_ADMIN_AREA", address.getAdminArea());
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_SUB_ADMIN_AREA", address.getSubAdminArea());
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_LOCALITY", address.getLocality());
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_SUB_LOCALITY", address.getSubLocality());
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_COUNTRY_CODE", address.getCountryCode());
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_COUNTRY_NAME", address.getCountryName());
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_FEATURE_NAME", address.getFeatureName());
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_POSTAL_CODE", address.getPostalCode());
        bundle.putString(PACKAGE_NAME + ".LOCATION_DATA_PREMISES", address.getPremises());
        receiver.send(SUCCESS_RESULT, bundle);
    }
}
