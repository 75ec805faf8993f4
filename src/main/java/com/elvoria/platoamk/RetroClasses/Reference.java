/*
 * Holds a reference ID and its text value. The fields start as 0 and null until the setters fill
 * them.
 */
package com.elvoria.platoamk.RetroClasses;

public class Reference {
    private int RefID;
    private String Reference;

    public int getRefID() {
        return RefID;
    }

    public void setRefID(int refID) {
        RefID = refID;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }
}
