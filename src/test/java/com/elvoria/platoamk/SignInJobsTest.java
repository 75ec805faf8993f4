/*
 * Robolectric tests that walk the sign-in screens: each starts an activity, types into and taps
 * its views, then follows the started intent to the next screen and checks its extras, toasts, the
 * stored login settings and the passenger records on the test server. Codes are read back from
 * PhoneAuthProvider by the full number, "+91" followed by the mobile number, so a test can enter
 * the code the app just sent. The settings from prefs() and the server records are shared by every
 * screen in one test, which is how a later screen, or a second launch, sees an earlier sign-in.
 */
package com.elvoria.platoamk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvoria.platoamk.Activity.EnterOtpActivity;
import com.elvoria.platoamk.Activity.LoginActivity;
import com.elvoria.platoamk.Activity.MainActivity;
import com.elvoria.platoamk.Activity.RegistrationActivity;
import com.elvoria.platoamk.Activity.SocialLoginActivity;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with Google, register with a phone number, enter the SMS code. */
public class SignInJobsTest extends AppTest {

    /**
     * Goes through the application instance on each call, so the value read reflects whatever the
     * activities wrote during the test.
     */
    private static PreferenceSettings prefs() {
        return MyApplication.getInstance().getPreferenceSettings();
    }
    /** Taps the country picker and chooses the country from its list. */
    private static void pickCountry(Activity activity, int id, String country) {
        click(activity, id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The label must equal an item text exactly, e.g. "India (+91)"; the position found is
        // then clicked in the same dialog.
        int item = Arrays.asList(shadowOf(dialog).getItems()).indexOf(country);
        shadowOf(dialog).clickOnItem(item);
        // Lets the pick reach the screen before the caller types the number that goes with it.
        idle();
    }

    /** From the launcher: India, the number, Next; the SMS code screen opens. */
    private static EnterOtpActivity codeScreen(String mobile) {
        // The mobile number is given without a prefix; the code goes to "+91" + mobile, e.g.
        // "9123456780" gives "+919123456780", the key tests use to read it back.
        LoginActivity login = start(LoginActivity.class, null);
        pickCountry(login, R.id.ccp_login, "India (+91)");
        type(login, R.id.edt_mobile_number, mobile);
        click(login, R.id.btn_next);
        return next(login, EnterOtpActivity.class);
    }

    private static void enterCode(EnterOtpActivity otp, String code) {
        type(otp, R.id.pinview, code);
        // The progress button is what submits the typed code; typing alone checks nothing.
        click(otp, R.id.fabProgressCircle_otp);
    }

    @Test
    public void signInWithGoogle() throws Exception {
        // Gives the installed package one signature before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.elvoria.platoamk").signatures = new Signature[]{new Signature("c0ffee")};
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_social);
        final SocialLoginActivity social = next(login, SocialLoginActivity.class);
        click(social, R.id.tv_google);
        ShadowActivity.IntentForResult chooser = null;
        // Skips entries with a negative request code, such as a plain startActivity, which Android
        // records as -1, waiting each time until the next started activity is queued.
        while (chooser == null || chooser.requestCode < 0) {
            waitUntil(() -> shadowOf(social).peekNextStartedActivityForResult() != null);
            chooser = shadowOf(social).getNextStartedActivityForResult();
        }
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, chooser.intent.getAction());

