/*
 * Declares the remote calls the app makes to its booking and passenger back end, one Retrofit 1
 * method per server path, with no logic of its own. A RestAdapter turns the interface into a
 * working proxy. Each call serializes its @Body argument as the JSON request body and posts it to
 * the @POST path relative to the adapter's endpoint. The parsed reply or the failure goes to the
 * supplied Callback instead of being returned. Because every method returns void and takes a
 * Callback, all calls are asynchronous, and on Android Retrofit 1 delivers the callback on the
 * main thread by default.
 */
package com.elvoria.platoamk.Retrofit;

import com.elvoria.platoamk.Class.GUIcodeRequest;
import com.elvoria.platoamk.Class.GUIcodeResponse;
import com.elvoria.platoamk.RetroClasses.BookingDetailsRequest;
import com.elvoria.platoamk.RetroClasses.BookingDetailsResponse;
import com.elvoria.platoamk.RetroClasses.BookingStatus;
import com.elvoria.platoamk.RetroClasses.BookingStatusResponse;
import com.elvoria.platoamk.RetroClasses.ConfirmBookingRequest;
import com.elvoria.platoamk.RetroClasses.ConfirmBookingResponse;
import com.elvoria.platoamk.RetroClasses.ConfirmReferenceRequest;
import com.elvoria.platoamk.RetroClasses.CreateBookingRequest;
import com.elvoria.platoamk.RetroClasses.CreateBookingResponse;
import com.elvoria.platoamk.RetroClasses.DeleteHomeAndWorkAddRequest;
import com.elvoria.platoamk.RetroClasses.DeleteHomeAndWorkAddResponse;
import com.elvoria.platoamk.RetroClasses.DriverPositionRequest;
import com.elvoria.platoamk.RetroClasses.DriverPositionResponse;
import com.elvoria.platoamk.RetroClasses.GetCarListRequest;
import com.elvoria.platoamk.RetroClasses.GetCarListResponse;
import com.elvoria.platoamk.RetroClasses.GetDriverResponse;
import com.elvoria.platoamk.RetroClasses.GetHomeAndWorkAddRequest;
import com.elvoria.platoamk.RetroClasses.GetHomeAndWorkAddResponse;
import com.elvoria.platoamk.RetroClasses.HomeAndWorkAddResponse;
import com.elvoria.platoamk.RetroClasses.PassengerBookingCancel;
import com.elvoria.platoamk.RetroClasses.PassengerBookingCancelResponse;
import com.elvoria.platoamk.RetroClasses.PassengerBookingExistRequest;
import com.elvoria.platoamk.RetroClasses.PassengerBookingExistResponse;
import com.elvoria.platoamk.RetroClasses.PassengerExistRequest;
import com.elvoria.platoamk.RetroClasses.PassengerExistResponse;
import com.elvoria.platoamk.RetroClasses.PassengerSaveRequest;
import com.elvoria.platoamk.RetroClasses.PassengerSaveResponse;
import com.elvoria.platoamk.RetroClasses.PastBookingDetailsRequest;
import com.elvoria.platoamk.RetroClasses.PastBookingDetailsResponse;
import com.elvoria.platoamk.RetroClasses.PlayStoreVersionRequest;
import com.elvoria.platoamk.RetroClasses.PlayStoreVersionSuccess;
import com.elvoria.platoamk.RetroClasses.RateBooking;
import com.elvoria.platoamk.RetroClasses.RateBookingResponse;
import com.elvoria.platoamk.RetroClasses.ReferenceMsg;
import com.elvoria.platoamk.RetroClasses.ReferenceMsgResponse;
import com.elvoria.platoamk.RetroClasses.RestrictBookingsResponse;
import com.elvoria.platoamk.RetroClasses.SetHomeAndWorkAddRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

/**
 * Every method keeps one shape: a JSON Content-Type header, a POST path starting with a slash as
 * Retrofit 1 requires, one request object and one typed Callback. A method that breaks this shape
 * makes Retrofit throw when it parses that method.
 */
public interface RetroInterface {

    /**
     * The path is sent exactly as written, trailing slash or not, so paths must be kept character
     * for character; some here end in a slash and others do not.
     */
    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/PassengerExists/")
    void isPassengerExist(@Body PassengerExistRequest passengerExistRequest, Callback<PassengerExistResponse> responseCallback);

    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/PassengerSave/")
    void passengerSave(@Body PassengerSaveRequest passengerSaveRequest,Callback<PassengerSaveResponse> responseCallback);

    /**
     * GetCarListRequest is the body for three calls here (this one, checkOnlineDrivers and
     * restrictBookings), so adding or renaming a field in it changes what all three endpoints
     * receive.
     */
    @Headers("Content-Type:application/json")
    @POST("/WPBooking/GetServiceTypesWithPrice/")
    void getServiceTypesWithPrice(@Body GetCarListRequest getCarListRequest,Callback<GetCarListResponse> responseCallback);

    @Headers("Content-Type:application/json")
    @POST("/WPBooking/CreateBooking/")
    void createBooking(@Body CreateBookingRequest createBookingRequest,Callback<CreateBookingResponse> responseCallback);

    /**
     * Takes the same ConfirmBookingRequest as confirmBooking below but posts to the
     * auto-allocation path and parses the reply as GetDriverResponse, so one request object can
     * drive either call.
     */
    @Headers("Content-Type:application/json")
    @POST("/WPBooking/AutoAllocateToDriver")
    void getDriver(@Body ConfirmBookingRequest confirmBookingRequest,Callback<GetDriverResponse> responseCallback);

