/*
 * Stands in for Android's Geocoder under Robolectric. Tests call add to put addresses in one
 * static list. A reverse lookup returns the nearest of them. A name lookup returns those where the
 * first address line and the query contain one another, ignoring case. Every Geocoder instance
 * shares the list, and the resetter clears it between tests.
 */
package com.elvoria.platoamk;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The device's geocoder in tests: answers from the addresses a test adds. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    private static final List<Address> ADDRESSES = new ArrayList<>();

    public static Address add(String line, String locality, String postcode, double lat, double lng) {
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, line);
        address.setFeatureName(line);
        address.setThoroughfare(line);
        address.setLocality(locality);
        address.setSubAdminArea(locality);
        address.setAdminArea(locality);
        address.setPostalCode(postcode);
        address.setCountryCode("GB");
        address.setCountryName("United Kingdom");
        address.setLatitude(lat);
        address.setLongitude(lng);
        ADDRESSES.add(address);
        return address;
    }

    /**
     * Robolectric calls this after each test, so addresses added in one test do not carry into the
     * next.
     */
    @Resetter
    public static void reset() {
        ADDRESSES.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        List<Address> found = new ArrayList<>();
        Address nearest = null;
        for (Address a : ADDRESSES) {
            // Nearness is the straight-line distance in degrees of latitude and longitude. The
            // comparison is strict, so on a tie the address added first is kept. The result holds
            // at most one address.
            if (nearest == null || distance(a, lat, lng) < distance(nearest, lat, lng)) {
                nearest = a;
            }
        }
        if (nearest != null) {
            found.add(nearest);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        List<Address> found = new ArrayList<>();
        for (Address a : ADDRESSES) {
            // An empty address line is contained in every query, so an address added with line ""
            // matches any name.
            if (a.getAddressLine(0).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))
                    || name.toLowerCase(Locale.ROOT).contains(a.getAddressLine(0).toLowerCase(Locale.ROOT))) {
                found.add(a);
            }
        }
        return found.subList(0, Math.min(max, found.size()));
    }

    private static double distance(Address a, double lat, double lng) {
        return Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng);
    }
}
