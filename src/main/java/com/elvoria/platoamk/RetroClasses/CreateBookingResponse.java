/*
 * Gson maps a reply's "Success", "Message" and "Data" keys onto these fields, with the booking id
 * nested inside Data. A key missing from the reply leaves false, null or 0, and getData returns
 * null when no Data object came.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateBookingResponse {

    @SerializedName("Success")
    @Expose
    private boolean Success;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Data")
    @Expose
    private Data Data;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }

    public class Data implements Serializable {

        @SerializedName("BookingId")
        @Expose
        private int BookingId;

        public int getBookingId() {
            return BookingId;
        }
    }
}
