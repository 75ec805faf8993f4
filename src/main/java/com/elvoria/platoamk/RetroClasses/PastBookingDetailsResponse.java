/*
 * Holds the parsed JSON reply for a list of booking records. Gson fills each field straight from
 * the key named in its @SerializedName, not through the setters. The top level has a Success flag,
 * a Message, a BookerID and a Data list with one entry per booking. Each Data entry holds trip
 * figures, a pickup address as a Collection, a drop-off address as a Destination and a list of
 * Passengers counts. The getters and setters matter only to app code that reads or edits the
 * object after parsing.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PastBookingDetailsResponse {

    /**
     * Stays null when the reply has no "Data" key, so check it before iterating. An empty JSON
     * array gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    private ArrayList<Data> Data;
    /**
     * Boxed Boolean: a reply without "Success" leaves it null, and unboxing it in a condition such
     * as if (r.getSuccess()) then throws a NullPointerException.
     */
    @SerializedName("Success")
    @Expose
    private Boolean Success;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Primitive int, so a reply without "BookerID" reads as 0 rather than null.
     */
    @SerializedName("BookerID")
    @Expose
    private int BookerID;

    public Boolean getSuccess() {
        return Success;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getBookerID() {
        return BookerID;
    }

    public void setBookerID(int bookerID) {
        BookerID = bookerID;
    }

    public ArrayList<PastBookingDetailsResponse.Data> getData() {
        return Data;
    }

    public void setData(ArrayList<PastBookingDetailsResponse.Data> data) {
        Data = data;
    }

    /**
     * Static, so Gson or app code can create an entry without an outer PastBookingDetailsResponse.
     * Gson binds by field, so getter names such as isUserRated or getCollectionArrayList have no
     * effect on which JSON key fills which field.
     */
    public static class Data implements Serializable {


        @SerializedName("JourneyTime")
        @Expose
        private String JourneyTime;
        @SerializedName("TripTime")
        @Expose
        private int TripTime;
        @SerializedName("VehicleImage")
        @Expose
        private String VehicleImage;
        /**
         * A float, so it keeps fractional values from the reply, such as 12.5.
         */
        @SerializedName("Distance")
        @Expose
        private float Distance;
        @SerializedName("NoOfPassengers")
        @Expose
        private int NoOfPassengers;
        @SerializedName("NoOfLuggages")
        @Expose
        private int NoOfLuggages;
        @SerializedName("MileageCost")
        @Expose
        private int MileageCost;
        @SerializedName("CurrencySymbol")
        @Expose
        private String CurrencySymbol;
        @SerializedName("CarTypeDescr")
        @Expose
        private String CarTypeDescr;
        @SerializedName("VATRate")
        @Expose
        private int VATRate;
        @SerializedName("Allocated")
        @Expose
        private int Allocated;
        @SerializedName("Itenary")
        @Expose
        private int Itenary;
        @SerializedName("Tag")
        @Expose
        private String Tag;
        @SerializedName("ID")
        @Expose
        private int ID;
        @SerializedName("RatedCrieteria")
        @Expose
        private int RatedCrieteria;
        /**
         * Primitive boolean, so a missing "IsUserRated" key reads as false.
         */
        @SerializedName("IsUserRated")
        @Expose
        private boolean IsUserRated;


        /**
         * Holds a single Collection object despite the field name. The "Collection" key must
         * therefore be a JSON object: an array there makes Gson fail with an "expected
         * BEGIN_OBJECT" error.
         */
        @SerializedName("Collection")
        @Expose
        private Collection collectionArrayList;

        /**
         * Like the collection field, this holds one object, so the "Destination" key must be a
         * JSON object and not an array.
         */
        @SerializedName("Destination")
        @Expose
        private Destination destinationArrayList;

        /**
         * Unlike the two address fields, "Passengers" must be a JSON array. It is null when the
         * key is absent.
         */
        @SerializedName("Passengers")
        @Expose
        private ArrayList<Passengers> passengersArrayList;


        /**
         * The parameter order differs from the field order: tag comes tenth, right after
         * carTypeDescr, while the Tag field is declared after Itenary. VATRate, allocated,
         * itenary, ID and ratedCrieteria form a run of five ints, so swapping two of them still
         * compiles and stores the values in the wrong fields.
         */
        public Data(String journeyTime, int tripTime, String vehicleImage, float distance, int noOfPassengers, int noOfLuggages, int mileageCost, String currencySymbol, String carTypeDescr, String tag, int VATRate, int allocated, int itenary, int ID, int ratedCrieteria, boolean isUserRated, Collection collectionArrayList, Destination destinationArrayList, ArrayList<Passengers> passengersArrayList) {
            JourneyTime = journeyTime;
            TripTime = tripTime;
            VehicleImage = vehicleImage;
            Distance = distance;
            NoOfPassengers = noOfPassengers;
            NoOfLuggages = noOfLuggages;
            MileageCost = mileageCost;
            CurrencySymbol = currencySymbol;
            CarTypeDescr = carTypeDescr;
            // Needs this. because the parameter VATRate shadows the field. The bare assignments
            // above work only because their parameters use lowercase names that differ from the
            // fields.
            this.VATRate = VATRate;
            Allocated = allocated;
            Itenary = itenary;
            Tag = tag;
            // Needs this. for the same reason: the parameter ID has the same name as the field.
            this.ID = ID;
            RatedCrieteria = ratedCrieteria;
            IsUserRated = isUserRated;
            this.collectionArrayList = collectionArrayList;
            this.destinationArrayList = destinationArrayList;
            this.passengersArrayList = passengersArrayList;

        }

        public String getJourneyTime() {
            return JourneyTime;
        }

        public void setJourneyTime(String journeyTime) {
            JourneyTime = journeyTime;
        }

        public int getTripTime() {
            return TripTime;
        }

        public void setTripTime(int tripTime) {
            TripTime = tripTime;
        }

        public String getVehicleImage() {
            return VehicleImage;
        }

        public void setVehicleImage(String vehicleImage) {
            VehicleImage = vehicleImage;
        }

        public float getDistance() {
            return Distance;
        }

        /**
         * Takes an int that widens to float, so this setter can only store whole values. A
         * distance like 12.5 can only come from the JSON or the constructor.
         */
        public void setDistance(int distance) {
            Distance = distance;
        }

        public int getNoOfPassengers() {
            return NoOfPassengers;
        }

        public void setNoOfPassengers(int noOfPassengers) {
            NoOfPassengers = noOfPassengers;
        }

        public int getNoOfLuggages() {
            return NoOfLuggages;
        }

        public void setNoOfLuggages(int noOfLuggages) {
            NoOfLuggages = noOfLuggages;
        }

        public int getMileageCost() {
            return MileageCost;
        }

        public void setMileageCost(int mileageCost) {
            MileageCost = mileageCost;
        }

        public String getCurrencySymbol() {
            return CurrencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            CurrencySymbol = currencySymbol;
        }

        public String getCarTypeDescr() {
            return CarTypeDescr;
        }

        public void setCarTypeDescr(String carTypeDescr) {
            CarTypeDescr = carTypeDescr;
        }

        public int getVATRate() {
            return VATRate;
        }

        public void setVATRate(int VATRate) {
            this.VATRate = VATRate;
        }

        public int getAllocated() {
            return Allocated;
        }

        public void setAllocated(int allocated) {
            Allocated = allocated;
        }

        public int getItenary() {
            return Itenary;
        }

        public void setItenary(int itenary) {
            Itenary = itenary;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }


        public Collection getCollectionArrayList() {
            return collectionArrayList;
        }

        public void setCollectionArrayList(Collection collectionArrayList) {
            this.collectionArrayList = collectionArrayList;
        }

        public Destination getDestinationArrayList() {
            return destinationArrayList;
        }

        public void setDestinationArrayList(Destination destinationArrayList) {
            this.destinationArrayList = destinationArrayList;
        }

        public ArrayList<Passengers> getPassengersArrayList() {
            return passengersArrayList;
        }

        public void setPassengersArrayList(ArrayList<Passengers> passengersArrayList) {
            this.passengersArrayList = passengersArrayList;
        }

        public int getRatedCrieteria() {
            return RatedCrieteria;
        }

        public void setRatedCrieteria(int ratedCrieteria) {
            RatedCrieteria = ratedCrieteria;
        }
        /**
         * Reads the field Gson fills from the "IsUserRated" key. The method name does not take
         * part in the binding.
         */
        public boolean isUserRated() {
            return IsUserRated;
        }

        public void setUserRated(boolean userRated) {
            IsUserRated = userRated;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }
    }


    /**
     * Address fields for the pickup, all kept as strings, so house numbers and postcodes keep
     * their exact formatting. As a non-static inner class, creating one in code needs an outer
     * instance, as in response.new Collection().
     */
    public class Collection implements Serializable {

        @SerializedName("PremiseName")
        @Expose
        private String PremiseName;
        @SerializedName("strAddressNumber")
        @Expose
        private String strAddressNumber;
        @SerializedName("strAddress1")
        @Expose
        private String strAddress1;
        @SerializedName("strAddress2")
        @Expose
        private String strAddress2;
        @SerializedName("strAddress3")
        @Expose
        private String strAddress3;
        @SerializedName("strTown")
        @Expose
        private String strTown;
        @SerializedName("strCounty")
        @Expose
        private String strCounty;
        @SerializedName("strPostCode")
        @Expose
        private String strPostCode;

        public String getPremiseName() {
            return PremiseName;
        }

        public void setPremiseName(String premiseName) {
            PremiseName = premiseName;
        }

        public String getStrAddressNumber() {
            return strAddressNumber;
        }

        public void setStrAddressNumber(String strAddressNumber) {
            this.strAddressNumber = strAddressNumber;
        }

        public String getStrAddress1() {
            return strAddress1;
        }

        public void setStrAddress1(String strAddress1) {
            this.strAddress1 = strAddress1;
        }

        public String getStrAddress2() {
            return strAddress2;
        }

        public void setStrAddress2(String strAddress2) {
            this.strAddress2 = strAddress2;
        }

        public String getStrAddress3() {
            return strAddress3;
        }

        public void setStrAddress3(String strAddress3) {
            this.strAddress3 = strAddress3;
        }

        public String getStrTown() {
            return strTown;
        }

        public void setStrTown(String strTown) {
            this.strTown = strTown;
        }

        public String getStrCounty() {
            return strCounty;
        }

        public void setStrCounty(String strCounty) {
            this.strCounty = strCounty;
        }

        public String getStrPostCode() {
            return strPostCode;
        }

        public void setStrPostCode(String strPostCode) {
            this.strPostCode = strPostCode;
        }


    }


    /**
     * Each count defaults to 0 when its key ("adult", "child" or "baby") is missing from a list
     * entry.
     */
    public class Passengers implements Serializable {

        @SerializedName("adult")
        @Expose
        private int adult;
        @SerializedName("child")
        @Expose
        private int child;
        @SerializedName("baby")
        @Expose
        private int baby;

        public int getAdult() {
            return adult;
        }

        public void setAdult(int adult) {
            this.adult = adult;
        }

        public int getChild() {
            return child;
        }

        public void setChild(int child) {
            this.child = child;
        }

        public int getBaby() {
            return baby;
        }

        public void setBaby(int baby) {
            this.baby = baby;
        }


    }

    /**
     * Uses exactly the same keys and fields as Collection, so any change to the address shape has
     * to be made in both classes.
     */
    public class Destination implements Serializable {

        @SerializedName("PremiseName")
        @Expose
        private String PremiseName;
        @SerializedName("strAddressNumber")
        @Expose
        private String strAddressNumber;
        @SerializedName("strAddress1")
        @Expose
        private String strAddress1;
        @SerializedName("strAddress2")
        @Expose
        private String strAddress2;
        @SerializedName("strAddress3")
        @Expose
        private String strAddress3;
        @SerializedName("strTown")
        @Expose
        private String strTown;
        @SerializedName("strCounty")
        @Expose
        private String strCounty;
        @SerializedName("strPostCode")
        @Expose
        private String strPostCode;

        public String getPremiseName() {
            return PremiseName;
        }

        public void setPremiseName(String premiseName) {
            PremiseName = premiseName;
        }

        public String getStrAddressNumber() {
            return strAddressNumber;
        }

        public void setStrAddressNumber(String strAddressNumber) {
            this.strAddressNumber = strAddressNumber;
        }

        public String getStrAddress1() {
            return strAddress1;
        }

        public void setStrAddress1(String strAddress1) {
            this.strAddress1 = strAddress1;
        }

        public String getStrAddress2() {
            return strAddress2;
        }

        public void setStrAddress2(String strAddress2) {
            this.strAddress2 = strAddress2;
        }

        public String getStrAddress3() {
            return strAddress3;
        }

        public void setStrAddress3(String strAddress3) {
            this.strAddress3 = strAddress3;
        }

        public String getStrTown() {
            return strTown;
        }

        public void setStrTown(String strTown) {
            this.strTown = strTown;
        }

        public String getStrCounty() {
            return strCounty;
        }

        public void setStrCounty(String strCounty) {
            this.strCounty = strCounty;
        }

        public String getStrPostCode() {
            return strPostCode;
        }

        public void setStrPostCode(String strPostCode) {
            this.strPostCode = strPostCode;
        }
    }


}
