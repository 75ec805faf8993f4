/*
 * Signs the user in with Google, or with Facebook through fbLogin, and collects basic profile
 * fields into the shared str* fields. Tapping the Google row disables it and, when online, runs an
 * AsyncTask that fetches a Play Store page for a version string. Its onPostExecute then calls
 * loginToGoogle, which starts the sign-in screen with RC_SIGN_IN. onActivityResult passes every
 * result to the Facebook callback manager and Google results to handleSignInResult. Only that
 * Google path opens RegistrationActivity. The static Constant.DEVICE_TOKEN is re-fetched at
 * several steps whenever it is still null, and llMain is dimmed and disabled while a login is
 * pending.
 */
package com.elvoria.platoamk.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elvoria.platoamk.BaseActivityTheme;
import com.elvoria.platoamk.Class.Constant;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SocialLoginActivity extends BaseActivityTheme implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "SocialLoginActivity";

    @BindView(R.id.iv_back_social)
    ImageView ivBack;
    @BindView(R.id.ll_main_social)
    FrameLayout llMain;
    @BindView(R.id.pb_social)
    ProgressBar progressBar;

    @BindView(R.id.tv_google)
    TextView tvGoogle;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.googleLL)
    LinearLayout googleLL;

    private PreferenceSettings mPreferenceSettings;
    /**
     * Start as empty strings, so a profile field missing from the Facebook response stays ""
     * unless an earlier login set it.
     */
    private String strFName = "", strLName = "", strSocialKey = "", strEmail = "", strGender = "", strImageUrl = "";

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent, matched again in onActivityResult.
     */
    private int RC_SIGN_IN = 10031;
    /**
     * When true, onPostExecute skips loginToGoogle.
     */
    private boolean update = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login);

        // The SDK is initialized before the callback and login managers are created.
        // mCallbackManager must exist before onActivityResult forwards results to it.
        FacebookSdk.sdkInitialize(this);
        mCallbackManager = CallbackManager.Factory.create();
        manager = LoginManager.getInstance();

        // The token can still be null if Firebase has not produced one yet, which is why later
        // steps repeat this same null check.
        if (Constant.DEVICE_TOKEN == null) {
            Constant.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
        }
        // The transition listeners read ivBack only when a transition runs after onCreate, by
        // which time ButterKnife.bind below has set it.
        setupWindowAnimations();
        ButterKnife.bind(this);
        mPreferenceSettings = MyApplication.getInstance().getPreferenceSettings();
        getHash();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // unresolved connection failures to onConnectionFailed on this activity.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void setupWindowAnimations() {
        // Enter transition:
        ChangeBounds enterTransition = new ChangeBounds();
        // Shared-element enter and return transitions each last 1000 ms. Only the enter transition
        // decelerates.
        enterTransition.setDuration(1000);
        enterTransition.setInterpolator(new DecelerateInterpolator(1f));
        enterTransition.addListener(enterTransitionListener);
        getWindow().setSharedElementEnterTransition(enterTransition);
        // Return transition:
        ChangeBounds reEnterTransition = new ChangeBounds();
        reEnterTransition.setDuration(1000);
        reEnterTransition.addListener(returnTransitionListener);
        getWindow().setSharedElementReturnTransition(reEnterTransition);

    }

    Transition.TransitionListener enterTransitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {
            // The back icon is hidden while the shared elements move, then made fully opaque and
            // slid in when the transition ends.
            ivBack.setImageAlpha(0);
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            ivBack.setImageAlpha(255);
            Animation slideRight = AnimationUtils.loadAnimation(SocialLoginActivity.this, R.anim.slide_right);
            ivBack.startAnimation(slideRight);
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };

    Transition.TransitionListener returnTransitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {
            // The back icon slides out as soon as the return transition starts.
            Animation slideLeft = AnimationUtils.loadAnimation(SocialLoginActivity.this, R.anim.slide_left);
            ivBack.startAnimation(slideLeft);
        }

        @Override
        public void onTransitionEnd(Transition transition) {

        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };

    @OnClick(R.id.iv_back_social)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_google)
    void onGoogleClick() {
        // googleLL stays disabled so repeated taps cannot start a second lookup; onResume enables
        // it again.
        Utils.disableAllView(googleLL);
        googleLogin();
    }

    void fbLogin() {
        if (Utils.isOnline(SocialLoginActivity.this)) {
            // The token is re-fetched here in case it was still null when onCreate ran.
            if (Constant.DEVICE_TOKEN == null) {
                Constant.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
            }
            loginToFacebook();
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
        }
    }

    void googleLogin() {
        if (Utils.isOnline(SocialLoginActivity.this)) {
            // The version lookup runs first, and its onPostExecute starts the actual Google
            // sign-in.
            new GooglePlayStoreAppVersionNameLoader().execute();
        } else {
            Utils.showInternetDialog(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when the sign-in screen returns, so the Google row becomes tappable again
        // after each attempt.
        Utils.enableAllView(googleLL);
    }

    public void loginToGoogle() {

        // Any cached Google account is signed out before the new sign-in intent is requested.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        progressBar.setVisibility(View.VISIBLE);
        // The screen stays dimmed to 0.4 alpha and disabled until handleSignInResult restores it.
        Utils.disableAllView(llMain);
        llMain.setAlpha(0.4f);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);


    }

    public void loginToFacebook() {
        Utils.disableAllView(llMain);
        llMain.setAlpha(0.4f);
        // The previous Facebook session is logged out before a new login with these read
        // permissions. The outcome reaches the callback registered below through onActivityResult.
        manager.logOut();
        manager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e(TAG, "SuccessResult");
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // The UI is restored first, so the screen comes back even when the
                        // response is empty.
                        Log.e("object", object + "");

                        Utils.enableAllView(llMain);
                        llMain.setAlpha(1.0f);
                        // A failed request hands no object.
                        if (object == null) {
                            Toast.makeText(SocialLoginActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Each field is read only when present and non-null. A getString failure
                        // is swallowed and leaves that field at its previous value.
                        if (object.has("id") && !object.isNull("id")) {
                            try {
                                strSocialKey = object.getString("id");
                            } catch (Exception e) {
                            }
                        }

                        if (object.has("first_name") && !object.isNull("first_name")) {
                            try {
                                strFName = object.getString("first_name");
                            } catch (Exception ex) {

                            }
                        }
                        if (object.has("last_name") && !object.isNull("last_name")) {
                            try {
                                strLName = object.getString("last_name");
                            } catch (Exception ex) {

                            }
                        }
                        if (object.has("email") && !object.isNull("email")) {
                            try {
                                strEmail = object.getString("email");
                            } catch (Exception ex) {

                            }
                        }
                        if (object.has("gender") && !object.isNull("gender")) {
                            try {
                                strGender = object.getString("gender");
                            } catch (Exception ex) {

                            }
                        }
                        // The picture URL is built from the id, so with no id it uses whatever
                        // strSocialKey already held, which is initially "".
                        strImageUrl = "https://graph.facebook.com/" + strSocialKey + "/picture?type=large";
                        Log.e("SocialLoginActivity", "Facebook userid" + strSocialKey);
                        Log.e("SocialLoginActivity", "Facebook username" + strFName + " " + strLName);
                        Log.e("SocialLoginActivity", "Facebook useremail" + strEmail);
                        Log.e("SocialLoginActivity", "Facebook useremail" + strImageUrl);

                        if (Constant.DEVICE_TOKEN == null) {
                            Constant.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // The fields parameter selects which profile fields the request returns; gender
                // and the name parts are read from this list above.
                parameters.putString("fields", "id,name,last_name,first_name,email,gender,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();

                System.out.println("success");


            }

            @Override
            public void onCancel() {
                Log.e("Tag: cancel", "cancel");

                Utils.enableAllView(llMain);
                llMain.setAlpha(1.0f);
            }

            @Override
            public void onError(FacebookException e) {
                Log.e(TAG, "Tag_facebook_error :: " + e.toString());

                Utils.enableAllView(llMain);
                llMain.setAlpha(1.0f);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Facebook callback manager first, so its login callback
        // can fire. Only RC_SIGN_IN results are treated as Google sign-in.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: ");
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // The progress bar and llMain are restored whether or not sign-in succeeded. A failure
        // changes nothing else.
        Log.e(TAG, "handleSignInResult:" + result.isSuccess());

        progressBar.setVisibility(View.GONE);
        Utils.enableAllView(llMain);
        llMain.setAlpha(1.0f);
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            Log.e(TAG, " " + acct.getDisplayName() + " " + acct.getEmail() + " " + acct.getId() + " " + acct.getPhotoUrl());
            strEmail = acct.getEmail();
            // The display name is split on spaces and only the first two words are kept. For
            // example, "first middle last" gives strFName "first" and strLName "middle", and a
            // single word gives strLName "".
            String []s= acct.getDisplayName().split(" ");
            strFName = s[0];
            strLName = s.length > 1 ? s[1] : "";
            if (acct.getPhotoUrl() != null) {
                strImageUrl = String.valueOf(acct.getPhotoUrl());
            } else {
                strImageUrl = "";
            }
            strSocialKey = acct.getId();
            if (Constant.DEVICE_TOKEN == null) {
                Constant.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
            }
            checkPassenger();
        }
    }

    private void checkPassenger() {
        // Only the email, the name parts and from_social=true are passed on. finish() removes this
        // screen, so back from registration does not return here.
        Intent intent = new Intent(this,RegistrationActivity.class);
        intent.putExtra("email",strEmail);
        intent.putExtra("fname",strFName);
        intent.putExtra("lname",strLName);
        intent.putExtra("from_social",true);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SocialLoginActivity.this).toBundle());
        finish();

    }

    private void getHash() {
        try {

            // For each signing signature of the named package, a SHA digest is logged in Base64. A
            // missing package or digest algorithm is silently ignored.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.elvoria.platoamk",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The page is fetched on a background thread, and the result is handled on the UI thread in
     * onPostExecute.
     */
    public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<String, Void, String> {
        String newVersion;

        @Override
        protected String doInBackground(String... strings) {

            String newVersion = "";
            try {
                // The request has a 10-second timeout, a desktop user agent and a referrer.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + "com.elvoria.globalpassenger" + "&hl=en")
                        .timeout(10 * 1000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                Elements elements = document.select("div[itemprop=softwareVersion]");
                // When nothing matches, first() gives null and the resulting exception is caught,
                // so the task returns "".
                newVersion = elements.first().ownText();
            } catch (Exception e) {

            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {

            // This stores into the task's field; the variable in doInBackground is a separate
            // local.
            this.newVersion = onlineVersion;
            Log.d("new Version", newVersion);
            try {
                String currentVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                try {
                    // Pattern.quote makes split treat "." literally rather than as a regex
                    // wildcard, so "1.2.3" gives three parts. Only the part counts are logged.
                    String[] c_version = currentVersion.split(Pattern.quote("."));
                    String[] n_version = newVersion.split(Pattern.quote("."));
                    Log.e("version", c_version.length + "=====" + n_version.length);

                    if (!update) {
                        // The token is re-checked just before sign-in, since the network lookup
                        // may have given Firebase time to produce one.
                        if (Constant.DEVICE_TOKEN == null) {
                            Constant.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
                        }
                        loginToGoogle();
                    }

                } catch (Exception ex) {
                    // This toast appears only when something in this inner block throws.
                    Toast.makeText(SocialLoginActivity.this, "Please Check your Internet connection!", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }

                Log.d("update", "Current version " + currentVersion + "playstore version " + newVersion);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Both managers are created in onCreate before any login can start.
     */
    private CallbackManager mCallbackManager;
    private LoginManager manager;


}
