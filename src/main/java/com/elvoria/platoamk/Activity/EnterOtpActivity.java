/*
 * Runs the phone-code step of sign-in: the launching intent supplies the phone number, country
 * code, a verification id and, for the social path, a name and email. The user types the code into
 * the pin view and taps the FAB; verify turns it into a Firebase phone credential and signs in. A
 * backend existence check then either stores the profile in preferences and opens MainActivity, or
 * opens RegistrationActivity. A 60-second countdown keeps the resend link locked until it ends.
 * Resending calls Firebase again through shared callbacks that replace the verification id and
 * restart the countdown.
 */
package com.elvoria.platoamk.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elvoria.platoamk.BaseActivityTheme;
import com.elvoria.platoamk.Class.Constant;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.PassengerExistRequest;
import com.elvoria.platoamk.RetroClasses.PassengerExistResponse;
import com.elvoria.platoamk.Retrofit.RetroInterface;
import com.elvoria.platoamk.Retrofit.RetrofitAdapter;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EnterOtpActivity extends BaseActivityTheme {

    /**
     * Static, so it outlives this activity instance within the process. authenticateNumber and
     * onStart set it to true, and each of the three verification callbacks sets it back to false.
     */
    public static boolean IS_PHONE_NUMBER_VERIFYING = false;

    private static final String TAG = "EnterOtpActivity";
    /**
     * Built in initialize, which onCreate runs before onStart, so authenticateNumber and onStart
     * always find it set.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    /**
     * Overwritten in onCreate by the intent's "verification_id" extra and again by onCodeSent
     * after a resend; verify refuses to build a credential while it is empty.
     */
    private String mVerificationId = "";
    private FirebaseAuth mFirebaseAuth;
    /**
     * All of these are replaced in onCreate by intent extras; otp is filled from the pin view each
     * time verify runs.
     */
    private String strFirstName = "",
            strLastName = "", strCountryCode = "", mobileNumber = "", strEmailId = "", otp = "";

    /**
     * The FAB is both the submit button and the progress ring that increaseProgress animates.
     */
    private FloatingActionButton fabProgressCircle;
    private CoordinatorLayout llMain;
    private PreferenceSettings mPreferenceSettings;
    private TextView tvTitle, tvResend, tvTimer;
    private ImageView ivBack;

    private CountDownTimer countDownTimer;
    private Pinview pinview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enter_otp);

        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();


        // The token is fetched once and shared through Constant; both sign-in paths send it in
        // PassengerExistRequest.
        if (Constant.DEVICE_TOKEN == null) {
            Constant.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
        }

        // These extra keys must match the ones the launching activity writes, or the fields end up
        // null.
        mVerificationId = getIntent().getStringExtra("verification_id");
        strCountryCode = getIntent().getStringExtra("country_code");
        mobileNumber = getIntent().getStringExtra("mobile_number");
        // Read before initialize because the verification callbacks and verify choose their
        // sign-in path from this flag.
        FOR_SOCIAL = getIntent().getBooleanExtra("for_social", false);
        strFirstName = getIntent().getStringExtra("first_name");
        strLastName = getIntent().getStringExtra("last_name");
        strEmailId = getIntent().getStringExtra("email");


        mFirebaseAuth = MyApplication.getInstance().getFirebaseAuth();

        // Must come after the extras are read, since initialize builds the title from mobileNumber
        // and strCountryCode and starts the countdown.
        initialize();

        // The queue starts with every ProgressType value, and increaseProgress appends to it each
        // time an animation chain ends.
        mProgressTypes = new LinkedList<>();
        for (ProgressType progress : ProgressType.values()) {
            mProgressTypes.offer(progress);
        }
        // Gives the FAB ring a 0–100 range, the same bound increaseProgress counts up to.
        fabProgressCircle.setMax(mMaxProgress);
    }

    /**
     * Binds the views, starts the countdown, wires the back, submit and resend clicks, and creates
     * the phone-verification callbacks.
     */
    private void initialize() {

        tvTitle = (TextView) findViewById(R.id.txt_title);
        ivBack = (ImageView) findViewById(R.id.iv_back_otp);
        fabProgressCircle = (FloatingActionButton) findViewById(R.id.fabProgressCircle_otp);
        llMain = (CoordinatorLayout) findViewById(R.id.ll_main_otp);
        tvTimer = (TextView) findViewById(R.id.txt_timer);
        tvResend = (TextView) findViewById(R.id.txt_resend);
        tvResend.setTextColor(getResources().getColor(R.color.black));

        // Started at once, so resend stays locked for the first 60 seconds after the screen opens.
        startTimer();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fabProgressCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });

        if (!mobileNumber.isEmpty()) {
            // Highlight the phone number appended to the title text
            SpannableString ss1;
            // The title gets " at +<code> <number>" appended, and only that tail is colored blue.
            ss1 = new SpannableString(tvTitle.getText().toString() + " at +" + strCountryCode + " " + mobileNumber);
            int start = 41;
            // With a two-digit country code and a ten-digit number, end = 41 + 2 + 1 + 10 = 54, so
            // the span runs from index 40 up to, but not including, 54.
            int end = (start + strCountryCode.length() + 1) + mobileNumber.length();
            ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(ss1);
        }

        pinview = (Pinview) findViewById(R.id.pinview);

        // Both authenticateNumber and onStart pass these callbacks to Firebase, and each callback
        // clears IS_PHONE_NUMBER_VERIFYING.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                // Firebase can hand over a credential without the user typing a code; it goes
                // through the same sign-in as verify, chosen by FOR_SOCIAL.
                Log.e("Registration", "onVerificationCompleted:" + phoneAuthCredential);
                Utils.enableAllView(llMain);
                llMain.setAlpha(1.0f);
                IS_PHONE_NUMBER_VERIFYING = false;
                if (FOR_SOCIAL) {
                    signInWithPhoneAuthCredentialSocial(phoneAuthCredential);
                } else {
                    signInWithPhoneAuthCredential(phoneAuthCredential);
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.e("Registration", "onVerificationFailed", e);
                IS_PHONE_NUMBER_VERIFYING = false;
                // Resend is offered again at once, as when the timer runs out.
                countDownTimer.onFinish();

                // Only an invalid-credentials error shows a toast, and too-many-requests only
                // restores the layout; other exception types change nothing beyond the flag and
                // the resend state.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1.0f);
                    Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.incorrect_number), Toast.LENGTH_LONG).show();

                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1.0f);
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                Log.e("Registration", "onCodeSent:" + verificationId + " " + forceResendingToken);
                Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.code_have_sent), Toast.LENGTH_LONG).show();
                Utils.enableAllView(llMain);
                llMain.setAlpha(1.0f);
                // From now on verify builds credentials against this id rather than the one from
                // the intent, and the countdown locks resend again for 60 seconds.
                mVerificationId = verificationId;
                IS_PHONE_NUMBER_VERIFYING = false;
                countDownTimer.start();
            }
        };

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a new code, then shows the timer and turns the link back to its locked
                // look; it stays unclickable until onFinish runs, either at the end of the
                // countdown or from onVerificationFailed.
                authenticateNumber();
                tvTimer.setVisibility(View.VISIBLE);
                tvResend.setTextColor(getResources().getColor(R.color.black));
                tvResend.setText(getResources().getString(R.string.resendotp));
                tvResend.setClickable(false);
            }
        });
        // After setOnClickListener, which makes the view clickable again.
        tvResend.setClickable(false);
    }

    /**
     * Dims and disables the layout and starts the FAB animation first, then checks the code and
     * the verification id. Each check that fails restores the layout and shows its own toast, so
     * both toasts can appear together. Only when both pass and the device is online does it build
     * a credential and pick the sign-in path from FOR_SOCIAL.
     */
    void verify() {
        Utils.disableAllView(llMain);
        llMain.setAlpha(0.4f);
        increaseProgress(fabProgressCircle, 0);
        fabProgressCircle.setAlpha(0.4f);
        fabProgressCircle.setShowProgressBackground(false);

        // The two checks run one after the other without returning early, so this flag records
        // whether either of them failed.
        boolean isValidated = true;

        otp = pinview.getValue();

        if (otp.isEmpty()) {
            isValidated = false;
            Toast.makeText(this, getResources().getString(R.string.please_enter_otp), Toast.LENGTH_SHORT).show();
            Utils.enableAllView(llMain);
            llMain.setAlpha(1.0f);
            fabProgressCircle.setAlpha(1.0f);
        }

        if (mVerificationId.isEmpty()) {
            isValidated = false;
            Toast.makeText(this, "verification id is missing.", Toast.LENGTH_SHORT).show();
            Utils.enableAllView(llMain);
            llMain.setAlpha(1.0f);
            fabProgressCircle.setAlpha(1.0f);
        }

        if (isValidated) {
            if (Utils.isOnline(EnterOtpActivity.this)) {
                // Repeats the busy state set at the top of verify; the sign-in methods set it yet
                // again, so several progress chains can run together.
                Utils.disableAllView(llMain);
                llMain.setAlpha(0.4f);
                increaseProgress(fabProgressCircle, 0);
                fabProgressCircle.setShowProgressBackground(false);
                fabProgressCircle.setAlpha(0.4f);
                Log.e("TAG", "verify");
                if (FOR_SOCIAL) {
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, otp);
                    signInWithPhoneAuthCredentialSocial(credential);
                } else {
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, otp);
                    signInWithPhoneAuthCredential(credential);
                }
            } else {
                Utils.enableAllView(llMain);
                llMain.setAlpha(1.0f);
                fabProgressCircle.setAlpha(0.4f);
                Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Signs in to Firebase with the credential and, if that succeeds and the device is online,
     * asks the backend whether a passenger with this number exists. The reply decides between
     * logging in and going to registration.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        Utils.disableAllView(llMain);
        llMain.setAlpha(0.4f);
        increaseProgress(fabProgressCircle, 0);
        fabProgressCircle.setShowProgressBackground(false);
        fabProgressCircle.setAlpha(0.4f);
        // Registering the listener with this activity ties it to the activity's lifecycle, so it
        // is removed when the activity stops.
        mFirebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The layout is restored first and then dimmed again only if the backend
                        // call is actually about to be made.
                        if (task.isSuccessful()) {
                            Utils.enableAllView(llMain);
                            llMain.setAlpha(1.0f);
                            fabProgressCircle.setAlpha(1.0f);
                            Log.e("Auth", "signInWithCredential:success");
                            if (Utils.isOnline(EnterOtpActivity.this)) {
                                Utils.disableAllView(llMain);
                                llMain.setAlpha(0.4f);
                                increaseProgress(fabProgressCircle, 0);
                                fabProgressCircle.setShowProgressBackground(false);
                                fabProgressCircle.setAlpha(0.4f);
                                // The argument order matches the social call below: guid, mobile,
                                // email, country code, last name, first name, token. This path
                                // leaves email and both names blank.
                                final PassengerExistRequest passengerExistRequest = new PassengerExistRequest(
                                        mPreferenceSettings.getGuiCode(), mobileNumber, "", strCountryCode, "", "", Constant.DEVICE_TOKEN);
                                RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                                retroInterface.isPassengerExist(passengerExistRequest, new Callback<PassengerExistResponse>() {
                                    @Override
                                    public void success(PassengerExistResponse passengerExistResponse, Response response) {
                                        Utils.enableAllView(llMain);
                                        llMain.setAlpha(1.0f);
                                        fabProgressCircle.setAlpha(1.0f);
                                        Log.e(TAG, "success: " + passengerExistResponse.getSuccess());
                                        // Three outcomes: success false shows an error, a non-null
                                        // msg means the passenger exists and gets logged in, and a
                                        // null msg sends the user to registration with the
                                        // returned id.
                                        if (!passengerExistResponse.getSuccess()) {
                                            Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                        } else if (passengerExistResponse.getMsg() != null) {
                                            // The profile saved here comes from the backend data,
                                            // while the mobile number and country code come from
                                            // the intent.
                                            mPreferenceSettings.setUserId(passengerExistResponse.getData().getId());
                                            mPreferenceSettings.setFirstName(passengerExistResponse.getData().getFirstName());
                                            mPreferenceSettings.setLastName(passengerExistResponse.getData().getLastName());
                                            mPreferenceSettings.setMobileNumber(mobileNumber);
                                            mPreferenceSettings.setCountryCode(strCountryCode);
                                            mPreferenceSettings.setEmailId(passengerExistResponse.getData().getEmailAddress());
                                            mPreferenceSettings.setcGUID(passengerExistResponse.getData().getCustomerGUID());
                                            mPreferenceSettings.setCustName(passengerExistResponse.getData().getCustomerName());
                                            mPreferenceSettings.setIsAppEnabled(String.valueOf(passengerExistResponse.getData().getIsAppEnabled()));
                                            mPreferenceSettings.setAccountType(String.valueOf(passengerExistResponse.getData().getAccountType()));
                                            mPreferenceSettings.setIsLogin(true);
                                            Intent i = new Intent(EnterOtpActivity.this, MainActivity.class);
                                            // NEW_TASK with CLEAR_TASK empties the back stack, so
                                            // pressing back from MainActivity cannot return to
                                            // this screen.
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                            finish();
                                        } else {
                                            // Registration receives the backend id and the
                                            // verified number, with from_social false, and this
                                            // screen finishes so back does not return here.
                                            Intent i = new Intent(EnterOtpActivity.this, RegistrationActivity.class);
                                            i.putExtra("id", passengerExistResponse.getData().getId());
                                            i.putExtra("mobile", mobileNumber);
                                            i.putExtra("country_code", strCountryCode);
                                            i.putExtra("from_social", false);
                                            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(EnterOtpActivity.this).toBundle());
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Utils.enableAllView(llMain);
                                        llMain.setAlpha(1.0f);
                                        fabProgressCircle.setAlpha(1.0f);
                                        Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Utils.enableAllView(llMain);
                                llMain.setAlpha(1.0f);
                                fabProgressCircle.setAlpha(1.0f);
                                Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Utils.enableAllView(llMain);
                            llMain.setAlpha(1.0f);
                            fabProgressCircle.setAlpha(1.0f);
                            Log.e("Auth", "signInWithCredential:failure", task.getException());
                            // Both branches show the invalid-code message; the exception type only
                            // shows up in the log.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.invalid_verification_code), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.invalid_verification_code), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Social variant: it sends the name and email from the intent, and any accepted backend
     * reply logs the user in, whatever msg contains. Unlike the other path, it does not reset the
     * FAB alpha on success or on failure.
     */
    private void signInWithPhoneAuthCredentialSocial(PhoneAuthCredential credential) {
        // The same busy state as the non-social path, set before the Firebase call.
        Utils.disableAllView(llMain);
        llMain.setAlpha(0.4f);
        increaseProgress(fabProgressCircle, 0);
        fabProgressCircle.setShowProgressBackground(false);
        fabProgressCircle.setAlpha(0.4f);
        mFirebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Utils.enableAllView(llMain);
                            llMain.setAlpha(1.0f);
                            fabProgressCircle.setAlpha(1.0f);
                            Log.e("Auth", "signInWithCredential:success");
                            if (Utils.isOnline(EnterOtpActivity.this)) {
                                Utils.disableAllView(llMain);
                                llMain.setAlpha(0.4f);
                                // Unlike the other path, this call sends no progress animation or
                                // FAB dimming.
                                final PassengerExistRequest passengerExistRequest = new PassengerExistRequest(
                                        mPreferenceSettings.getGuiCode(), mobileNumber, strEmailId, strCountryCode, strLastName, strFirstName, Constant.DEVICE_TOKEN);
                                RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                                retroInterface.isPassengerExist(passengerExistRequest, new Callback<PassengerExistResponse>() {
                                    @Override
                                    public void success(PassengerExistResponse passengerExistResponse, Response response) {
                                        Utils.enableAllView(llMain);
                                        llMain.setAlpha(1.0f);
                                        Log.e(TAG, "success: " + passengerExistResponse.getSuccess());
                                        // The backend message is shown for every reply, including
                                        // rejected ones, before success is checked.
                                        Toast.makeText(EnterOtpActivity.this, "" + passengerExistResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                        if (!passengerExistResponse.getSuccess()) {
                                            return;
                                        }
                                        // Names and email are stored from the intent values rather
                                        // than from the reply, while the id, customer fields and
                                        // flags come from the reply.
                                        mPreferenceSettings.setUserId(passengerExistResponse.getData().getId());
                                        mPreferenceSettings.setFirstName(strFirstName);
                                        mPreferenceSettings.setLastName(strLastName);
                                        mPreferenceSettings.setIsLogin(true);
                                        mPreferenceSettings.setEmailId(strEmailId);
                                        mPreferenceSettings.setMobileNumber(mobileNumber);
                                        mPreferenceSettings.setCountryCode(strCountryCode);
                                        mPreferenceSettings.setcGUID(passengerExistResponse.getData().getCustomerGUID());
                                        mPreferenceSettings.setCustName(passengerExistResponse.getData().getCustomerName());
                                        mPreferenceSettings.setIsAppEnabled(String.valueOf(passengerExistResponse.getData().getIsAppEnabled()));
                                        mPreferenceSettings.setAccountType(String.valueOf(passengerExistResponse.getData().getAccountType()));
                                        // Clears the task so back does not return here, the same
                                        // as the non-social path.
                                        Intent i = new Intent(EnterOtpActivity.this, MainActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        finish();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Utils.enableAllView(llMain);
                                        llMain.setAlpha(1.0f);
                                        Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Utils.enableAllView(llMain);
                                llMain.setAlpha(1.0f);
                                Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Utils.enableAllView(llMain);
                            llMain.setAlpha(1.0f);
                            fabProgressCircle.setAlpha(1.0f);
                            Log.e("Auth", "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.invalid_verification_code), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EnterOtpActivity.this, getResources().getString(R.string.invalid_verification_code), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * Upper bound of the FAB progress; increaseProgress stops once the count passes it.
     */
    private int mMaxProgress = 100;

    /**
     * A queue of ProgressType values, seeded in onCreate and appended to when each progress chain
     * ends.
     */
    private LinkedList<ProgressType> mProgressTypes;
    /**
     * Created when the activity is constructed on the main thread, so the posted progress steps
     * run on the UI thread.
     */
    private Handler mUiHandler = new Handler();

    private enum ProgressType {
        PROGRESS_NO_ANIMATION,
    }

    /**
     * Sets the ring to the given value and posts itself again 5 ms later with the value plus one.
     * Starting from 0 that is 101 steps, at least about 505 ms, before the ring hides 200 ms
     * later. Each call starts its own chain, so calls made close together animate the same FAB
     * side by side.
     */
    private void increaseProgress(final FloatingActionButton fab, final int progress) {
        if (progress <= mMaxProgress) {
            fab.setProgress(progress, false);
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    increaseProgress(fab, progress + 1);
                }
            }, 5);
        } else {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fab.hideProgress();
                }
            }, 200);
            // Runs once per finished chain, so the queue grows by one entry each time an animation
            // completes.
            mProgressTypes.offer(ProgressType.PROGRESS_NO_ANIMATION);
        }
    }

    /**
     * Set from the "for_social" extra in onCreate; it decides whether credentials go to the social
     * sign-in path or the plain one.
     */
    private boolean FOR_SOCIAL = false;

    /**
     * Called only from initialize; later restarts reuse this same timer through
     * countDownTimer.start() in onCodeSent.
     */
    private void startTimer() {

        // Runs for 60 seconds with a tick each second; this matches the 60-second timeout passed
        // to verifyPhoneNumber.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, for example 45300 ms becomes "45".
                tvTimer.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // onVerificationFailed calls onFinish directly while the countdown may still be
                // running; cancel stops any later ticks from overwriting the resend state.
                countDownTimer.cancel();
                tvResend.setTextColor(getResources().getColor(R.color.blue));
                tvResend.setText(getResources().getString(R.string.not_received_code));
                // Sets the text back while the view is hidden, so the timer shows a starting value
                // when the resend click makes it visible again.
                tvTimer.setText("59");
                tvTimer.setVisibility(View.GONE);
                // This is the only place that unlocks the resend link, both at the natural end of
                // the countdown and on a failed verification.
                tvResend.setClickable(true);
            }
        }.start();
    }

    /**
     * Builds the E.164-style number by joining "+", the country code and the number, so code "44"
     * with "7700900000" becomes "+447700900000". The callbacks then report the result.
     */
    private void authenticateNumber() {
        if (!mobileNumber.isEmpty()) {
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + strCountryCode + mobileNumber, 60, TimeUnit.SECONDS, EnterOtpActivity.this, mCallbacks);
            // Set after the request is issued, so onStart will issue it again if the activity is
            // stopped and restarted before a callback arrives.
            IS_PHONE_NUMBER_VERIFYING = true;
        } else {
            // The layout is restored here because the resend click has already locked the link and
            // shown the timer.
            Utils.enableAllView(llMain);
            llMain.setAlpha(1.0f);
            Toast.makeText(this, "verification id is missing.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: " + IS_PHONE_NUMBER_VERIFYING);
        // Restarts a verification that was still in progress, for example after the activity was
        // stopped and started again. Each restart sends a new request, and the flag stays true
        // until a verification callback clears it.
        if (IS_PHONE_NUMBER_VERIFYING) {
            // Uses the same number format and timeout as authenticateNumber, and reports results
            // to the same callbacks.
            if (!mobileNumber.isEmpty()) {
                PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + strCountryCode + mobileNumber, 60, TimeUnit.SECONDS, EnterOtpActivity.this, mCallbacks);
                IS_PHONE_NUMBER_VERIFYING = true;
            } else {
                Toast.makeText(this, "verification id is missing.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
