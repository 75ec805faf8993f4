/*
 * Bundles a list of Reference entries with a company ID string and an int booking ID. The list is
 * stored as passed, not copied.
 */
package com.elvoria.platoamk.RetroClasses;

import java.util.ArrayList;

public class ConfirmReferenceRequest {

    public ConfirmReferenceRequest(ArrayList<Reference> bookingRefArray, String companyID, int bookingID) {
        BookingRefArray = bookingRefArray;
        CompanyID = companyID;
        BookingID = bookingID;
    }

    private ArrayList<Reference> BookingRefArray;
    private String CompanyID;
    private int BookingID;
}
