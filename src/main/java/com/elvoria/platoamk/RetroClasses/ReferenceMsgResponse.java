/*
 * Holds the parsed JSON reply listing reference fields: a Success flag, a Message and a Data list.
 * Each Data entry gives a label, an ID and whether that reference is mandatory. Gson fills the
 * fields from the @SerializedName keys, and the accessors serve app code after parsing.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReferenceMsgResponse {

    /**
     * The field Data and the element class data differ only in case; the generic type names the
     * class explicitly. The list is null when the "Data" key is absent.
     */
    @SerializedName("Data")
    @Expose
    private ArrayList<ReferenceMsgResponse.data> Data;
    /**
     * Boxed, so it is null when "Success" is missing, and unboxing it then throws a
     * NullPointerException.
     */
    @SerializedName("Success")
    @Expose
    private Boolean Success;
    @SerializedName("Message")
    @Expose
    private String Message;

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

    public ArrayList<ReferenceMsgResponse.data> getData() {
        return Data;
    }

    public void setData(ArrayList<ReferenceMsgResponse.data> data) {
        Data = data;
    }

    /**
     * Non-static inner class, so creating one in code needs an outer ReferenceMsgResponse
     * instance.
     */
    public class data implements Serializable {

        @SerializedName("RefLabel")
        @Expose
        private String RefLabel;
        @SerializedName("RefID")
        @Expose
        private int RefID;
        /**
         * Primitive boolean, so an entry without "IsMandatory" reads as false.
         */
        @SerializedName("IsMandatory")
        @Expose
        private boolean IsMandatory;

        public int getRefID() {
            return RefID;
        }

        public void setRefID(int refID) {
            RefID = refID;
        }

        public String getRefLabel() {
            return RefLabel;
        }

        public void setRefLabel(String refLabel) {
            RefLabel = refLabel;
        }

        /**
         * Reads the field Gson fills from the "IsMandatory" key. The method name does not take
         * part in the binding.
         */
        public boolean isMandatory() {
            return IsMandatory;
        }

        public void setMandatory(boolean mandatory) {
            IsMandatory = mandatory;
        }
    }
}
