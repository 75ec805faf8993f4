/*
 * At launch, checks the stored login flag and skips straight to MainActivity for a signed-in user.
 * Otherwise it takes a country code and mobile number and starts Firebase phone verification with
 * a 60-second timeout, dimming and disabling the form while it waits. The one callback object
 * re-enables the form on each outcome. Only onCodeSent moves on, handing the verification id, the
 * country code and the number to EnterOtpActivity. strCountryCode and strMobileNumber are set on
 * the button click and read later in onCodeSent.
 */
package com.elvoria.platoamk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.R;

import java.util.concurrent.TimeUnit;

/**
 * Launcher: a signed-in user goes on to MainActivity; otherwise the mobile number is verified by
 * SMS and EnterOtpActivity takes the code.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";

    private CountryCodePicker ccpLogin;
    private EditText edtMobileNumber;
    private Button btnNext;
    private TextView tvSocial;
    private LinearLayout llMain;
    /**
     * These are filled in only on the Next click, before verification starts, so they are set by
     * the time onCodeSent reads them.
     */
    private String strCountryCode = "", strMobileNumber = "";
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() followed by return stops onCreate before any layout is inflated for a signed-in
        // user.
        if (MyApplication.getInstance().getPreferenceSettings().getIsLogin()) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        initialize();
    }

    private void initialize() {
        llMain = (LinearLayout) findViewById(R.id.ll_main_login);
        ccpLogin = (CountryCodePicker) findViewById(R.id.ccp_login);
        edtMobileNumber = (EditText) findViewById(R.id.edt_mobile_number);
        btnNext = (Button) findViewById(R.id.btn_next);
        tvSocial = (TextView) findViewById(R.id.tv_social);

        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.e(TAG, "onVerificationCompleted");
                // An automatic verification only restores the form here; it does not move to
                // another screen.
                Utils.enableAllView(llMain);
                llMain.setAlpha(1f);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.e(TAG, "onVerificationFailed", e);
                Utils.enableAllView(llMain);
                llMain.setAlpha(1f);
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.incorrect_number), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.code_have_sent), Toast.LENGTH_LONG).show();
                Utils.enableAllView(llMain);
                llMain.setAlpha(1f);
                // EnterOtpActivity adds the "+" itself, so the code is handed on without it.
                Intent i = new Intent(LoginActivity.this, EnterOtpActivity.class);
                i.putExtra("verification_id", verificationId);
                // This relies on the picker's code starting with "+", so "+44" is sent on as "44".
                i.putExtra("country_code", strCountryCode.substring(1));
                i.putExtra("mobile_number", strMobileNumber);
                // Marks this as the phone-number path, not the social sign-in path.
                i.putExtra("for_social", false);
                startActivity(i);
            }
        };

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the input is trimmed, a number made only of spaces counts as empty.
                strMobileNumber = edtMobileNumber.getText().toString().trim();
                if (strMobileNumber.isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.check_number), Toast.LENGTH_SHORT).show();
                } else if (Utils.isOnline(LoginActivity.this)) {
                    strCountryCode = ccpLogin.getSelectedCountryCodeWithPlus();
                    // The layout stays disabled at 40% opacity until one of the three callbacks
                    // restores it.
                    Utils.disableAllView(llMain);
                    llMain.setAlpha(0.4f);
                    // The full number is the code plus the digits, for example "+44" and the
                    // entered number become "+44" followed by those digits. The code is retried
                    // within the 60-second window.
                    PhoneAuthProvider.getInstance().verifyPhoneNumber(strCountryCode + strMobileNumber,
                            60,
                            TimeUnit.SECONDS,
                            LoginActivity.this,
                            mCallbacks);
                } else {
                    Utils.showInternetDialog(LoginActivity.this);
                }
            }
        });

        tvSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SocialLoginActivity animates the shared element that carries this name.
                startActivity(new Intent(LoginActivity.this, SocialLoginActivity.class),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(LoginActivity.this, tvSocial, tvSocial.getTransitionName()).toBundle());
            }
        });
    }
}
