/*
 * Maps a reply's capitalised "Success" and "Message" keys; absent keys leave false and null.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RateBookingResponse {

    @SerializedName("Success")
    @Expose
    private boolean Success;
    @SerializedName("Message")
    @Expose
    private String Message;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
