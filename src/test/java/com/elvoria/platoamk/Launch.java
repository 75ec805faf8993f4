/*
 * Opens the login screen through AppTest.start and prints the text of its visible views
 * depth-first, with a bracketed hint where a text view is empty. It then saves a screenshot of the
 * screen.
 */
package com.elvoria.platoamk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvoria.platoamk.Activity.LoginActivity;

import org.junit.Test;

/** The start command (README): the launcher in Robolectric against the dispatch stand-in. */
public class Launch extends AppTest {

    @Test
    public void open() throws Exception {
        LoginActivity activity = start(LoginActivity.class, null);
        print(activity.getWindow().getDecorView());
        screenshot(activity, "launcher");
        System.out.println("Screen written to target/launcher.png");
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden fields are left
        // out. An empty view with no hint prints as [null].
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            System.out.println(text.length() > 0 ? text : "[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
