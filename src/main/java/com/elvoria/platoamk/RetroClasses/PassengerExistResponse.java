/*
 * Gson fills these fields from a reply whose top-level keys "success", "msg" and "data" are
 * lowercase, while the keys inside data are capitalised, so each @SerializedName must match that
 * case exactly. The nested Data holds the passenger's id, names, email, customer fields, an
 * app-enabled flag and an account type number. Any key the reply omits keeps its Java default:
 * false for the flags, 0 for Id and AccountType, and null for strings and for data itself. Callers
 * therefore check getSuccess and a non-null getData before reading the id.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * "msg" is present only for a passenger that already existed; a new one comes with its Id alone.
 */
public class PassengerExistResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public class Data {

        @SerializedName("Id")
        @Expose
        private int Id;
        @SerializedName("FirstName")
        @Expose
        private String FirstName;
        @SerializedName("LastName")
        @Expose
        private String LastName;
        @SerializedName("EmailAddress")
        @Expose
        private String EmailAddress;
        @SerializedName("CustomerGUID")
        @Expose
        private String CustomerGUID;
        @SerializedName("CustomerName")
        @Expose
        private String CustomerName;
        @SerializedName("IsAppEnabled")
        @Expose
        private boolean IsAppEnabled;
        @SerializedName("AccountType")
        @Expose
        private int AccountType;

        public int getId() {
            return Id;
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getEmailAddress() {
            return EmailAddress;
        }

        public String getCustomerGUID() {
            return CustomerGUID;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public boolean getIsAppEnabled() {
            return IsAppEnabled;
        }

        public int getAccountType() {
            return AccountType;
        }
    }
}
