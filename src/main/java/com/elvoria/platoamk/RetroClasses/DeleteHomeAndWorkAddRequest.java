/*
 * Holds an int user ID, an int IsWorkHome selector and a string company ID for a delete call, all
 * fixed at construction.
 */
package com.elvoria.platoamk.RetroClasses;

public class DeleteHomeAndWorkAddRequest {
    public DeleteHomeAndWorkAddRequest(int userID, int isWorkHome, String companyID) {
        UserID = userID;
        IsWorkHome = isWorkHome;
        CompanyID = companyID;
    }

    private int UserID;
    private int IsWorkHome;
    private String CompanyID;
}
