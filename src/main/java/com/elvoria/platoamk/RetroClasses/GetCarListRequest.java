/*
 * Gathers the inputs for a car-list request into private fields set once by the constructor, with
 * no getters. There are two parallel address sets, one p-prefixed and one d-prefixed. Each set has
 * a premise, street number, street, town, county, postcode, country, address ID and coordinates.
 * Company and customer GUIDs, journey, pHours, vias and IsOpenDest are added alongside. The 26
 * constructor arguments are positional, and most are strings, so a misordered argument compiles
 * without warning.
 */
package com.elvoria.platoamk.RetroClasses;

public class GetCarListRequest {
    public GetCarListRequest(String companyGUID, String customerGUID, String journey, String pHours, String pPremise, String pStreetNo, String pStreet, String pTown, String pCounty, String pPostcode, String pCountry, String dPremise, String dStreetNo, String dStreet, String dTown, String dCounty, String dPostcode, String dCountry, String pAddrId, String dAddrId, String[] vias, String isOpenDest, double pLat, double pLong, double dLat, double dLong) {
        CompanyGUID = companyGUID;
        CustomerGUID = customerGUID;
        this.journey = journey;
        this.pHours = pHours;
        this.pPremise = pPremise;
        this.pStreetNo = pStreetNo;
        this.pStreet = pStreet;
        this.pTown = pTown;
        this.pCounty = pCounty;
        this.pPostcode = pPostcode;
        this.pCountry = pCountry;
        this.dPremise = dPremise;
        this.dStreetNo = dStreetNo;
        this.dStreet = dStreet;
        this.dTown = dTown;
        this.dCounty = dCounty;
        this.dPostcode = dPostcode;
        this.dCountry = dCountry;
        this.pAddrId = pAddrId;
        this.dAddrId = dAddrId;
        // The array is stored as passed, not copied, so writing to the caller's array afterwards
        // changes this request. A null array stays null.
        Vias = vias;
        IsOpenDest = isOpenDest;
        // Each end takes latitude before longitude. Passing pLong before pLat still compiles,
        // since all four coordinates are doubles.
        this.pLat = pLat;
        this.pLong = pLong;
        this.dLat = dLat;
        this.dLong = dLong;
    }

    private String CompanyGUID;
    private String CustomerGUID;
    private String journey;
    private String pHours;
    private String pPremise;
    private String pStreetNo;
    private String pStreet;
    private String pTown;
    private String pCounty;
    private String pPostcode;
    private String pCountry;
    private String dPremise;
    private String dStreetNo;
    private String dStreet;
    private String dTown;
    private String dCounty;
    private String dPostcode;
    private String dCountry;
    private String pAddrId;
    private String dAddrId;
    private String[] Vias;
    /**
     * Kept as a String rather than a boolean, so the caller chooses the exact text stored.
     */
    private String IsOpenDest;
    private double pLat;
    private double pLong;
    private double dLat;
    private double dLong;
}
