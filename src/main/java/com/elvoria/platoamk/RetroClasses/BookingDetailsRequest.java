/*
 * Carries a booker ID and a booking ID as strings, set once in the constructor, with no getters.
 */
package com.elvoria.platoamk.RetroClasses;

public class BookingDetailsRequest {
    public BookingDetailsRequest(String bookerID, String bookingID) {
        BookerID = bookerID;
        BookingID = bookingID;

    }

    private String BookerID;
    private String BookingID;
}
