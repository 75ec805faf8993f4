// Stand-in for Google Play services' GeoDataApi, in place of Google's places server: it searches the places a run or a test adds.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeoDataApi {
    private static final int UNKNOWN_PLACE = 13;

    private final Map<String, Place> places = new LinkedHashMap<>();

    public synchronized void addPlace(String id, String name, String address, LatLng latLng) {
        places.put(id, new Place(id, name, address, latLng));
    }

    /**
     * Ignores the client, bounds and filter and matches any held place whose name or address
     * contains the query, ignoring case, where Play services asks Google's server; an empty query
     * matches every place.
     */
    public synchronized PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        String text = query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> found = new ArrayList<>();
        for (Place place : places.values()) {
            if (place.name.toLowerCase(Locale.ROOT).contains(text) || place.address.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(new AutocompletePrediction(place));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, found));
    }

    public synchronized PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        Place place = places.get(placeId);
        if (place == null) {
            return new PendingResult<>(new PlaceBuffer(new Status(UNKNOWN_PLACE), Collections.<Place>emptyList()));
        }
        return new PendingResult<>(new PlaceBuffer(Status.RESULT_SUCCESS, Collections.singletonList(place)));
    }
}
