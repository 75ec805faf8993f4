/*
 * Holds the parsed reply to a booking-details call: a success flag, a message and a list of Data
 * records. Each Data record is a flat set of identity, contact, licence, bank, discipline and app
 * fields, keyed by the JSON names in @SerializedName. When Gson maps JSON onto these classes, it
 * writes the private fields by reflection rather than through the setters. No field has an
 * initializer, so a key missing from the JSON leaves its field at the Java default: null, 0 or
 * false. Callers read getSuccess and getMessage first, then walk each Data through its getters.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingDetailsResponse implements Serializable {

    @SerializedName("Data")
    @Expose
    private ArrayList<Data> Data;
    /**
     * Free text from the server, null when the key is absent.
     */
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * A boxed Boolean, so it has three states: true, false, or null when the reply lacks a Success
     * key.
     */
    @SerializedName("Success")
    @Expose
    private Boolean Success;

    /**
     * Returns the boxed flag unchanged. Writing if (getSuccess()) unboxes it and throws
     * NullPointerException in the null case. Boolean.TRUE.equals(getSuccess()) gives false for
     * both false and null.
     */
    public Boolean getSuccess() {
        return Success;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the stored list itself, not a copy. It is null when the reply had no Data key, and
     * an empty JSON array gives an empty list, so check both before calling get(0).
     */
    public ArrayList<Data> getData() {
        return Data;
    }

    /**
     * Stores the given list itself, so later changes to the caller's list show through getData.
     */
    public void setData(ArrayList<Data> data) {
        Data = data;
    }

    /**
     * An inner, non-static class, so each instance can hold a hidden reference to an enclosing
     * BookingDetailsResponse. Code outside the outer class must write response.new Data() to build
     * one. Java serialization also writes the enclosing object when it is set, which needs the
     * outer class to be Serializable, as it is.
     */
    public class Data implements Serializable{
        /**
         * A primitive int, so a missing or JSON-null value leaves 0. Gson skips null for primitive
         * fields, so a real ID of 0 cannot be told apart from an absent one.
         */
        @SerializedName("ID")
        @Expose
        private int ID;
        /**
         * Kept as text exactly as received; no format check is done here.
         */
        @SerializedName("EmployeeGUID")
        @Expose
        private String EmployeeGUID;
        /**
         * Like ID, VehicleID and CompanyID read 0 when their key is absent.
         */
        @SerializedName("VehicleID")
        @Expose
        private int VehicleID;
        @SerializedName("CompanyID")
        @Expose
        private int CompanyID;
        /**
         * Held as a String, so values with leading zeros or letters keep their exact form.
         */
        @SerializedName("DriverNo")
        @Expose
        private String DriverNo;
        /**
         * Sex and Title are plain int codes; this class holds no mapping from the numbers to
         * labels.
         */
        @SerializedName("Sex")
        @Expose
        private int Sex;
        @SerializedName("Title")
        @Expose
        private int Title;
        @SerializedName("FirstName")
        @Expose
        private String FirstName;
        @SerializedName("LastName")
        @Expose
        private String LastName;
        @SerializedName("EmailName")
        @Expose
        private String EmailName;
        /**
         * The work number comes in three separate strings, WorkPrefix, WorkPhone and EXT. Nothing
         * here joins them, so a caller that needs a single number must concatenate the parts
         * itself.
         */
        @SerializedName("WorkPrefix")
        @Expose
        private String WorkPrefix;
        @SerializedName("WorkPhone")
        @Expose
        private String WorkPhone;
        @SerializedName("EXT")
        @Expose
        private String EXT;
        @SerializedName("Prefix")
        @Expose
        private String Prefix;
        @SerializedName("MobilePhone")
        @Expose
        private String MobilePhone;
        /**
         * An int like the other IDs, so it reads 0 when absent.
         */
        @SerializedName("SIMID")
        @Expose
        private int SIMID;
        /**
         * Dates arrive and stay as raw strings, here and in the licence, discipline and DOB
         * fields. Nothing here parses them or handles time zones, so callers must parse them in
         * the format the server sends.
         */
        @SerializedName("DateJoined")
        @Expose
        private String DateJoined;
        /**
         * Null when the key is absent. This class cannot tell that case from an explicit JSON
         * null.
         */
        @SerializedName("DateLeft")
        @Expose
        private String DateLeft;
        @SerializedName("AddressID")
        @Expose
        private int AddressID;
        /**
         * username, password and notes use lower-case keys. Gson matches keys case-sensitively, so
         * the SerializedName text must match the server's spelling exactly.
         */
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("password")
        @Expose
        private String password;
        @SerializedName("DrivingLicenseNumber")
        @Expose
        private String DrivingLicenseNumber;
        @SerializedName("DrivingLicenseExpiry")
        @Expose
        private String DrivingLicenseExpiry;
        @SerializedName("DrivingLicenseCountry")
        @Expose
        private String DrivingLicenseCountry;
        @SerializedName("DrivingLicenseIssuingRegion")
        @Expose
        private String DrivingLicenseIssuingRegion;
        /**
         * The field and accessor names keep the upper-case, underscore form of the JSON key.
         */
        @SerializedName("PCO_LICENSE")
        @Expose
        private String PCO_LICENSE;
        @SerializedName("PCO_LICENSE_EXPIRY")
        @Expose
        private String PCO_LICENSE_EXPIRY;
        /**
         * An int code that reads 0 when absent.
         */
        @SerializedName("WorkShift")
        @Expose
        private int WorkShift;
        @SerializedName("notes")
        @Expose
        private String notes;
        @SerializedName("DOB")
        @Expose
        private String DOB;
        @SerializedName("NINumber")
        @Expose
        private String NINumber;
        /**
         * CollLongRef and CollLatRef are ints, so a JSON value with a fraction cannot be stored.
         * For example, 51.5 makes Gson's int reading fail with JsonSyntaxException instead of
         * truncating to 51.
         */
        @SerializedName("CollLongRef")
        @Expose
        private int CollLongRef;
        @SerializedName("CollLatRef")
        @Expose
        private int CollLatRef;
        /**
         * Bank fields are strings, so account numbers and sort codes with leading zeros or
         * separators are not turned into numbers.
         */
        @SerializedName("BankName")
        @Expose
        private String BankName;
        @SerializedName("BankAccountNo")
        @Expose
        private String BankAccountNo;
        @SerializedName("BankSortCode")
        @Expose
        private String BankSortCode;
        @SerializedName("BankBranch")
        @Expose
        private String BankBranch;
        /**
         * An int code, while the matching DisciplineDate and DisciplineExpiry stay as raw strings.
         */
        @SerializedName("DisciplineReason")
        @Expose
        private int DisciplineReason;
        @SerializedName("DisciplineDate")
        @Expose
        private String DisciplineDate;
        @SerializedName("DisciplineExpiry")
        @Expose
        private String DisciplineExpiry;
        @SerializedName("DriverGrade")
        @Expose
        private int DriverGrade;
        /**
         * A primitive boolean defaults to false when the key is absent, so a missing flag reads as
         * not disabled. IsDiscipline and AllowLogin follow the same rule.
         */
        @SerializedName("IsDisabled")
        @Expose
        private boolean IsDisabled;
        @SerializedName("IsDiscipline")
        @Expose
        private boolean IsDiscipline;
        /**
         * An int code, 0 when the key is missing.
         */
        @SerializedName("Nationality")
        @Expose
        private int Nationality;
        /**
         * A String rather than a boolean like IsDisabled, so the server's text is kept as is.
         * Using it as a flag needs an explicit string comparison.
         */
        @SerializedName("UKResident")
        @Expose
        private String UKResident;
        /**
         * An int code, 0 when the key is missing.
         */
        @SerializedName("PaymentFrequency")
        @Expose
        private int PaymentFrequency;
        /**
         * Defaults to false when absent, so a reply without this key reads as login not allowed.
         */
        @SerializedName("AllowLogin")
        @Expose
        private boolean AllowLogin;
        @SerializedName("PushUri")
        @Expose
        private String PushUri;
        /**
         * ProfileImage and FacialRecognitionImage are plain strings; this class does not decode or
         * fetch them.
         */
        @SerializedName("ProfileImage")
        @Expose
        private String ProfileImage;
        @SerializedName("LicensePackGUID")
        @Expose
        private String LicensePackGUID;
        /**
         * Unlike IsDisabled, IsEmployed and IsValidated are ints, so the JSON must carry numbers
         * for them. A JSON true or false here makes parsing fail.
         */
        @SerializedName("IsEmployed")
        @Expose
        private int IsEmployed;
        @SerializedName("IsValidated")
        @Expose
        private int IsValidated;
        @SerializedName("FacialRecognitionImage")
        @Expose
        private String FacialRecognitionImage;

        /**
         * Each getter and setter below only reads or writes its matching field. None of them
         * validates, trims or converts the value.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getEmployeeGUID() {
            return EmployeeGUID;
        }

        public void setEmployeeGUID(String employeeGUID) {
            EmployeeGUID = employeeGUID;
        }

        public int getVehicleID() {
            return VehicleID;
        }

        public void setVehicleID(int vehicleID) {
            VehicleID = vehicleID;
        }

        public int getCompanyID() {
            return CompanyID;
        }

        public void setCompanyID(int companyID) {
            CompanyID = companyID;
        }

        public String getDriverNo() {
            return DriverNo;
        }

        public void setDriverNo(String driverNo) {
            DriverNo = driverNo;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public int getTitle() {
            return Title;
        }

        public void setTitle(int title) {
            Title = title;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getEmailName() {
            return EmailName;
        }

        public void setEmailName(String emailName) {
            EmailName = emailName;
        }

        public String getWorkPrefix() {
            return WorkPrefix;
        }

        public void setWorkPrefix(String workPrefix) {
            WorkPrefix = workPrefix;
        }

        public String getWorkPhone() {
            return WorkPhone;
        }

        public void setWorkPhone(String workPhone) {
            WorkPhone = workPhone;
        }

        public String getEXT() {
            return EXT;
        }

        public void setEXT(String EXT) {
            this.EXT = EXT;
        }

        public String getPrefix() {
            return Prefix;
        }

        public void setPrefix(String prefix) {
            Prefix = prefix;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            MobilePhone = mobilePhone;
        }

        public int getSIMID() {
            return SIMID;
        }

        public void setSIMID(int SIMID) {
            this.SIMID = SIMID;
        }

        public String getDateJoined() {
            return DateJoined;
        }

        public void setDateJoined(String dateJoined) {
            DateJoined = dateJoined;
        }

        public String getDateLeft() {
            return DateLeft;
        }

        public void setDateLeft(String dateLeft) {
            DateLeft = dateLeft;
        }

        public int getAddressID() {
            return AddressID;
        }

        public void setAddressID(int addressID) {
            AddressID = addressID;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getDrivingLicenseNumber() {
            return DrivingLicenseNumber;
        }

        public void setDrivingLicenseNumber(String drivingLicenseNumber) {
            DrivingLicenseNumber = drivingLicenseNumber;
        }

        public String getDrivingLicenseExpiry() {
            return DrivingLicenseExpiry;
        }

        public void setDrivingLicenseExpiry(String drivingLicenseExpiry) {
            DrivingLicenseExpiry = drivingLicenseExpiry;
        }

        public String getDrivingLicenseCountry() {
            return DrivingLicenseCountry;
        }

        public void setDrivingLicenseCountry(String drivingLicenseCountry) {
            DrivingLicenseCountry = drivingLicenseCountry;
        }

        public String getDrivingLicenseIssuingRegion() {
            return DrivingLicenseIssuingRegion;
        }

        public void setDrivingLicenseIssuingRegion(String drivingLicenseIssuingRegion) {
            DrivingLicenseIssuingRegion = drivingLicenseIssuingRegion;
        }

        public String getPCO_LICENSE() {
            return PCO_LICENSE;
        }

        public void setPCO_LICENSE(String PCO_LICENSE) {
            this.PCO_LICENSE = PCO_LICENSE;
        }

        public String getPCO_LICENSE_EXPIRY() {
            return PCO_LICENSE_EXPIRY;
        }

        public void setPCO_LICENSE_EXPIRY(String PCO_LICENSE_EXPIRY) {
            this.PCO_LICENSE_EXPIRY = PCO_LICENSE_EXPIRY;
        }

        public int getWorkShift() {
            return WorkShift;
        }

        public void setWorkShift(int workShift) {
            WorkShift = workShift;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getDOB() {
            return DOB;
        }

        public void setDOB(String DOB) {
            this.DOB = DOB;
        }

        public String getNINumber() {
            return NINumber;
        }

        public void setNINumber(String NINumber) {
            this.NINumber = NINumber;
        }

        public int getCollLongRef() {
            return CollLongRef;
        }

        public void setCollLongRef(int collLongRef) {
            CollLongRef = collLongRef;
        }

        public int getCollLatRef() {
            return CollLatRef;
        }

        public void setCollLatRef(int collLatRef) {
            CollLatRef = collLatRef;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public String getBankAccountNo() {
            return BankAccountNo;
        }

        public void setBankAccountNo(String bankAccountNo) {
            BankAccountNo = bankAccountNo;
        }

        public String getBankSortCode() {
            return BankSortCode;
        }

        public void setBankSortCode(String bankSortCode) {
            BankSortCode = bankSortCode;
        }

        public String getBankBranch() {
            return BankBranch;
        }

        public void setBankBranch(String bankBranch) {
            BankBranch = bankBranch;
        }

        public int getDisciplineReason() {
            return DisciplineReason;
        }

        public void setDisciplineReason(int disciplineReason) {
            DisciplineReason = disciplineReason;
        }

        public String getDisciplineDate() {
            return DisciplineDate;
        }

        public void setDisciplineDate(String disciplineDate) {
            DisciplineDate = disciplineDate;
        }

        public String getDisciplineExpiry() {
            return DisciplineExpiry;
        }

        public void setDisciplineExpiry(String disciplineExpiry) {
            DisciplineExpiry = disciplineExpiry;
        }

        public int getDriverGrade() {
            return DriverGrade;
        }

        public void setDriverGrade(int driverGrade) {
            DriverGrade = driverGrade;
        }

        /**
         * The boolean accessors drop the Is prefix (isDisabled, setDisabled). The JSON key stays
         * IsDisabled because SerializedName, not the method name, controls the mapping.
         */
        public boolean isDisabled() {
            return IsDisabled;
        }

        public void setDisabled(boolean disabled) {
            IsDisabled = disabled;
        }

        public boolean isDiscipline() {
            return IsDiscipline;
        }

        public void setDiscipline(boolean discipline) {
            IsDiscipline = discipline;
        }

        public int getNationality() {
            return Nationality;
        }

        public void setNationality(int nationality) {
            Nationality = nationality;
        }

        public String getUKResident() {
            return UKResident;
        }

        public void setUKResident(String UKResident) {
            this.UKResident = UKResident;
        }

        public int getPaymentFrequency() {
            return PaymentFrequency;
        }

        public void setPaymentFrequency(int paymentFrequency) {
            PaymentFrequency = paymentFrequency;
        }

        public boolean isAllowLogin() {
            return AllowLogin;
        }

        public void setAllowLogin(boolean allowLogin) {
            AllowLogin = allowLogin;
        }

        public String getPushUri() {
            return PushUri;
        }

        public void setPushUri(String pushUri) {
            PushUri = pushUri;
        }

        public String getProfileImage() {
            return ProfileImage;
        }

        public void setProfileImage(String profileImage) {
            ProfileImage = profileImage;
        }

        /**
         * Returns the raw number, not a boolean, so callers must compare it to a value themselves.
         */
        public int getIsEmployed() {
            return IsEmployed;
        }

        public void setIsEmployed(int isEmployed) {
            IsEmployed = isEmployed;
        }

        public int getIsValidated() {
            return IsValidated;
        }

        public void setIsValidated(int isValidated) {
            IsValidated = isValidated;
        }

        public String getFacialRecognitionImage() {
            return FacialRecognitionImage;
        }

        public void setFacialRecognitionImage(String facialRecognitionImage) {
            FacialRecognitionImage = facialRecognitionImage;
        }

        public String getLicensePackGUID() {
            return LicensePackGUID;
        }

        public void setLicensePackGUID(String licensePackGUID) {
            LicensePackGUID = licensePackGUID;
        }
    }
}
