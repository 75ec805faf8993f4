/*
 * Decodes a reply with a success flag, a message and a single data object rather than a list. That
 * object holds passenger identity fields, booking and driver details, a vehicle description, a
 * destination, a price and a currency symbol. Gson fills the fields from lowercase top-level keys
 * and capitalised inner keys, and every accessor is a plain read or write.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassengerBookingExistResponse {


    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * A single object, not an array: a JSON array under "data" makes Gson fail the parse instead
     * of filling this field, and an absent key leaves it null.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Fields and accessors are interleaved in no set order, which Java ignores, so it is easiest
     * to find a value by searching for its JSON key.
     */
    public class Data  implements Serializable {



        public String getPrefix() {
            return Prefix;
        }

        public void setPrefix(String prefix) {
            Prefix = prefix;
        }
        @SerializedName("Prefix")
        @Expose
        private String Prefix;
        /**
         * Kept as text exactly as the server sends it; nothing here parses it into a time.
         */
        @SerializedName("ETA")
        @Expose
        private String ETA;

        public String getETA() {
            return ETA;
        }

        public void setETA(String ETA) {
            this.ETA = ETA;
        }

        public String getId() {
            return Id;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String driverName) {
            DriverName = driverName;
        }

        @SerializedName("DriverName")
        @Expose
        private String DriverName;


        /**
         * A primitive int, so an absent key reads as 0, the same as a 0 the server actually sent.
         */
        @SerializedName("BookingId")
        @Expose
        private int BookingId;

        public int getBookingId() {
            return BookingId;
        }

        public void setBookingId(int bookingId) {
            BookingId = bookingId;
        }

        public void setId(String id) {
            Id = id;
        }

        /**
         * A string id, separate from the numeric BookingId; getId and setId above work on this
         * field.
         */
        @SerializedName("Id")
        @Expose
        private String Id;
        @SerializedName("LastName")
        @Expose
        private String LastName;
        @SerializedName("FirstName")
        @Expose
        private String FirstName;
        @SerializedName("Mobile")
        @Expose
        private String Mobile;
        @SerializedName("EmailAddress")
        @Expose
        private String EmailAddress;
        @SerializedName("DeviceId")
        @Expose
        private String DeviceId;
        @SerializedName("GUID")
        @Expose
        private String GUID;


        /**
         * Text only; this class does not fetch or check an image.
         */
        @SerializedName("DriverImage")
        @Expose
        private String DriverImage;
        /**
         * Text sent alongside Price, which is itself a bare number.
         */
        @SerializedName("CurrencySymbol")
        @Expose
        private String CurrencySymbol;
        @SerializedName("AccountName")
        @Expose
        private String AccountName;
        public String getDriverImage() {
            return DriverImage;
        }

        public void setDriverImage(String driverImage) {
            DriverImage = driverImage;
        }

        public String getCurrencySymbol() {
            return CurrencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            CurrencySymbol = currencySymbol;
        }

        public String getAccountName() {
            return AccountName;
        }

        public void setAccountName(String accountName) {
            AccountName = accountName;
        }

        public String getDestinationAddress() {
            return DestinationAddress;
        }

        public void setDestinationAddress(String destinationAddress) {
            DestinationAddress = destinationAddress;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }
        /**
         * The vehicle description fields are all plain strings; no formatting or combining into
         * one line happens here.
         */
        @SerializedName("VehicleName")
        @Expose
        private String VehicleName;
        @SerializedName("Model")
        @Expose
        private String Model;

        public String getVehicleName() {
            return VehicleName;
        }

        public void setVehicleName(String vehicleName) {
            VehicleName = vehicleName;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public String getVehicleColour() {
            return VehicleColour;
        }

        public void setVehicleColour(String vehicleColour) {
            VehicleColour = vehicleColour;
        }

        public String getRegistrationNumber() {
            return RegistrationNumber;
        }

        public void setRegistrationNumber(String registrationNumber) {
            RegistrationNumber = registrationNumber;
        }
        @SerializedName("VehicleColour")
        @Expose
        private String VehicleColour;
        @SerializedName("RegistrationNumber")
        @Expose
        private String RegistrationNumber;
        @SerializedName("DestinationAddress")
        @Expose
        private String DestinationAddress;
        /**
         * Parsed as double, unlike the float prices in the car-list reply: a sent 12.5 is held
         * exactly, and a missing key gives 0.0.
         */
        @SerializedName("Price")
        @Expose
        private double Price;
        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getEmailAddress() {
            return EmailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            EmailAddress = emailAddress;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }

        public String getGUID() {
            return GUID;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
        }
    }
}
