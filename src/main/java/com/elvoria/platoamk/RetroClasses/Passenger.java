package com.elvoria.platoamk.RetroClasses;

/**
 * One passenger of a CreateBookingRequest, sent by field name.
 */
public class Passenger {

    public Passenger(String firstName, String lastName, String mobile, String emailAddress) {
        FirstName = firstName;
        LastName = lastName;
        Mobile = mobile;
        EmailAddress = emailAddress;
    }

    /**
     * There are no getters; these values leave the object only through serialization.
     */
    private String FirstName;
    private String LastName;
    private String Mobile;
    private String EmailAddress;
}
