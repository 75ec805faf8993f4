/*
 * Wraps a single int booking ID, set in the constructor, with no getters.
 */
package com.elvoria.platoamk.RetroClasses;

public class BookingStatus {
    public BookingStatus(int bookingID) {
        BookingID = bookingID;
    }

    private int BookingID;
}
