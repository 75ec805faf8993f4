/*
 * Request body carrying a user ID, a company ID and two addresses, home and work, each with postal
 * fields and coordinates. The fields have no @SerializedName, so a reflective serializer such as
 * Gson writes the field names themselves as keys. Renaming any field therefore changes the key
 * that is sent. HomeAdd and WorkAdd have identical fields and constructors but are separate types,
 * so one cannot be passed where the other is expected.
 */
package com.elvoria.platoamk.RetroClasses;

public class SetHomeAndWorkAddRequest {
    private int UserID;
    private String CompanyID;
    /**
     * Under Gson's default settings a null address is left out of the body entirely rather than
     * sent as null.
     */
    private HomeAdd HomeAddress;

    private WorkAdd WorkAddress;

    public SetHomeAndWorkAddRequest(int userID, String companyID, HomeAdd homeAddress, WorkAdd workAddress) {
        UserID = userID;
        CompanyID = companyID;
        HomeAddress = homeAddress;
        WorkAddress = workAddress;
    }

    public static class HomeAdd {
        private String PremiseName;
        private String strAddress1;
        private String strTown;
        private String strCounty;
        private String strCountry;
        private String strPostCode;
        private double dblLatitude;
        private double dblLongitude;

        /**
         * strCountry comes before strPostCode, and latitude before longitude. The six text
         * parameters are all Strings and the two coordinates are both doubles, so a swapped
         * argument compiles without error.
         */
        public HomeAdd(String premiseName, String strAddress1, String strTown, String strCounty, String strCountry, String strPostCode, double dblLatitude, double dblLongitude) {
            PremiseName = premiseName;
            this.strAddress1 = strAddress1;
            this.strTown = strTown;
            this.strCounty = strCounty;
            this.strCountry = strCountry;
            this.strPostCode = strPostCode;
            this.dblLatitude = dblLatitude;
            this.dblLongitude = dblLongitude;
        }
    }

    public static class WorkAdd {
        private String PremiseName;
        private String strAddress1;
        private String strTown;
        private String strCounty;
        private String strCountry;
        private String strPostCode;
        private double dblLatitude;
        private double dblLongitude;

        /**
         * Same parameter order as HomeAdd, so the same care applies when filling the work address.
         */
        public WorkAdd(String premiseName, String strAddress1, String strTown, String strCounty, String strCountry, String strPostCode, double dblLatitude, double dblLongitude) {
            PremiseName = premiseName;
            this.strAddress1 = strAddress1;
            this.strTown = strTown;
            this.strCounty = strCounty;
            this.strCountry = strCountry;
            this.strPostCode = strPostCode;
            this.dblLatitude = dblLatitude;
            this.dblLongitude = dblLongitude;
        }
    }
}
