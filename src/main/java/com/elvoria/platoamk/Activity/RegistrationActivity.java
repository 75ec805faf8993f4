/*
 * Collects a passenger's first and last name and finishes sign-up by one of two paths chosen by
 * the "from_social" intent extra. With that extra false, the form posts a save request to the
 * server with the id, number and prefix passed in the intent, stores the profile in
 * PreferenceSettings and opens MainActivity. With it true, the user also enters a mobile number,
 * which goes through Firebase phone verification; a sent code opens EnterOtpActivity, while
 * instant verification signs in here and asks the server whether the passenger exists. While a
 * request runs, the form is dimmed and the button shows a short progress animation; each callback
 * restores the form.
 */
package com.elvoria.platoamk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Slide;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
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
import com.hbb20.CountryCodePicker;
import com.elvoria.platoamk.BaseActivityTheme;
import com.elvoria.platoamk.Class.Constant;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.PassengerExistRequest;
import com.elvoria.platoamk.RetroClasses.PassengerExistResponse;
import com.elvoria.platoamk.RetroClasses.PassengerSaveRequest;
import com.elvoria.platoamk.RetroClasses.PassengerSaveResponse;
import com.elvoria.platoamk.Retrofit.RetroInterface;
import com.elvoria.platoamk.Retrofit.RetrofitAdapter;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistrationActivity extends BaseActivityTheme {
    private static final String TAG = "RegistrationActivity";

    private EditText edtFirstName, edtLastName, edtMobileNumber;
    /**
     * Name, mobile and prefix fields start as "" but are overwritten in onCreate by intent extras,
     * which are null when the extra is absent; the name fields are replaced again from the edit
     * texts on each button click.
     */
    private String strFirstName = "", strLastName = "", strMobileNumber = "", strPrefix = "", strEmailId = "";
    private TextView tvError;
    private ImageView ivBack;
    private TelephonyManager tm;
    private CountryCodePicker ccpLogin;
    private FloatingActionButton fabProgressCircle;
    private FrameLayout llMain;
    private LinearLayout llInfo;
    /**
     * Queue that starts with each ProgressType value and gains one PROGRESS_NO_ANIMATION each time
     * increaseProgress finishes a full run.
     */
    private LinkedList<ProgressType> mProgressTypes;
    private Handler mUiHandler;
    private PreferenceSettings mPreferenceSettings;
    /**
     * Filled only in onCodeSent and then handed to EnterOtpActivity.
     */
    private String mVerificationId = "";
    private String strSocialMobileNumber = "";

    /**
     * Kept from onCodeSent alongside the verification id.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private FirebaseAuth mFirebaseAuth;
    /**
     * Dialing code with its "+", joined in front of the typed number for verification; it is
     * written only by the country-change listener, so it stays "+91" until that listener runs.
     */
    private String strCountryCode = "+91";
    /**
     * Static, so the flag outlives this instance; it is set after a verification request is made
     * and cleared by each verification callback, and onStart reads it to decide whether to request
     * again.
     */
    public static boolean IS_PHONE_NUMBER_VERIFYING = false;
    private int id;
    /**
     * Chooses the social path, which shows the mobile number row and verifies the number before
     * calling the server.
     */
    private boolean FROM_SOCIAL = false;

    /**
     * Upper bound for the progress animation; increaseProgress steps from 0 to this value.
     */
    private int mMaxProgress = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before the content view is set, so this and the
        // slide transitions come before super.onCreate and setContentView; enter and return slides
        // last 800 ms.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setEnterTransition(new Slide().setDuration(800));
        getWindow().setReturnTransition(new Slide().setDuration(800));
        getWindow().setExitTransition(new Slide());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        mUiHandler = new Handler();
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        // The device token is fetched only when none is held yet and is later sent with both
        // server requests.
        if (Constant.DEVICE_TOKEN == null) {
            Constant.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
        }
        // A missing "id" extra gives 0, which registerPassenger would send and store as the user
        // id.
        id = getIntent().getIntExtra("id",0);
        strMobileNumber = getIntent().getStringExtra("mobile");
        strPrefix = getIntent().getStringExtra("country_code");
        strEmailId = getIntent().getStringExtra("email");
        strFirstName = getIntent().getStringExtra("fname");
        strLastName = getIntent().getStringExtra("lname");
        FROM_SOCIAL = getIntent().getBooleanExtra("from_social",false);

        // Runs after all extras are read, since it uses FROM_SOCIAL and the name values to set up
        // the views.
        initialize();
    }


    /**
     * Binds the views, fills in names passed by the caller, and wires the country picker, the
     * Firebase verification callbacks, the text watcher and the click handlers; mCallbacks must
     * exist before validateNumber can pass it on.
     */
    private void initialize() {
        tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        ivBack = (ImageView) findViewById(R.id.iv_back_reg);
        fabProgressCircle = (FloatingActionButton) findViewById(R.id.fabProgressCircle_registration);

        llMain = (FrameLayout) findViewById(R.id.ll_main_reg);
        edtFirstName = (EditText) findViewById(R.id.edt_first_name);
        edtLastName = (EditText) findViewById(R.id.edt_last_name);
        llInfo = (LinearLayout) findViewById(R.id.llInfo_social);
        edtMobileNumber = (EditText) findViewById(R.id.edt_mobile_number_social);
        tvError = (TextView)findViewById(R.id.txt_error_social);
        ccpLogin = (CountryCodePicker) findViewById(R.id.ccp_login_social);
        // The number row is shown only for the social path; otherwise the number comes from the
        // intent.
        if (FROM_SOCIAL) {
            llInfo.setVisibility(View.VISIBLE);
        } else {
            llInfo.setVisibility(View.GONE);
        }

        // Null or empty names leave the fields blank so the user has to type them.
        if(strLastName != null  && strLastName.length() > 0){
            edtLastName.setText(strLastName);
        }

        if (strFirstName != null  && strFirstName.length() > 0){
            edtFirstName.setText(strFirstName);
        }

        Log.e(TAG, "initialize: "+tm.getNetworkCountryIso() );
        mFirebaseAuth = MyApplication.getInstance().getFirebaseAuth();
        // The picker's default country follows the network's ISO code.
        ccpLogin.setDefaultCountryUsingNameCode(tm.getNetworkCountryIso());

        ccpLogin.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                strCountryCode = ccpLogin.getSelectedCountryCodeWithPlus();
            }
        });
        // Firebase phone-verification callbacks; each one clears IS_PHONE_NUMBER_VERIFYING and
        // restores the dimmed form before acting.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.e("Registration", "onVerificationCompleted");
                Utils.enableAllView(llMain);
                llMain.setAlpha(1f);
                IS_PHONE_NUMBER_VERIFYING = false;
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.e("Registration", "onVerificationFailed", e);
                IS_PHONE_NUMBER_VERIFYING = false;

                // A malformed number gets a specific message, too many requests get none, and any
                // other failure gets a generic one; all three branches restore the form.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1f);
                    fabProgressCircle.setAlpha(1f);
                    Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.incorrect_number), Toast.LENGTH_LONG).show();
                    // Invalid request
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1f);
                    fabProgressCircle.setAlpha(1f);
                    // The SMS quota for the project has been exceeded
                } else {
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1f);
                    fabProgressCircle.setAlpha(1f);
                    Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                Log.e("Registration", "onCodeSent");
                Toast.makeText(RegistrationActivity.this, getResources().getString(R.string
                        .code_have_sent), Toast.LENGTH_LONG).show();
                Utils.enableAllView(llMain);
                llMain.setAlpha(1f);
                fabProgressCircle.setAlpha(1f);

                mVerificationId = verificationId;
                mResendToken = token;
                IS_PHONE_NUMBER_VERIFYING = false;

                // The "+" is stripped where the code is handed on; strCountryCode keeps it.
                Intent i = new Intent(RegistrationActivity.this, EnterOtpActivity.class);
                i.putExtra("verification_id",mVerificationId);
                i.putExtra("country_code",strCountryCode.substring(1));
                i.putExtra("mobile_number",edtMobileNumber.getText().toString());
                i.putExtra("for_social",true);
                i.putExtra("first_name",strFirstName);
                i.putExtra("last_name",strLastName);
                i.putExtra("email",strEmailId);
                startActivity(i);
            }
        };

        // Any edit to the number hides the error text that validateNumber may have shown.
        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvError.setVisibility(View.GONE);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Checks each required field and shows a toast for every one that is missing, so an empty
        // first and last name give two toasts; the request starts only when all checks pass.
        fabProgressCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = true;
                // Names are trimmed here, so a name of spaces only counts as empty, and the
                // trimmed values are what later requests send.
                strFirstName = edtFirstName.getText().toString().trim();
                strLastName = edtLastName.getText().toString().trim();
                if (strFirstName.isEmpty()) {
                    flag = false;
                    Toast.makeText(RegistrationActivity.this, "" + getResources().getString(R.string.enter_firstname), Toast.LENGTH_SHORT).show();
                }
                if (strLastName.isEmpty()) {
                    flag = false;
                    Toast.makeText(RegistrationActivity.this, "" + getResources().getString(R.string.enter_lastname), Toast.LENGTH_SHORT).show();
                }
                if (FROM_SOCIAL) {
                    if (edtMobileNumber.getText().toString().isEmpty()) {
                        flag = false;
                        Toast.makeText(RegistrationActivity.this, "" + getResources().getString(R.string.check_number), Toast.LENGTH_SHORT).show();
                    }
                }
                if (flag) {
                    if (FROM_SOCIAL) {
                        validateNumber();
                    } else {
                        registerPassenger();
                    }
                }
            }
        });

        // Fills the queue with the only ProgressType value.
        mProgressTypes = new LinkedList<>();
        for (ProgressType progressType : ProgressType.values()) {
            mProgressTypes.offer(progressType);
        }

        // Sets the progress scale so increaseProgress's steps from 0 to mMaxProgress fill the
        // circle.
        fabProgressCircle.setMax(mMaxProgress);
    }

    /**
     * Requires a connection, copies the typed number, dims the form, starts the progress
     * animation, then asks authenticateNumber to verify the full number.
     */
    private void validateNumber() {
        if (Utils.isOnline(RegistrationActivity.this)) {
            // Joined to strCountryCode to form the full number, and later saved as the mobile number.
            strSocialMobileNumber = "";
            strSocialMobileNumber = edtMobileNumber.getText().toString();
            if (!strSocialMobileNumber.isEmpty()) {
                Utils.disableAllView(llMain);
                llMain.setAlpha(0.4f);
                increaseProgress(fabProgressCircle, 0);
                fabProgressCircle.setShowProgressBackground(false);
                fabProgressCircle.setAlpha(0.4f);
                authenticateNumber();
            } else {
                // Reached only if the field is empty here, since the click handler already rejects
                // an empty number on the social path.
                tvError.setText(getResources().getString(R.string.mobile_number_error));
                tvError.setVisibility(View.VISIBLE);
            }

        } else {
            Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the full number, e.g. "+91" followed by the typed digits, to Firebase with a 60-second
     * timeout bound to this activity; the flag is set only after the request is made.
     */
    private void authenticateNumber() {
        if (!strSocialMobileNumber.isEmpty()) {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(strCountryCode + strSocialMobileNumber,
                    60,
                    TimeUnit.SECONDS,
                    RegistrationActivity.this,
                    mCallbacks);
            IS_PHONE_NUMBER_VERIFYING = true;
        } else {
            // With no number to verify, the dimmed form is restored so the user can try again.
            Utils.enableAllView(llMain);
            llMain.setAlpha(1f);
            fabProgressCircle.setAlpha(1f);
            Toast.makeText(RegistrationActivity.this, "verification id is missing.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on every start, not only after recreation, and repeats the request only while the
     * static flag is still set.
     */
    @Override
    public void onStart() {
        super.onStart();

        Log.e(TAG, "onStart: " + IS_PHONE_NUMBER_VERIFYING);
        // This repeats authenticateNumber. After recreation strSocialMobileNumber is reset to "" and
        // the static flag may still be true, so the else branch restores the form instead of
        // sending an empty number.
        if (IS_PHONE_NUMBER_VERIFYING) {
            if (!strSocialMobileNumber.isEmpty()) {
                PhoneAuthProvider.getInstance().verifyPhoneNumber(strCountryCode + strSocialMobileNumber,
                        60,
                        TimeUnit.SECONDS,
                        RegistrationActivity.this,
                        mCallbacks);
                IS_PHONE_NUMBER_VERIFYING = true;
            } else {
                Utils.enableAllView(llMain);
                llMain.setAlpha(1f);
                fabProgressCircle.setAlpha(1f);
                Toast.makeText(RegistrationActivity.this, "verification id is missing.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Signs in with the verified credential, then, if online, asks the server whether the
     * passenger exists and stores what it returns; countryCode is final so the nested callbacks
     * can use it.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The "+" is removed so the server receives only digits, e.g. "+91" becomes "91".
        final String countryCode = strCountryCode.substring(1);
        // The form is dimmed again because onVerificationCompleted restored it just before calling
        // here.
        Utils.disableAllView(llMain);
        llMain.setAlpha(0.4f);
        increaseProgress(fabProgressCircle, 0);
        fabProgressCircle.setShowProgressBackground(false);
        fabProgressCircle.setAlpha(0.4f);

        mFirebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(RegistrationActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // On success the form is restored first and then dimmed once more for the
                        // server request, so it stays usable when offline.
                        if (task.isSuccessful()) {
                            Utils.enableAllView(llMain);
                            llMain.setAlpha(1f);
                            fabProgressCircle.setAlpha(1f);
                            Log.e("Auth", "signInWithCredential:success");
                            if (Utils.isOnline(RegistrationActivity.this)) {
                                Utils.disableAllView(llMain);
                                llMain.setAlpha(0.4f);
                                // The request carries the saved GUI code, the verified number, the
                                // email, the country code without "+", the names and the device
                                // token.
                                PassengerExistRequest passengerExistRequest = new PassengerExistRequest(mPreferenceSettings.getGuiCode(),strSocialMobileNumber, strEmailId, countryCode, strLastName, strFirstName, Constant.DEVICE_TOKEN);
                                RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
                                retroInterface.isPassengerExist(passengerExistRequest, new Callback<PassengerExistResponse>() {
                                    @Override
                                    public void success(PassengerExistResponse passengerExistResponse, Response response) {
                                        Utils.enableAllView(llMain);
                                        llMain.setAlpha(1f);
                                        Log.e(TAG, "success: " + passengerExistResponse.getSuccess());
                                        // A refusal (success false) logs no one in.
                                        if (!passengerExistResponse.getSuccess()) {
                                            Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // User id, customer GUID, customer name, app-enabled flag
                                        // and account type come from the response data; the other
                                        // values come from this screen.
                                        mPreferenceSettings.setUserId(passengerExistResponse.getData().getId());
                                        mPreferenceSettings.setFirstName(strFirstName);
                                        mPreferenceSettings.setLastName(strLastName);
                                        mPreferenceSettings.setIsLogin(true);
                                        mPreferenceSettings.setEmailId(strEmailId);
                                        mPreferenceSettings.setMobileNumber(strSocialMobileNumber);
                                        mPreferenceSettings.setCountryCode(countryCode);
                                        mPreferenceSettings.setcGUID(passengerExistResponse.getData().getCustomerGUID());
                                        mPreferenceSettings.setCustName(passengerExistResponse.getData().getCustomerName());
                                        // The enabled flag and account type are stored as strings
                                        // by way of String.valueOf.
                                        mPreferenceSettings.setIsAppEnabled(String.valueOf(passengerExistResponse.getData().getIsAppEnabled()));
                                        mPreferenceSettings.setAccountType(String.valueOf(passengerExistResponse.getData().getAccountType()));
                                        Intent i = new Intent(RegistrationActivity.this, MainActivity.class);
                                        // CLEAR_TOP with NEW_TASK, followed by finish, keeps the
                                        // back button from returning to this screen.
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);
                                        finish();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Utils.enableAllView(llMain);
                                        llMain.setAlpha(1f);
                                        Toast.makeText(RegistrationActivity.this, getResources()
                                                .getString(R.string.something_went_wrong), Toast
                                                .LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Utils.enableAllView(llMain);
                                llMain.setAlpha(1f);
                                Toast.makeText(RegistrationActivity.this, getResources()
                                        .getString(R.string.check_connection), Toast
                                        .LENGTH_SHORT).show();
                            }
                        } else {
                            Utils.enableAllView(llMain);
                            llMain.setAlpha(1f);
                            fabProgressCircle.setAlpha(1f);
                            Log.e("Auth", "signInWithCredential:failure", task.getException());
                            // Both branches show the same invalid-code message, whatever the
                            // exception type.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                Toast.makeText(RegistrationActivity.this, getResources()
                                        .getString(R.string.invalid_verification_code), Toast
                                        .LENGTH_LONG).show();
                            } else {
                                Toast.makeText(RegistrationActivity.this, getResources()
                                        .getString(R.string.invalid_verification_code), Toast
                                        .LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }
    /**
     * Sends the non-social registration using the intent's id, number and prefix with the trimmed
     * names; the id is stored as the user id only when the server reports success.
     */
    private void registerPassenger() {
        if (Utils.isOnline(RegistrationActivity.this)) {
            Utils.disableAllView(llMain);
            llMain.setAlpha(0.4f);
            increaseProgress(fabProgressCircle, 0);
            fabProgressCircle.setShowProgressBackground(false);
            fabProgressCircle.setAlpha(0.4f);
            // Arguments in order: id, first and last name, mobile number, prefix, an empty string,
            // device token and GUI code.
            PassengerSaveRequest passengerSaveRequest = new PassengerSaveRequest(id,strFirstName,strLastName,strMobileNumber,strPrefix,"",Constant.DEVICE_TOKEN,mPreferenceSettings.getGuiCode());
            RetroInterface retroInterface = RetrofitAdapter.getRestAdapter().create(RetroInterface.class);
            retroInterface.passengerSave(passengerSaveRequest, new Callback<PassengerSaveResponse>() {
                @Override
                public void success(PassengerSaveResponse passengerSaveResponse, Response response) {
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1f);
                    fabProgressCircle.setAlpha(1f);
                    // A reply with success false leaves the user on this screen with the form
                    // restored.
                    if (!passengerSaveResponse.getSuccess()) {
                        Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPreferenceSettings.setUserId(id);
                    mPreferenceSettings.setFirstName(strFirstName);
                    mPreferenceSettings.setLastName(strLastName);
                    mPreferenceSettings.setMobileNumber(strMobileNumber);
                    mPreferenceSettings.setCountryCode(strPrefix);
                    mPreferenceSettings.setIsLogin(true);
                    Intent i = new Intent(RegistrationActivity.this,MainActivity.class);
                    // As in signInWithPhoneAuthCredential, the flags and finish take this screen
                    // out of the back stack.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    Utils.enableAllView(llMain);
                    llMain.setAlpha(1f);
                    fabProgressCircle.setAlpha(1f);
                    Toast.makeText(RegistrationActivity.this, getResources()
                            .getString(R.string.something_went_wrong), Toast
                            .LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, nothing was dimmed yet; restoring the views just leaves the form as it was.
            Utils.enableAllView(llMain);
            llMain.setAlpha(1f);
            fabProgressCircle.setAlpha(1f);
            Toast.makeText(RegistrationActivity.this, getResources()
                    .getString(R.string.check_connection), Toast
                    .LENGTH_SHORT).show();
        }
    }

    /**
     * Advances the button's progress one unit every 5 ms by posting itself to the UI handler,
     * without animation; starting from 0 with a maximum of 100 that is 101 steps, about half a
     * second.
     */
    private void increaseProgress(final FloatingActionButton fab, final int i) {
        if (i <= mMaxProgress) {
            fab.setProgress(i, false);
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    increaseProgress(fab, i + 1);
                }
            }, 5);
        } else {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fab.hideProgress();
                }
            }, 200);
            mProgressTypes.offer(ProgressType.PROGRESS_NO_ANIMATION);
        }
    }

    /**
     * Has a single value, PROGRESS_NO_ANIMATION, which seeds mProgressTypes and is appended after
     * each finished run.
     */
    private enum ProgressType {
        PROGRESS_NO_ANIMATION
    }

}
