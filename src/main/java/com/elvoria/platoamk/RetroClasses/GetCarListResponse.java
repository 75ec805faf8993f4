/*
 * Holds the decoded reply of a car-list call: a success flag, a message and a list of vehicle
 * options. Each option carries seat and luggage counts, default flags, ids, text fields and three
 * parallel groups of pricing figures. Gson fills every field by reflection, matching the JSON keys
 * named in @SerializedName. The getters and setters only read and write those fields; nothing here
 * computes, checks or converts a value.
 */
package com.elvoria.platoamk.RetroClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Top-level keys here are capitalised ("Success", "Message", "Data"), unlike the lowercase keys of
 * the other responses in this package. Gson matches keys exactly, so a reply using lowercase keys
 * would leave all three fields unset.
 */
public class GetCarListResponse {

/**
 * Wrapper Boolean rather than boolean, so a reply without the key leaves null, and unboxing it
 * straight into a condition would throw NullPointerException.
 */
@SerializedName("Success")
@Expose
private Boolean success;
/**
 * The Java name differs from the wire key: "Message" feeds msg. Renaming the field leaves parsing
 * unchanged, while editing the annotation value changes which key is read.
 */
@SerializedName("Message")
@Expose
private String msg;
/**
 * Starts as null and stays null when the reply has no "Data" key, while an empty JSON array gives
 * an empty list, so callers have to handle both before iterating.
 */
@SerializedName("Data")
@Expose
private ArrayList<Data> data = null;

/**
 * Gson reads and writes the fields directly, so these accessor names play no part in parsing.
 */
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

public ArrayList<Data> getData() {
return data;
}

public void setData(ArrayList<Data> data) {
this.data = data;
}




/**
 * One vehicle option. Every numeric field and Selected is a primitive, so a key missing from the
 * JSON leaves 0, 0.0f or false, which cannot be told apart from a value the server actually sent
 * as zero.
 */
public class Data implements Serializable {

/**
 * Parsed as int: a JSON value such as 3.0 is accepted, but a fractional one such as 3.5 makes Gson
 * fail the whole response.
 */
@SerializedName("CarTypeId")
@Expose
private int CarTypeId;
/**
 * Seats arrives as text while NoOfSeats is a number; they are separate keys and nothing here keeps
 * them consistent.
 */
@SerializedName("Seats")
@Expose
private String Seats;
@SerializedName("NoOfSeats")
@Expose
private int NoOfSeats;
@SerializedName("NoOfCases")
@Expose
private int NoOfCases;
@SerializedName("DefaultJourneyType")
@Expose
private int DefaultJourneyType;
@SerializedName("DefaultVehicle")
@Expose
private int DefaultVehicle;
/**
 * Start of the unprefixed pricing group of eight figures: Price, Distance, JourneyPrice,
 * FuelCharge, Gratuities, ViaCharge, Discount and Tax. The Vendor and Driver groups repeat these
 * names under prefixed keys, and no code here derives one group from another. Values are floats
 * with about seven significant digits, so a sent 0.1 is held as 0.100000001…
 */
@SerializedName("Price")
@Expose
private float Price;
@SerializedName("Distance")
@Expose
private float Distance;
@SerializedName("JourneyPrice")
@Expose
private float JourneyPrice;
@SerializedName("FuelCharge")
@Expose
private float FuelCharge;
@SerializedName("Gratuities")
@Expose
private float Gratuities;
@SerializedName("ViaCharge")
@Expose
private float ViaCharge;
@SerializedName("Discount")
@Expose
private float Discount;
@SerializedName("Tax")
@Expose
private float Tax;

/**
 * Vendor group: the same eight figures, read from Vendor-prefixed keys, each with its own getter
 * and setter further down.
 */
@SerializedName("VendorPrice")
@Expose
private float VendorPrice;
@SerializedName("VendorDistance")
@Expose
private float VendorDistance;
@SerializedName("VendorJourneyPrice")
@Expose
private float VendorJourneyPrice;
@SerializedName("VendorFuelCharge")
@Expose
private float VendorFuelCharge;
@SerializedName("VendorGratuities")
@Expose
private float VendorGratuities;
@SerializedName("VendorViaCharge")
@Expose
private float VendorViaCharge;
@SerializedName("VendorDiscount")
@Expose
private float VendorDiscount;
@SerializedName("VendorTax")
@Expose
private float VendorTax;
/**
 * Symbol text sent with the option; the prices are bare numbers and carry no currency of their
 * own.
 */
@SerializedName("CurrencySymbol")
@Expose
private String  CurrencySymbol;
/**
 * Kept as the raw string from the reply; no parsing happens here, so format checks fall to the
 * caller.
 */
@SerializedName("TimeTravel")
@Expose
private String TimeTravel;

/**
 * The Driver-group accessors sit above their fields; Java resolves fields regardless of
 * declaration order, so this layout has no effect on behaviour.
 */
public float getDriverPrice() {
    return DriverPrice;
}

public void setDriverPrice(float driverPrice) {
    DriverPrice = driverPrice;
}

public float getDriverDistance() {
    return DriverDistance;
}

public void setDriverDistance(float driverDistance) {
    DriverDistance = driverDistance;
}

public float getDriverJourneyPrice() {
    return DriverJourneyPrice;
}

public void setDriverJourneyPrice(float driverJourneyPrice) {
    DriverJourneyPrice = driverJourneyPrice;
}

public float getDriverFuelCharge() {
    return DriverFuelCharge;
}

public void setDriverFuelCharge(float driverFuelCharge) {
    DriverFuelCharge = driverFuelCharge;
}

public float getDriverGratuities() {
    return DriverGratuities;
}

public void setDriverGratuities(float driverGratuities) {
    DriverGratuities = driverGratuities;
}

public float getDriverViaCharge() {
    return DriverViaCharge;
}

public void setDriverViaCharge(float driverViaCharge) {
    DriverViaCharge = driverViaCharge;
}

public float getDriverDiscount() {
    return DriverDiscount;
}

public void setDriverDiscount(float driverDiscount) {
    DriverDiscount = driverDiscount;
}

public float getDriverTax() {
    return DriverTax;
}

public void setDriverTax(float driverTax) {
    DriverTax = driverTax;
}

/**
 * Driver group: a third copy of the eight pricing figures, under Driver-prefixed keys.
 */
@SerializedName("DriverPrice")
@Expose
private float DriverPrice;
@SerializedName("DriverDistance")
@Expose
private float DriverDistance;
@SerializedName("DriverJourneyPrice")
@Expose
private float DriverJourneyPrice;
@SerializedName("DriverFuelCharge")
@Expose
private float DriverFuelCharge;
@SerializedName("DriverGratuities")
@Expose
private float DriverGratuities;
@SerializedName("DriverViaCharge")
@Expose
private float DriverViaCharge;
@SerializedName("DriverDiscount")
@Expose
private float DriverDiscount;
@SerializedName("DriverTax")
@Expose
private float DriverTax;


/**
 * Read from the reply like the other fields and also writable through setSelected. A local change
 * stays in this object; nothing here writes it anywhere.
 */
@SerializedName("Selected")
@Expose
private boolean Selected;
@SerializedName("WebDescription")
@Expose
private String WebDescription;

@SerializedName("ServiceType")
@Expose
private String ServiceType;
@SerializedName("CollectionID")
@Expose
private int CollectionID;
@SerializedName("DestinationID")
@Expose
private int DestinationID;

