// Stands in for com.google.firebase.FirebaseNetworkException: the device has no network.
package com.google.firebase;

public class FirebaseNetworkException extends FirebaseException {

    public FirebaseNetworkException(String message) {
        super(message);
    }
}
