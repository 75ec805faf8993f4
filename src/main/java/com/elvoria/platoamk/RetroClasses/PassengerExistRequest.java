/*
 * Holds seven passenger strings, set only through the constructor and exposed by no getters.
 */
package com.elvoria.platoamk.RetroClasses;

public class PassengerExistRequest {

    public PassengerExistRequest(String GUID, String mobile, String emailAddress, String prefix, String lastName, String firstName, String deviceId) {
        this.GUID = GUID;
        Mobile = mobile;
        EmailAddress = emailAddress;
        Prefix = prefix;
        LastName = lastName;
        FirstName = firstName;
        DeviceId = deviceId;
    }

  /**
   * Field initialisers run before the constructor body even though they are declared after it, so
   * each "" is replaced by the argument, null included.
   */
  private String GUID  = "";

    private String Mobile= "";

    private String EmailAddress= "";

    private String Prefix = "";

    private String LastName = "";

    private String FirstName = "";

    private String DeviceId = "";

}
