/*
 * Holds a booking id, user id and reason, all set by the constructor; the constructor always
 * overwrites the empty-string default of Reason.
 */
package com.elvoria.platoamk.RetroClasses;

public class PassengerBookingCancel {

    private String Reason = "";

    public PassengerBookingCancel(int bookingID, int userID, String reason) {
        BookingID = bookingID;
        UserID = userID;
        Reason = reason;
    }

    private int BookingID;

    private int UserID;

}
