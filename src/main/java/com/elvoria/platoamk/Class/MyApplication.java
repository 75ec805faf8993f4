/*
 * Keeps the single application object in a static field from onCreate on, so code without a
 * Context can reach the shared PreferenceSettings; getInstance returns null until onCreate has
 * run.
 */
package com.elvoria.platoamk.Class;

import android.app.Application;

import com.elvoria.platoamk.Other.PreferenceSettings;
import com.google.firebase.auth.FirebaseAuth;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private PreferenceSettings mPreferenceSettings;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mPreferenceSettings = new PreferenceSettings(this);
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public PreferenceSettings getPreferenceSettings() {
        return mPreferenceSettings;
    }

    public FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }
}
