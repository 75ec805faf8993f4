// Stand-in for Google Play services' LocationRequest.
package com.google.android.gms.location;

public class LocationRequest {

    public static LocationRequest create() {
        return new LocationRequest();
    }
}