        Intent account = new Intent()
                .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Meera Iyer")
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "meera.iyer@example.com")
                .putExtra(GoogleSignInApi.EXTRA_ID, "g-1001");
        // Matches the reply to the request by its intent, so the screen gets it under the request
        // code it used, with RESULT_OK.
        shadowOf(social).receiveResult(chooser.intent, Activity.RESULT_OK, account);
        idle();
        RegistrationActivity form = next(social, RegistrationActivity.class);
        // The display name "Meera Iyer" is split on the form into first name "Meera" and last name
        // "Iyer".
        assertEquals("Meera", text(form, R.id.edt_first_name));
        assertEquals("Iyer", text(form, R.id.edt_last_name));
        assertEquals("meera.iyer@example.com", form.getIntent().getStringExtra("email"));
        // The social block shows only on this path; the phone path below expects it GONE.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llInfo_social).getVisibility());
    }

    /**
     * Opens the form as if a social sign-in had filled it, with from_social true, without going
     * through Google.
     */
    private static RegistrationActivity socialForm() {
        Intent intent = new Intent().putExtra("fname", "Meera").putExtra("lname", "Iyer")
                .putExtra("email", "meera.iyer@example.com").putExtra("from_social", true);
        return start(RegistrationActivity.class, intent);
    }

    @Test
    public void registerWithPhoneNumber() throws Exception {
        RegistrationActivity form = socialForm();
        // Overwrites the prefilled names, so the checks below prove the edited names travel on,
        // not the extras.
        type(form, R.id.edt_first_name, "Meena");
        type(form, R.id.edt_last_name, "Iyengar");
        pickCountry(form, R.id.ccp_login_social, "India (+91)");
        type(form, R.id.edt_mobile_number_social, "9000011111");
        click(form, R.id.fabProgressCircle_registration);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.code_have_sent), ShadowToast.getTextOfLatestToast());
        EnterOtpActivity otp = next(form, EnterOtpActivity.class);
        // The country code travels without the plus sign, "91", while the title shows "+91
        // 9000011111".
        assertEquals("91", otp.getIntent().getStringExtra("country_code"));
        assertEquals("9000011111", otp.getIntent().getStringExtra("mobile_number"));
        assertTrue(text(otp, R.id.txt_title).endsWith(" at +91 9000011111"));
        assertEquals("Meena", otp.getIntent().getStringExtra("first_name"));
        assertEquals("Iyengar", otp.getIntent().getStringExtra("last_name"));
        assertEquals("meera.iyer@example.com", otp.getIntent().getStringExtra("email"));
        assertNotNull(PhoneAuthProvider.getLastSentCode("+919000011111"));
    }

    @Test
    public void smsCodeNewPassenger() throws Exception {
        // 9123456780 has no passenger yet, so the verified code opens the registration form, not
        // the main screen.
        EnterOtpActivity otp = codeScreen("9123456780");
        enterCode(otp, PhoneAuthProvider.getLastSentCode("+919123456780"));
        // The next screen starts only once verification finishes, so the test waits instead of
        // reading at once.
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        RegistrationActivity form = next(otp, RegistrationActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.llInfo_social).getVisibility());
        type(form, R.id.edt_first_name, "Ravi");
        type(form, R.id.edt_last_name, "Kumar");
        click(form, R.id.fabProgressCircle_registration);
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        MainActivity main = next(form, MainActivity.class);
        // The new passenger is record 2; its mobile is stored without prefix and the prefix
        // separately as "91".
        JsonObject saved = server.passenger(2);
        assertEquals("Ravi", saved.get("FirstName").getAsString());
        assertEquals("Kumar", saved.get("LastName").getAsString());
        assertEquals("9123456780", saved.get("Mobile").getAsString());
        assertEquals("91", saved.get("Prefix").getAsString());
        assertEquals(2, prefs().getUserId());
        assertEquals("Ravi", prefs().getFirstName());
        assertTrue(prefs().getIsLogin());
    }

    @Test
    public void existingPassengerSignsInAndLauncherThenSkipsSignIn() throws Exception {
        // 9876543210 belongs to passenger 1, so the code goes straight to MainActivity and that
        // profile is copied into the settings.
        EnterOtpActivity otp = codeScreen("9876543210");
        enterCode(otp, PhoneAuthProvider.getLastSentCode("+919876543210"));
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, MainActivity.class);
        assertEquals(1, prefs().getUserId());
        assertEquals("Asha", prefs().getFirstName());
        assertEquals("asha.rao@example.com", prefs().getEmailId());
        assertEquals("91", prefs().getCountryCode());
        assertTrue(prefs().getIsLogin());

        // With getIsLogin true, the launcher finishes itself and opens MainActivity instead of
        // asking for a number.
        LoginActivity again = start(LoginActivity.class, null);
        assertTrue(again.isFinishing());
        next(again, MainActivity.class);
    }

    @Test
    public void secondSendKeepsCountryCode() throws Exception {
        RegistrationActivity form = socialForm();
        pickCountry(form, R.id.ccp_login_social, "India (+91)");
        type(form, R.id.edt_mobile_number_social, "9000022222");
        click(form, R.id.fabProgressCircle_registration);
        next(form, EnterOtpActivity.class);
        // A second send from the same form must still hand "91" to the new code screen.
        click(form, R.id.fabProgressCircle_registration);
        EnterOtpActivity otp = next(form, EnterOtpActivity.class);
        assertEquals("91", otp.getIntent().getStringExtra("country_code"));
        // Nothing went to the number without "+", so the second send still built "+919000022222",
        // the key used below.
        assertNull(PhoneAuthProvider.getLastSentCode("919000022222"));

        enterCode(otp, PhoneAuthProvider.getLastSentCode("+919000022222"));
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, MainActivity.class);
        assertEquals("91", prefs().getCountryCode());
        // The stored record keeps both the prefix and the email from the social extras.
        assertEquals("91", server.passenger(2).get("Prefix").getAsString());
        assertEquals("meera.iyer@example.com", server.passenger(2).get("EmailAddress").getAsString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        EnterOtpActivity otp = codeScreen("9123456780");
        String sent = PhoneAuthProvider.getLastSentCode("+919123456780");
        // Changes only the first digit: a leading '1' becomes "2" and anything else becomes "1",
        // e.g. "123456" gives "223456" and "987654" gives "187654", so the entry always differs
        // from the sent code.
        enterCode(otp, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        assertEquals(otp.getString(R.string.invalid_verification_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A refused code leaves no passenger record and no login.
        assertNull(server.passenger(2));
        assertFalse(prefs().getIsLogin());
    }

    @Test
    public void emptyFirstNameIsNotSaved() throws Exception {
        EnterOtpActivity otp = codeScreen("9123456780");
        enterCode(otp, PhoneAuthProvider.getLastSentCode("+919123456780"));
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        RegistrationActivity form = next(otp, RegistrationActivity.class);
        type(form, R.id.edt_last_name, "Kumar");
        click(form, R.id.fabProgressCircle_registration);
        assertEquals(form.getString(R.string.enter_firstname), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // Record 2 already exists after verification with an empty last name, and the refused save
        // did not send "Kumar" to it.
        assertEquals("", server.passenger(2).get("LastName").getAsString());
        assertFalse(prefs().getIsLogin());
    }

    /** A finger's tap: a view that is not clickable ignores it. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Sends a real down and up, 50 ms apart at (1,1), through dispatchTouchEvent instead of
        // performClick, so the resend text only reacts while it accepts clicks.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void resendAfterTheTimer() throws Exception {
        EnterOtpActivity otp = codeScreen("9876543210");
        String first = PhoneAuthProvider.getLastSentCode("+919876543210");
        View resend = otp.findViewById(R.id.txt_resend);
        tap(resend);
        // Inside the first 60 seconds a resend tap sends nothing: the last code is unchanged.
        assertEquals(first, PhoneAuthProvider.getLastSentCode("+919876543210"));
        // Moving main-looper time on by 60 seconds ends the timer, and the resend text changes to
        // not_received_code.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(otp.getString(R.string.not_received_code), text(otp, R.id.txt_resend));
        tap(resend);
        String second = PhoneAuthProvider.getLastSentCode("+919876543210");
        // The second code replaces the first and is the one accepted below.
        assertNotEquals(first, second);
        enterCode(otp, second);
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, MainActivity.class);
    }

    @Test
    public void failedResendCanBeRetried() throws Exception {
        EnterOtpActivity otp = codeScreen("9876543210");
        String first = PhoneAuthProvider.getLastSentCode("+919876543210");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        ConnectivityManager network = (ConnectivityManager) otp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored after the offline tap.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        View resend = otp.findViewById(R.id.txt_resend);
        tap(resend);
        // Offline, the resend text stays at not_received_code, so the user can tap it again.
        assertEquals(otp.getString(R.string.not_received_code), text(otp, R.id.txt_resend));
        // This flag is a static field, shared by every EnterOtpActivity instance.
        assertFalse("no verification left pending for onStart", EnterOtpActivity.IS_PHONE_NUMBER_VERIFYING);
        shadowOf(network).setActiveNetworkInfo(online);
        tap(resend);
        // Back online, the same text sends a new code.
        assertNotEquals(first, PhoneAuthProvider.getLastSentCode("+919876543210"));
    }

    @Test
    public void refusalsSignNoOneIn() throws Exception {
        EnterOtpActivity otp = codeScreen("9123456780");
        String code = PhoneAuthProvider.getLastSentCode("+919123456780");
        refuseAll();
        enterCode(otp, code);
        // With every request refused, the code check ends in the something_went_wrong toast and no
        // screen opens.
        waitUntil(() -> otp.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());

        // The same code is entered again once platoamk.dispatch.url names the test server's
        // dispatch address, and this time the form opens.
        System.setProperty("platoamk.dispatch.url", server.dispatchUrl());
        enterCode(otp, code);
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        RegistrationActivity form = next(otp, RegistrationActivity.class);
        type(form, R.id.edt_first_name, "Ravi");
        type(form, R.id.edt_last_name, "Kumar");
        refuseAll();
        // The first refusal raised the same toast text, so clearing it makes the wait below see
        // only a toast from this save.
        ShadowToast.reset();
        click(form, R.id.fabProgressCircle_registration);
        waitUntil(() -> form.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        // A refused save stores no login.
        assertFalse(prefs().getIsLogin());
    }
}
