package com.elvoria.platoamk.Activity;

import android.location.Geocoder;

import com.elvoria.platoamk.RetroClasses.GetCarListRequest;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;

/**
 * The price screen for a trip with stops from AddStopActivity: the last of the "total" stops is
 * the destination, the ones before it are sent as vias ("lat,lng").
 */
public class MultiLocationActivity extends CurrentToDestinationClickActivity {

    @Override
    protected GetCarListRequest setTrip() {
        LatLng source = getIntent().getParcelableExtra("source");
        // Stops are "dest1" to "dest" + total. For example, total 3 sends dest1 and dest2 as vias,
        // and dest3 is the destination.
        int total = getIntent().getIntExtra("total", 0);
        LatLng destination = getIntent().getParcelableExtra("dest" + total);
        // total must be at least 1; an array size of -1 throws.
        String[] vias = new String[total - 1];
        for (int i = 1; i < total; i++) {
            LatLng stop = getIntent().getParcelableExtra("dest" + i);
            vias[i - 1] = stop.latitude + "," + stop.longitude;
        }
        pickupTextView.setText(addressOf(source));
        destinationTextView.setText(addressOf(destination));
        // Only coordinates and the looked-up lines are sent. The id is "0" and destlater is
        // "false".
        return new GetCarListRequest(mPreferenceSettings.getGuiCode(), mPreferenceSettings.getcGUID(), null, null,
                null, null, pickupTextView.getText().toString(), null, null, null, null,
                null, null, destinationTextView.getText().toString(), null, null, null, null,
                "0", "0", vias, "false", source.latitude, source.longitude, destination.latitude, destination.longitude);
    }

    /**
     * The first address line the geocoder finds for the point, or the coordinates when it finds
     * none.
     */
    private String addressOf(LatLng point) {
        try {
            // An empty result makes get(0) throw IndexOutOfBoundsException, which falls back to
            // the coordinates.
            return new Geocoder(this).getFromLocation(point.latitude, point.longitude, 1).get(0).getAddressLine(0);
        } catch (IOException | IndexOutOfBoundsException e) {
            return point.latitude + ", " + point.longitude;
        }
    }
}
