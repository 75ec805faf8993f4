// Stand-in for Google Play services' MapStyleOptions: the JSON of a map style.
package com.google.android.gms.maps.model;

import android.content.Context;

import java.util.Scanner;

public final class MapStyleOptions {
    public final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        Scanner scanner = new Scanner(context.getResources().openRawResource(resourceId), "UTF-8").useDelimiter("\\A");
        MapStyleOptions style = new MapStyleOptions(scanner.hasNext() ? scanner.next() : "");
        scanner.close();
        return style;
    }
}
