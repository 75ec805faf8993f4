/*
 * Decodes a reply made of a success flag, a message and a list of saved address records. Each
 * record holds an id, premise name, address lines, postcode, latitude, longitude and a tag. Gson
 * fills the fields through the keys named in @SerializedName, and the accessors only read and
 * write them.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHomeAndWorkAddResponse {

    /**
     * Lowercase "success", "msg" and "data", unlike the capitalised keys of the car-list reply.
     * The match is exact, so a capitalised key leaves these fields null.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * The field is named datas but reads the "data" key. It has no initialiser, so it is null when
     * the key is absent and an empty list for an empty array.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<data> datas;


    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<data> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<data> datas) {
        this.datas = datas;
    }


    /**
     * AddressID and both coordinates are primitives, so a missing key yields 0 or 0.0. A record at
     * exactly 0.0, 0.0 therefore cannot be told from one without coordinates.
     */
    public class data implements Serializable{


        @SerializedName("AddressID")
        @Expose
        private int AddressID;
        @SerializedName("PremiseName")
        @Expose
        private String PremiseName;
        /**
         * The string fields keep whatever text arrives, and null for an absent key; no trimming or
         * joining into a full address happens here.
         */
        @SerializedName("strAddress1")
        @Expose
        private String strAddress1;
        @SerializedName("strTown")
        @Expose
        private String strTown;
        @SerializedName("strCounty")
        @Expose
        private String strCounty;
        @SerializedName("strCountry")
        @Expose
        private String strCountry;
        @SerializedName("strPostCode")
        @Expose
        private String strPostCode;
        /**
         * Coordinates are parsed as double, so a sent 51.5074 keeps full precision, unlike the
         * float prices of the car list.
         */
        @SerializedName("dblLatitude")
        @Expose
        private double dblLatitude;
        @SerializedName("dblLongitude")
        @Expose
        private double dblLongitude;

        /**
         * Free text from the reply; no code here limits it to a fixed set of values.
         */
        @SerializedName("TagName")
        @Expose
        private String TagName;


        public int getAddressID() {
            return AddressID;
        }

        public void setAddressID(int addressID) {
            AddressID = addressID;
        }

        public String getPremiseName() {
            return PremiseName;
        }

        public void setPremiseName(String premiseName) {
            PremiseName = premiseName;
        }

        public String getStrAddress1() {
            return strAddress1;
        }

        public void setStrAddress1(String strAddress1) {
            this.strAddress1 = strAddress1;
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

        public String getStrCountry() {
            return strCountry;
        }

        public void setStrCountry(String strCountry) {
            this.strCountry = strCountry;
        }

        public String getStrPostCode() {
            return strPostCode;
        }

        public void setStrPostCode(String strPostCode) {
            this.strPostCode = strPostCode;
        }

        public double getDblLatitude() {
            return dblLatitude;
        }

        public void setDblLatitude(double dblLatitude) {
            this.dblLatitude = dblLatitude;
        }

        public double getDblLongitude() {
            return dblLongitude;
        }

        public void setDblLongitude(double dblLongitude) {
            this.dblLongitude = dblLongitude;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String tagName) {
            TagName = tagName;
        }
    }
}
