/*
 * Reads only the "success" key of a reply, which stays false when the key is absent.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteHomeAndWorkAddResponse {

    @SerializedName("success")
    @Expose
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
