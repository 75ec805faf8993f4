// Stand-in for Google Play services' AutocompletePrediction: a held place that matched the typed text.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.id;
    }

    /**
     * Ignores matchStyle; Play services styles the matched parts.
     */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return place.name;
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return place.address;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return place.name + ", " + place.address;
    }
}
