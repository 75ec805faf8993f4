// Stand-in for Google Play services' UiSettings (nothing is drawn, so the settings are only accepted).
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
