/*
 * Holds eight passenger strings, all assigned by the single constructor, with no getters.
 */
package com.elvoria.platoamk.RetroClasses;

public class PassengerBookingExistRequest {

    /**
     * The "" defaults run before the constructor body and are then replaced, so a null argument
     * leaves the field null rather than empty.
     */
    private String Mobile = "";
    private String Id = "";
    private String LastName = "";
    private String Prefix = "";
    private String FirstName = "";
    private String EmailAddress = "";
    private String DeviceId = "";
    private String GUID = "";

    public PassengerBookingExistRequest(String mobile, String id, String lastName, String prefix, String firstName, String emailAddress, String deviceId, String GUID) {
        Mobile = mobile;
        Id = id;
        LastName = lastName;
        Prefix = prefix;
        FirstName = firstName;
        EmailAddress = emailAddress;
        DeviceId = deviceId;
        this.GUID = GUID;
    }
}
