/*
 * Collects every value for a new booking into one object. The fields are set once in the
 * constructor and have no getters, so they can only be read by reflection, such as a JSON
 * serializer walking the fields. Most values, including date, time, case count and the return-trip
 * flag, are strings; only BookerID and the PaxDetail counts are ints.
 */
package com.elvoria.platoamk.RetroClasses;

import java.util.ArrayList;

public class CreateBookingRequest {

    public CreateBookingRequest(String companyGUID, String customerGUID, String journey, String pHours, String pService,
                                String pDate, String pAddrId, String dAddrId, String pPassenger, String noOfCases, String pNotes,
                                String pTime, String extras, String pIATA, String dIATA, String pFlightNumber, String dFlightNumber,
                                int bookerID, ArrayList<Passenger> passengers, String vias, String IsReturnTrip, String ReturnDate, PaxDetail paxDetail) {
        // The 23 arguments are positional, and many share the String type. Swapping two of them,
        // such as pDate and pTime, still compiles and stores the wrong data.
        CompanyGUID = companyGUID;
        CustomerGUID = customerGUID;
        this.journey = journey;
        this.pHours = pHours;
        this.pService = pService;
        this.pDate = pDate;
        this.pAddrId = pAddrId;
        this.dAddrId = dAddrId;
        this.pPassenger = pPassenger;
        NoOfCases = noOfCases;
        this.pNotes = pNotes;
        this.pTime = pTime;
        Extras = extras;
        this.pIATA = pIATA;
        this.dIATA = dIATA;
        this.pFlightNumber = pFlightNumber;
        this.dFlightNumber = dFlightNumber;
        BookerID = bookerID;
        // The list is stored as passed, so later edits to the caller's list change this request.
        Passengers = passengers;
        this.vias = vias;
        this.IsReturnTrip = IsReturnTrip;
        this.ReturnDate = ReturnDate;
        this.paxDetail = paxDetail;
    }

    private String CompanyGUID;
    private String CustomerGUID;
    private String journey;
    private String pHours;
    private String pService;
    private String pDate;
    private String pAddrId;
    private String dAddrId;
    private String pPassenger;
    private String NoOfCases;
    private String pNotes;
    private String pTime;
    private String Extras;
    private String pIATA;
    private String dIATA;
    private String pFlightNumber;
    private String dFlightNumber;
    private int BookerID;
    private ArrayList<Passenger> Passengers;
    private String vias;
    private String IsReturnTrip;
    private String ReturnDate;
    /**
     * Public, unlike every other field, so callers can replace it after construction.
     */
    public PaxDetail paxDetail;

    /**
     * A static nested class, so new CreateBookingRequest.PaxDetail(2, 1, 0) needs no enclosing
     * request. The counts are not checked for negative values.
     */
    public static class PaxDetail {
        public PaxDetail(int adult, int child, int baby) {
            Adult = adult;
            Child = child;
            Baby = baby;
        }

        private int Adult;
        private int Child;
        private int Baby;
    }
}
