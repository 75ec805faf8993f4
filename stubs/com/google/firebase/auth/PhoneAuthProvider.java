// Stands in for com.google.firebase.auth.PhoneAuthProvider: "sends" a random 6-digit SMS code (to the log) and keeps it;
// with no network it fails with FirebaseNetworkException.
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codesByVerificationId = new HashMap<>();
    private static final Map<String, String> lastCodesByNumber = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The timeout is ignored and onVerificationCompleted is never called, unlike Firebase, which
     * can detect the SMS itself and ends auto-retrieval after the timeout.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseNetworkException("A network error has occurred"));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        // Codes are kept for the life of the process and never expire, so an older verification id
        // still matches its own code.
        codesByVerificationId.put(verificationId, code);
        lastCodesByNumber.put(phoneNumber, code);
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": your verification code is " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The code last "sent" by SMS to this number, exactly as the app passed it (e.g. "+919876543210"), or null. */
    public static String getLastSentCode(String phoneNumber) {
        return lastCodesByNumber.get(phoneNumber);
    }

    static boolean matches(PhoneAuthCredential credential) {
        String code = codesByVerificationId.get(credential.verificationId);
        return code != null && code.equals(credential.smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
