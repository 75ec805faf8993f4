/*
 * Request pairing a customer ID and a company ID as strings, fixed at construction.
 */
package com.elvoria.platoamk.RetroClasses;

public class ReferenceMsg {
    private String CustomerID;
    private String CompanyID;

    public ReferenceMsg(String customerID, String companyID) {
        CustomerID = customerID;
        CompanyID = companyID;
    }
}
