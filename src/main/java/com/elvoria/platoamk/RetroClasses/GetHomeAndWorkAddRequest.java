package com.elvoria.platoamk.RetroClasses;

/**
 * Request body serialized from its private fields. The field names become the JSON keys, so
 * renaming a field changes the payload.
 */
public class GetHomeAndWorkAddRequest {

    private int UserID ;
    private String CompanyID;

    public GetHomeAndWorkAddRequest(int userID, String companyID) {
        UserID = userID;
        CompanyID = companyID;
    }


}
