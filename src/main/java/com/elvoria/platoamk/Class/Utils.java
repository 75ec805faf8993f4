/*
 * Stateless static helpers for screens: checking connectivity, sending the user to wireless
 * settings through a dialog, enabling or disabling a whole view tree, and converting
 * density-independent units to pixels.
 */
package com.elvoria.platoamk.Class;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.elvoria.platoamk.R;

public class Utils {

    /**
     * False when there is no active network at all, as well as when one exists but is not
     * connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The screens retry their setup when the settings screen returns with request code 420.
     */
    public static void showInternetDialog(final Activity activity) {
        // Not cancelable, so back or a tap outside does nothing; only OK closes it, and OK always
        // opens the wireless settings.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getString(R.string.check_connection))
                .setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 420);
                    }
                })
                .show();
    }

    public static void enableAllView(ViewGroup viewGroup) {
        setEnabled(viewGroup, true);
    }

    public static void disableAllView(ViewGroup viewGroup) {
        setEnabled(viewGroup, false);
    }

    /**
     * Sets the group itself, then walks every child, recursing into nested groups, so all
     * descendants at any depth get the same state.
     */
    private static void setEnabled(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    public static float convertDpToPixel(float dp) {
        // densityDpi over DENSITY_DEFAULT (160) is the scale factor: 16 dp at 480 dpi gives 16 *
        // 480 / 160 = 48 px. The product is a float, so the division does not truncate.
        return dp * Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
