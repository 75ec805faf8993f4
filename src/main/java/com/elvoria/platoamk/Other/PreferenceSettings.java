/*
 * Wraps one private SharedPreferences file so the rest of the app reads and writes session values
 * through named getters and setters instead of raw keys. The constructor opens the file once and
 * keeps a single Editor. Every setter puts one value through that editor and commits it at once,
 * so the write is stored before the call returns and the next getter sees it. Getters read
 * straight from the file and return a fallback when the key is absent: false for flags, 0 for ids,
 * null for most strings, and a default from the caller for the credential and address strings.
 * clearUserSession deletes every key in the file.
 */
package com.elvoria.platoamk.Other;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceSettings {
    // Shared preferences file name
    private static final String PREFERENCE_NAME = "ivcardopassenger";

    /**
     * Each key is stored with one fixed type. Reading it through a getter of another type, such as
     * getInt on a key saved with putString, makes SharedPreferences throw ClassCastException.
     */
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_BOOKING_ID = "bookingid";
    private static final String KEY_CUSTOMERGUID = "customerguid";
    private static final String KEY_COMPANYNAME = "companyname";
    private static final String KEY_PASSENGER_PIC = "profilepic";
    private static final String KEY_COUNTRY_CODE = "countrycode";

    private static final String KEY_IS_LOGIN = "islogin";
    private static final String KEY_FIRST_INSTALL = "firstinstall";
    private static final String KEY_GUICODE = "guicode";

    private static final String KEY_CUSTNAME = "custname";
    private static final String KEY_CGUID = "cguid";

    private static final String KEY_INAPPTRADINGNAME = "inapptradingname";
    private static final String KEY_ISAPPENABLED = "IsAppEnabled";
    private static final String KEY_ACCOUNTTYPE = "AccountType";
    private static final String KEY_CUSTOMERNAME = "CustomerName";
    private static final String KEY_FIRST_NAME = "firstname";
    private static final String KEY_LAST_NAME = "lastname";

    private static final String KEY_HOME_ADDRESS = "HomeAddress";
    private static final String KEY_HOME_LAT = "HomeLat";
    private static final String KEY_HOME_LNG = "HomeLong";
    private static final String KEY_WORK_ADDRESS = "WorkAddress";
    private static final String KEY_WORK_LAT = "WorkLat";
    private static final String KEY_WORK_LNG = "WorkLong";
    private static final String KEY_OTHER_SAVED = "othersaved";

    private static final String KEY_HOME_ADDRESS_ID = "homeaddressid";
    private static final String KEY_WORK_ADDRESS_ID = "workaddressid";

    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_STORE_CREDENTIALS = "storeCredentialsFlag";

    private static final String KEY_SYNC_CONTACT = "synccontact";

    private static final String KEY_JOB_AVAILABLE = "jobavailable";

    private SharedPreferences mSharedPreferences;
    /**
     * One editor is shared by every setter; since each setter commits right after its put, no
     * change is left pending between calls.
     */
    private SharedPreferences.Editor mEditor;
    private Context mContext;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Opens or creates the named file in private mode, so only this app can read it. Every
     * instance built on the same file name sees the same stored values.
     */
    public PreferenceSettings(Context context) {
        this.mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
                PRIVATE_MODE);
        mEditor = mSharedPreferences.edit();
    }

    //Boolean For Permission, stored under the given key
    public void setPermission(String key, boolean granted) {
        // The caller's key shares the file with the fixed keys below, so passing a name such as
        // "islogin" would overwrite the login flag.
        mEditor.putBoolean(key, granted).commit();
    }

    public boolean getPermission(String key) {
        // Returns false for any key that was never set, so a permission counts as not granted
        // until it is stored as true.
        return mSharedPreferences.getBoolean(
                key, false);
    }

    //Boolean For Job Available, stored under the given key
    public void setJobAvailable(String key, boolean available) {
        // Uses the caller's key, like setPermission; nothing here checks it against
        // KEY_JOB_AVAILABLE.
        mEditor.putBoolean(key, available).commit();
    }

    public boolean getJobAvailable(String key) {
        return mSharedPreferences.getBoolean(
                key, false);
    }

    public void putstoreCredentialsFlag(boolean data) {
        mEditor.putBoolean(PreferenceSettings.KEY_STORE_CREDENTIALS, data).commit();
    }

    public boolean getstoreCredentialsFlag() {
        return mSharedPreferences.getBoolean(
                PreferenceSettings.KEY_STORE_CREDENTIALS, false);
    }

    public void putUserName(String data) {
        // Per SharedPreferences, putting a null string removes the key, so a later getUserName
        // returns the caller's default again.
        mEditor.putString(PreferenceSettings.KEY_USER_NAME, data).commit();
    }

    /**
     * The caller chooses the fallback; for example getUserName("") gives "" before any name has
     * been saved.
     */
    public String getUserName(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_USER_NAME,
                defaultValue);
    }

    public void putPassword(String data) {
        mEditor.putString(PreferenceSettings.KEY_PASSWORD, data).commit();
    }

    public String getPassword(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_PASSWORD,
                defaultValue);
    }

    public void putHomeAddress(String data) {
        mEditor.putString(PreferenceSettings.KEY_HOME_ADDRESS, data).commit();
    }

    public String getHomeAddress(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_HOME_ADDRESS,
                defaultValue);
    }

    public void putWorkAddress(String data) {
        mEditor.putString(PreferenceSettings.KEY_WORK_ADDRESS, data).commit();
    }

    public String getWorkAddress(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_WORK_ADDRESS,
                defaultValue);
    }

    public void putHomeLat(String data) {
        // Coordinates are kept as strings; callers must parse them and handle their own default
        // when nothing is stored.
        mEditor.putString(PreferenceSettings.KEY_HOME_LAT, data).commit();
    }

    public String getHomeLat(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_HOME_LAT,
                defaultValue);
    }

    public void putHomeLong(String data) {
        mEditor.putString(PreferenceSettings.KEY_HOME_LNG, data).commit();
    }

    public String getHomeLong(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_HOME_LNG,
                defaultValue);
    }

    public void putWorkLat(String data) {
        mEditor.putString(PreferenceSettings.KEY_WORK_LAT, data).commit();
    }

    public String getWorkLat(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_WORK_LAT,
                defaultValue);
    }

    public void putWorkLong(String data) {
        mEditor.putString(PreferenceSettings.KEY_WORK_LNG, data).commit();
    }

    public String getWorkLong(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_WORK_LNG,
                defaultValue);
    }

    public int getHAddressId() {
        // 0 means no home address id has been saved; a stored id of 0 cannot be told apart from
        // none.
        return mSharedPreferences.getInt(
                PreferenceSettings.KEY_HOME_ADDRESS_ID, 0);
    }

    public void putHAddressId(int addressId) {
        mEditor.putInt(PreferenceSettings.KEY_HOME_ADDRESS_ID, addressId).commit();
    }

    public int getWAddressId() {
        return mSharedPreferences.getInt(
                PreferenceSettings.KEY_WORK_ADDRESS_ID, 0);
    }

    public void putWAddressId(int addressId) {
        mEditor.putInt(PreferenceSettings.KEY_WORK_ADDRESS_ID, addressId).commit();
    }

    public void putAddressList(String address) {
        // The saved-address list is held as one string under a single key; its format is decided
        // entirely by the caller.
        mEditor.putString(PreferenceSettings.KEY_OTHER_SAVED, address).commit();
    }

    public String getAddressList(String defaultValue) {
        return mSharedPreferences.getString(PreferenceSettings.KEY_OTHER_SAVED, defaultValue);
    }

    public void putsyncContact(boolean data) {
        mEditor.putBoolean(PreferenceSettings.KEY_SYNC_CONTACT, data).commit();
    }

    public boolean getsyncContact() {
        return mSharedPreferences.getBoolean(
                PreferenceSettings.KEY_SYNC_CONTACT, false);
    }

    public String getGuiCode() {
        // Returns null until setGuiCode has run; PastTripFragment sends this value unchanged in
        // its booking request.
        return mSharedPreferences.getString(PreferenceSettings.KEY_GUICODE,
                null);
    }

    public void setGuiCode(String guicode) {
        mEditor.putString(PreferenceSettings.KEY_GUICODE, guicode).commit();
    }

    public String getcustomerGUID() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_CUSTOMERGUID,
                null);
    }

    public void setcustomerGUID(String customerguid) {
        mEditor.putString(PreferenceSettings.KEY_CUSTOMERGUID, customerguid).commit();
    }

    public String getCompanyName() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_COMPANYNAME,
                null);
    }

    public void setCompanyName(String companyname) {
        mEditor.putString(PreferenceSettings.KEY_COMPANYNAME, companyname).commit();
    }

    public String getInAppTradingName() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_INAPPTRADINGNAME,
                null);
    }

    public void setInAppTradingName(String inapptradingname) {
        mEditor.putString(PreferenceSettings.KEY_INAPPTRADINGNAME, inapptradingname).commit();
    }

    public String getIsAppEnabled() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_ISAPPENABLED,
                null);
    }

    public void setIsAppEnabled(String isappenabled) {
        mEditor.putString(PreferenceSettings.KEY_ISAPPENABLED, isappenabled).commit();
    }

    public String getAccountType() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_ACCOUNTTYPE,
                null);
    }

    public void setAccountType(String accounttype) {
        mEditor.putString(PreferenceSettings.KEY_ACCOUNTTYPE, accounttype).commit();
    }

    public String getCustomerName() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_CUSTOMERNAME,
                null);
    }

    public void setCustomerName(String customername) {
        mEditor.putString(PreferenceSettings.KEY_CUSTOMERNAME, customername).commit();
    }

    public String getFirstName() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_FIRST_NAME,
                null);
    }

    public void setFirstName(String firstname) {
        mEditor.putString(PreferenceSettings.KEY_FIRST_NAME, firstname).commit();
    }

    public String getLastName() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_LAST_NAME,
                null);
    }

    public void setLastName(String lastname) {
        mEditor.putString(PreferenceSettings.KEY_LAST_NAME, lastname).commit();
    }

    /**
     * Returns 0 when no user id has been saved, the same value a request gets if it is sent before
     * login.
     */
    public int getUserId() {
        return mSharedPreferences.getInt(PreferenceSettings.KEY_USER_ID, 0);
    }

    public void setUserId(int userId) {
        mEditor.putInt(PreferenceSettings.KEY_USER_ID, userId).commit();
    }

    public String getMobileNumber() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_MOBILE, null);
    }

    public void setMobileNumber(String mobilenumber) {
        mEditor.putString(PreferenceSettings.KEY_MOBILE, mobilenumber).commit();
    }

    public String getCountryCode() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_COUNTRY_CODE,
                null);
    }

    public void setCountryCode(String countrycode) {
        mEditor.putString(PreferenceSettings.KEY_COUNTRY_CODE, countrycode).commit();
    }

    public String getEmailId() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_EMAIL, null);
    }

    public void setEmailId(String emailid) {
        mEditor.putString(PreferenceSettings.KEY_EMAIL, emailid).commit();
    }

    public String getBookingId() {
        // Booking id is stored as a string, unlike the int user and address ids, so it must be
        // read and written only through this pair.
        return mSharedPreferences.getString(PreferenceSettings.KEY_BOOKING_ID, null);
    }

    public void setBookingId(String bookingid) {
        mEditor.putString(PreferenceSettings.KEY_BOOKING_ID, bookingid).commit();
    }

    public String getProfilePic() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_PASSENGER_PIC,
                null);
    }

    public void setProfilePic(String profilePic) {
        mEditor.putString(PreferenceSettings.KEY_PASSENGER_PIC, profilePic)
                .commit();
    }

    public boolean getIsLogin() {
        // Defaults to false, so a fresh install or a cleared session reads as logged out.
        return mSharedPreferences.getBoolean(PreferenceSettings.KEY_IS_LOGIN,
                false);
    }

    public void setIsLogin(boolean isLogin) {
        mEditor.putBoolean(PreferenceSettings.KEY_IS_LOGIN, isLogin).commit();
    }

    public boolean getIsFirstInstall() {
        // Also defaults to false, so this reads true only after setIsFirstInstall(true) has been
        // committed.
        return mSharedPreferences.getBoolean(PreferenceSettings.KEY_FIRST_INSTALL,
                false);
    }

    public void setIsFirstInstall(boolean isfirstinstall) {
        mEditor.putBoolean(PreferenceSettings.KEY_FIRST_INSTALL, isfirstinstall).commit();
    }

    /*
     * Removes all stored shared preference values
     */
    public void clearUserSession() {

        // Clear is applied before any puts in the same commit, and since no puts are pending,
        // every key in the file is removed, including permission, credential and first-install
        // flags; afterwards each getter returns its fallback.
        mEditor.clear();
        mEditor.commit();
    }

    public String getcGUID() {
        // KEY_CGUID is a different key from KEY_CUSTOMERGUID, so this pair and
        // getcustomerGUID/setcustomerGUID store separate values.
        return mSharedPreferences.getString(PreferenceSettings.KEY_CGUID, null);
    }

    public void setcGUID(String cguid) {
        mEditor.putString(PreferenceSettings.KEY_CGUID, cguid).commit();
    }

    public String getCustName() {
        return mSharedPreferences.getString(PreferenceSettings.KEY_CUSTNAME, null);
    }

    public void setCustName(String custname) {
        mEditor.putString(PreferenceSettings.KEY_CUSTNAME, custname).commit();
    }
}
