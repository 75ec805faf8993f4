/*
 * Pairs an int booking ID with a customer GUID; both are fixed at construction and have no
 * getters.
 */
package com.elvoria.platoamk.RetroClasses;

public class ConfirmBookingRequest {
    private int BookingID;
    private String CustomerGUID;

    public ConfirmBookingRequest(int bookingID, String customerGUID) {
        BookingID = bookingID;
        CustomerGUID = customerGUID;
    }
}
