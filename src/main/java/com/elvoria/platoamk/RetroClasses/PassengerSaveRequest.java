/*
 * Holds a passenger id and seven strings, all assigned by the single constructor, with no getters.
 */
package com.elvoria.platoamk.RetroClasses;

public class PassengerSaveRequest {

  private  String FirstName = "";

  private  String LastName = "";

  private  String Mobile = "";

  private  String Prefix = "";

  private  String EmailAddress = "";

    public PassengerSaveRequest(int id, String firstName, String lastName, String mobile, String prefix,
                                String emailAddress, String deviceId, String GUID) {
        Id = id;
        FirstName = firstName;
        LastName = lastName;
        Mobile = mobile;
        Prefix = prefix;
        EmailAddress = emailAddress;
        DeviceId = deviceId;
        this.GUID = GUID;
    }

    /**
     * Id is the only non-string field; every string's "" default is overwritten by the
     * constructor, so a null argument stays null.
     */
    private  int Id;

  private  String DeviceId = "";

  private  String GUID = "";

}