    @Headers("Content-Type:application/json")
    @POST("/WPBooking/ConfirmAppBooking/")
    void confirmBooking(@Body ConfirmBookingRequest confirmBookingRequest,Callback<ConfirmBookingResponse> responseCallback);

    /**
     * Each invocation is a single POST; any repeated status checking has to be arranged by the
     * caller.
     */
    @Headers("Content-Type:application/json")
    @POST("/WPBooking/PaxJobCurrentStatus")
    void checkJobStatus(@Body BookingStatus bookingStatus,Callback<BookingStatusResponse> callback);

    @Headers("Content-Type:application/json")
    @POST("/WPBooking/GetDriverDetails/")
    void getDriverDetails(@Body BookingDetailsRequest bookingDetailsRequest,Callback<BookingDetailsResponse> bookingDetailsResponseCallback);

    @Headers("Content-Type:application/json")
    @POST("/WPBooking/CancelBooking")
    void bookingCancel(@Body PassengerBookingCancel passengerBookingCancel, Callback<PassengerBookingCancelResponse> bookingCancelResponseCallback);

    /**
     * Unlike the booking calls, this one sits under the DriverLogin path group, as do the
     * passenger and tagged-address calls.
     */
    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/GetNearestDriver/")
    void getDriverPosition(@Body DriverPositionRequest driverPositionRequest, Callback<DriverPositionResponse> responseCallback);

    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/PassengerBookingExists")
    void isPassengerBookingExist(@Body PassengerBookingExistRequest passengerBookingExistRequest,Callback<PassengerBookingExistResponse> passengerBookingExistResponseCallback);

    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/AddPassengerTaggedAddress/")
    void setHomeAndWorkAdd(@Body SetHomeAndWorkAddRequest setHomeAndWorkAddRequest,Callback<HomeAndWorkAddResponse> homeAndWorkAddResponseCallback);

    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/getPassengerTaggedAddress/")
    void getHomeAndWorkAdd(@Body GetHomeAndWorkAddRequest getHomeAndWorkAddRequest,Callback<GetHomeAndWorkAddResponse> getHomeAndWorkAddResponseCallback);

    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/deletePassengerTaggedAddress/")
    void deleteHomeAndWorkAdd(@Body DeleteHomeAndWorkAddRequest deleteHomeAndWorkAddRequest,Callback<DeleteHomeAndWorkAddResponse> deleteHomeAndWorkAddResponseCallback);

    /**
     * Only a reply with a success status is parsed into the callback's type; HTTP error statuses
     * and network failures reach the callback's failure method as a RetrofitError instead.
     */
    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/GetAppDetail")
    void checkUpdateVersionAPICalling(@Body PlayStoreVersionRequest playStoreVersionRequest,Callback<PlayStoreVersionSuccess> playStoreVersionSuccessCallback);

    /**
     * Sends the same request type and expects the same reply type as getServiceTypesWithPrice, but
     * to a different path, so the two replies share one parsing class.
     */
    @Headers("Content-Type:application/json")
    @POST("/WPBooking/CheckDriverAvailability/")
    void checkOnlineDrivers(@Body GetCarListRequest getCarListRequest,Callback<GetCarListResponse> callback);

    /**
     * Posts to the completed-trips path, and its reply is parsed as PastBookingDetailsResponse.
     */
    @Headers("Content-Type:application/json")
    @POST("/WPBooking/GetCompletedTrips/")
    void pastAndUpComingBooking(@Body PastBookingDetailsRequest pastBookingDetailsRequest, Callback<PastBookingDetailsResponse> pastBookingDetailsResponseCallback);

    @Headers("Content-Type:application/json")
    @POST("/WPBooking/PaxJobRatings")
    void applyRateToRide(@Body RateBooking rateBooking, Callback<RateBookingResponse> rateBookingResponseCallback);

    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/GetReferenceByCustomer")
    void getReferenceMsg(@Body ReferenceMsg referenceMsg,Callback<ReferenceMsgResponse> referenceMsgResponseCallback);

    /**
     * Sends the GUIcodeRequest to the GUID validation path under DriverLogin and parses the reply
     * as GUIcodeResponse.
     */
    @Headers("Content-Type:application/json")
    @POST("/DriverLogin/GUIDValidate/")
    void checkGuiCode(@Body GUIcodeRequest gUIcodeRequest,Callback<GUIcodeResponse> gUIcodeResponseCallback);

    /**
     * Reuses RateBookingResponse as its reply type, so a change to that class affects both the
     * rating reply and this reference reply.
     */
    @Headers("Content-Type:application/json")
    @POST("/WPBooking/AddBookingReferences")
    void setReferenceMsg(@Body ConfirmReferenceRequest confirmReferenceRequest,Callback<RateBookingResponse> callback);

    /**
     * Takes the same GetCarListRequest as the price and availability calls, so a request built for
     * the car list can be posted here too; the reply is parsed into RestrictBookingsResponse.
     */
    @Headers("Content-Type:application/json")
    @POST("/WPBooking/RestrictBookings/")
    void restrictBookings(@Body GetCarListRequest getCarListRequest,Callback<RestrictBookingsResponse> restrictBookingsResponseCallback);

}
