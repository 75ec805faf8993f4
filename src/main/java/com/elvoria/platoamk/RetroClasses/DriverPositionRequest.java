/*
 * Holds an int passenger ID with latitude and longitude as doubles; the constructor does not
 * range-check either coordinate.
 */
package com.elvoria.platoamk.RetroClasses;

public class DriverPositionRequest {
    public DriverPositionRequest(int passengerId, double latitude, double longitude) {
        PassengerId = passengerId;
        Latitude = latitude;
        Longitude = longitude;
    }

    private int PassengerId;
    private double Latitude;
    private double Longitude;
}
