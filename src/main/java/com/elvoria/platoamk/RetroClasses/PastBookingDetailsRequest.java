/*
 * Holds a company GUID string and an int booker id, set only by the constructor.
 */
package com.elvoria.platoamk.RetroClasses;

public class PastBookingDetailsRequest {

    private String CompanyGUID ;
    private int BookerID ;


    public PastBookingDetailsRequest(String companyGUID, int bookerID) {
        CompanyGUID = companyGUID;
        BookerID = bookerID;
    }
}
