// Stands in for com.google.firebase.auth.AuthResult: the outcome of a successful sign-in.
package com.google.firebase.auth;

public class AuthResult {
}
