// Stands in for com.facebook.AccessToken.
package com.facebook;

public class AccessToken {
}
