// Stands in for com.facebook.FacebookSdk (Facebook sign-in is not served here): keeps the application context.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        // Null before sdkInitialize, while the SDK throws instead.
        return applicationContext;
    }
}
