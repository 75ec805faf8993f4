package com.elvoria.platoamk.Other;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when every permission is already granted; otherwise asks for them with requestCode
     * and returns false.
     */
    public static boolean requestPermission(Activity activity, int requestCode, String... permissions) {
        // An empty list returns true without asking for anything.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission, the whole list is requested, including ones
                // already granted. The answer arrives with requestCode.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
