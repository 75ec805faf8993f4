// Stand-in for Google Play services' ConnectionResult (the stand-in's connections never fail).
package com.google.android.gms.common;

public final class ConnectionResult {
}
