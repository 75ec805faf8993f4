package com.elvoria.platoamk.Class;

/**
 * Stored as JSON with Gson, so the field names are the keys "placename" and "placeaddress".
 */
public class SavedPlaces {

    private String placename;
    private String placeaddress;

    /**
     * Gson uses this empty constructor to create entries when the stored list is read back.
     */
    public SavedPlaces() {
    }

    /**
     * Either value may be null, and Gson then leaves that key out of the stored JSON.
     */
    public SavedPlaces(String placename, String placeaddress) {
        this.placename = placename;
        this.placeaddress = placeaddress;
    }

    public String getPlacename() {
        return placename;
    }

    public void setPlacename(String placename) {
        this.placename = placename;
    }

    public String getPlaceaddress() {
        return placeaddress;
    }

    public void setPlaceaddress(String placeaddress) {
        this.placeaddress = placeaddress;
    }
}
