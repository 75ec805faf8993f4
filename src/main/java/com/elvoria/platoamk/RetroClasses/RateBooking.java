/*
 * Request holding a booking ID, a rating and a comment, set once by the constructor and never read
 * back.
 */
package com.elvoria.platoamk.RetroClasses;

public class RateBooking {
    private int BookingID;
    private int Rating;
    private String Comment;

    public RateBooking(int bookingID, int rating,String comment) {
        BookingID = bookingID;
        Rating = rating;
        Comment=comment;
    }
}