    /**
     * The key starts lowercase, unlike most keys in this class, and Gson matches it exactly.
     */
    @SerializedName("showHours")
    @Expose
    private int showHours;


    public int getKMOrMiles() {
        return KMOrMiles;
    }

    public void setKMOrMiles(int KMOrMiles) {
        this.KMOrMiles = KMOrMiles;
    }

    /**
     * Kept as a plain int; nothing in this class interprets it or converts Distance with it.
     */
    @SerializedName("KMOrMiles")
    @Expose
    private int KMOrMiles;

    /**
     * Stored as plain text; no URL check or image loading happens here.
     */
    @SerializedName("VehicleImageURL")
    @Expose
    private String VehicleImageURL;

    public String getVehicleImageURL() {
        return VehicleImageURL;
    }

    public void setVehicleImageURL(String vehicleImageURL) {
        this.VehicleImageURL = vehicleImageURL;
    }

    /**
     * Lowercase "pTime" key; its accessors are getpTime and setpTime further down.
     */
    @SerializedName("pTime")
@Expose
private String pTime;

    public String getCarTypeComparison() {
        return CarTypeComparison;
    }

    public void setCarTypeComparison(String carTypeComparison) {
        CarTypeComparison = carTypeComparison;
    }

    /**
     * Plain string from the reply, not compared or parsed by any code here.
     */
    @SerializedName("CarTypeComparison")
    @Expose
    private String CarTypeComparison;

public String getpTime() {
    return pTime;
}

public void setpTime(String pTime) {
    this.pTime = pTime;
}


public int getShowHours() {
    return showHours;
}

public void setShowHours(int showHours) {
    this.showHours = showHours;
}

public int getCarTypeId() {
return CarTypeId;
}

public void setCarTypeId(int carTypeId) {
this.CarTypeId = carTypeId;
}

public String getServiceType() {
return ServiceType;
}

public void setServiceType(String ServiceType) {
this.ServiceType = ServiceType;
}
public String getTimeTravel() {
return TimeTravel;
}
public void setTimeTravel(String TimeTravel) {
this.TimeTravel = TimeTravel;
}



public String getSeats() {
return Seats;
}

public void setSeats(String Seats) {
this.Seats = Seats;
}

public int getNoOfSeats() {
return NoOfSeats;
}

public void setNoOfSeats(int NoOfSeats) {
this.NoOfSeats = NoOfSeats;
}

public int getNoOfCases() {
return NoOfCases;
}

public void setNoOfCases(int NoOfCases) {
this.NoOfCases = NoOfCases;
}

public int getDefaultJourneyType() {
return DefaultJourneyType;
}

public void setDefaultJourneyType(int DefaultJourneyType) {
this.DefaultJourneyType = DefaultJourneyType;
}

public int getDefaultVehicle() {
return DefaultVehicle;
}

public void setDefaultVehicle(int DefaultVehicle) {
this.DefaultVehicle = DefaultVehicle;
}

public float getPrice() {
return Price;
}

public void setPrice(float Price) {
this.Price = Price;
}

public float getDistance() {
return Distance;
}

public void setDistance(float Distance) {
this.Distance = Distance;
}

public float getJourneyPrice() {
return JourneyPrice;
}

public void setJourneyPrice(float JourneyPrice) {
this.JourneyPrice = JourneyPrice;
}

public float getFuelCharge() {
return FuelCharge;
}

public void setFuelCharge(float FuelCharge) {
this.FuelCharge = FuelCharge;
}

public float getGratuities() {
return Gratuities;
}

public void setGratuities(float Gratuities) {
this.Gratuities = Gratuities;
}

public float getViaCharge() {
return ViaCharge;
}

public void setViaCharge(float ViaCharge) {
this.ViaCharge = ViaCharge;
}

public float getDiscount() {
return Discount;
}

public void setDiscount(float Discount) {
this.Discount = Discount;
}

public float getTax() {
return Tax;
}

public void setTax(float Tax) {
this.Tax = Tax;
}



public float getVendorPrice() {
return VendorPrice;
}

public void setVendorPrice(float VendorPrice) {
this.VendorPrice = VendorPrice;
}

public float getVendorDistance() {
return VendorDistance;
}

public void setVendorDistance(float VendorDistance) {
this.VendorDistance = VendorDistance;
}

public float getVendorJourneyPrice() {
return VendorJourneyPrice;
}

public void setVendorJourneyPrice(float VendorJourneyPrice) {
this.VendorJourneyPrice = VendorJourneyPrice;
}

public float getVendorFuelCharge() {
return VendorFuelCharge;
}

public void setVendorFuelCharge(float VendorFuelCharge) {
this.VendorFuelCharge = VendorFuelCharge;
}

public float getVendorGratuities() {
return VendorGratuities;
}

public void setVendorGratuities(float VendorGratuities) {
this.VendorGratuities = VendorGratuities;
}

public float getVendorViaCharge() {
return VendorViaCharge;
}

public void setVendorViaCharge(float VendorViaCharge) {
this.VendorViaCharge = VendorViaCharge;
}

public float getVendorDiscount() {
return VendorDiscount;
}

public void setVendorDiscount(float VendorDiscount) {
this.VendorDiscount = VendorDiscount;
}

public float getVendorTax() {
return VendorTax;
}

public void setVendorTax(float VendorTax) {
this.VendorTax = VendorTax;
}



public boolean isSelected() {
return Selected;
}

public void setSelected(boolean Selected) {
this.Selected = Selected;
}

public String getWebDescription() {
return WebDescription;
}

public void setWebDescription(String WebDescription) {
this.WebDescription = WebDescription;
}
public String getCurrencySymbol() {
    return CurrencySymbol;
}

public void setCurrencySymbol(String currencySymbol) {
    CurrencySymbol = currencySymbol;
}
public int getCollectionID() {
return CollectionID;
}

public void setCollectionID(int CollectionID) {
this.CollectionID = CollectionID;
}

public int getDestinationID() {
return DestinationID;
}

public void setDestinationID(int DestinationID) {
this.DestinationID = DestinationID;
}

}


}
