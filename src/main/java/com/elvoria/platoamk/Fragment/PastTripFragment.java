/*
 * Shows the signed-in user's completed trips in a list. onCreateView inflates the layout and reads
 * the stored session values. When online, it shows a progress dialog that cannot be cancelled and
 * sends one asynchronous Retrofit request built from the stored GUI code and user id; when
 * offline, it shows the no-internet dialog. The callback closes the progress dialog, copies each
 * returned trip into bookingList and hands that list to BookingDetailsAdapter, or shows textView4
 * when there are no trips. Any other server message, and any request failure, is shown through
 * showAlert. itemClickCash opens RateActivity for one booking id.
 */
package com.elvoria.platoamk.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.elvoria.platoamk.Activity.RateActivity;
import com.elvoria.platoamk.Adapter.BookingDetailsAdapter;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Class.Utils;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.PastBookingDetailsRequest;
import com.elvoria.platoamk.RetroClasses.PastBookingDetailsResponse;
import com.elvoria.platoamk.Retrofit.RetroInterface;
import com.elvoria.platoamk.Retrofit.RetrofitAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PastTripFragment extends Fragment {

    /**
     * List of past trips; it is hidden while the empty-state text is shown, and hidden again once
     * a trip is picked for rating.
     */
    private RecyclerView pastRecyclerView;
    /**
     * Created only on the online path, before the request is sent, so both callbacks can dismiss
     * it.
     */
    private ProgressDialog pd;
    private PreferenceSettings mPreferenceSettings;
    private BookingDetailsAdapter bookingDetailsAdapter;
    private TextView textView4;
    /**
     * Owned by this fragment and passed by reference to the adapter; it is cleared and refilled on
     * each matching response.
     */
    private ArrayList<PastBookingDetailsResponse.Data> bookingList;

    /**
     * Hides the list, starts RateActivity with the booking id under the extra "booking", then
     * finishes the host activity so it is removed from the back stack.
     */
    public void itemClickCash(int booking_id) {
        pastRecyclerView.setVisibility(View.GONE);

        Intent a = new Intent(getActivity(), RateActivity.class);
        a.putExtra("booking",booking_id);
        startActivity(a);
        getActivity().finish();
    }

    /**
     * Shows a modal message with one OK button that only dismisses; setCancelable(false) means
     * back or an outside tap will not close it.
     */
    public void showAlert(Context context, String msg) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(msg);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
            // AlertDialog creates its buttons only when it is shown, so the colour is set after
            // show(); before that getButton would return null.
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(context.getResources().getColor(
                    android.R.color.black));
        } catch (Exception e) {

        }
    }

    public PastTripFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_past_trip, container, false);

        mPreferenceSettings = MyApplication.getInstance()
                .getPreferenceSettings();
        pastRecyclerView = (RecyclerView)rootView.findViewById(R.id.pastRecyclerView);
        textView4 = (TextView)rootView.findViewById(R.id.textView4);

        bookingList = new ArrayList<>();

        // Without a connection no request is made, so the list and empty-state text stay as the
        // layout defines them.
        if (Utils.isOnline(getActivity())) {
            pd = new ProgressDialog(getActivity());
            pd.setIcon(getResources().getDrawable(R.drawable.ic_wait));
            pd.setTitle("Wait a moment");
            pd.setMessage("loading...");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();

            getBookingDetailsAPI();
        } else {
            Utils.showInternetDialog(getActivity());
        }

        return rootView;
    }

    /**
     * The stored GUI code is null and the user id is 0 if they were never saved; they are sent as
     * they are.
     */
    private void getBookingDetailsAPI() {

        PastBookingDetailsRequest past = new PastBookingDetailsRequest(mPreferenceSettings.getGuiCode(),
                mPreferenceSettings.getUserId());
        RetroInterface retroInterface = RetrofitAdapter.getReservationsRestAdapter()
                .create(RetroInterface.class);
        // The call returns at once; success or failure runs later, after onCreateView has already
        // returned the view.
        retroInterface.pastAndUpComingBooking(past,new Callback<PastBookingDetailsResponse>() {
            @Override
            public void success(PastBookingDetailsResponse pastBookingDetailsResponse, Response response) {
                pd.dismiss();
                if(pastBookingDetailsResponse.getSuccess()){
                    // A successful response is treated as trip data only when its message equals
                    // this text, ignoring case; any other message is shown as an alert instead.
                    if(pastBookingDetailsResponse.getMessage().equalsIgnoreCase("Completed Trips!")){

                        // Emptying the shared list first keeps a repeated response from adding the
                        // same trips twice.
                        bookingList.clear();

                        if(pastBookingDetailsResponse.getData().size()!= 0){
                            // Slides the list down from 400 pixels above its place to its final
                            // position over 800 ms.
                            TranslateAnimation anim = new TranslateAnimation(0, 0, -400, 0);
                            anim.setDuration(800);
                            pastRecyclerView.startAnimation(anim);
                            pastRecyclerView.setVisibility(View.VISIBLE);
                            textView4.setVisibility(View.GONE);

                            for (int i = 0 ; i<pastBookingDetailsResponse.getData().size() ;i++){

                                // Builds a new Data from the getters of each returned item, in the
                                // order the constructor expects, rather than adding the returned
                                // object itself.
                                PastBookingDetailsResponse.Data data = new PastBookingDetailsResponse.Data(
                                        pastBookingDetailsResponse.getData().get(i).getJourneyTime(),pastBookingDetailsResponse.getData().get(i).getTripTime(),
                                        pastBookingDetailsResponse.getData().get(i).getVehicleImage(),pastBookingDetailsResponse.getData().get(i).getDistance(),
                                        pastBookingDetailsResponse.getData().get(i).getNoOfPassengers(),pastBookingDetailsResponse.getData().get(i).getNoOfLuggages(),
                                        pastBookingDetailsResponse.getData().get(i).getMileageCost(),pastBookingDetailsResponse.getData().get(i).getCurrencySymbol(),
                                        pastBookingDetailsResponse.getData().get(i).getCarTypeDescr(),pastBookingDetailsResponse.getData().get(i).getTag(),
                                        pastBookingDetailsResponse.getData().get(i).getVATRate(),pastBookingDetailsResponse.getData().get(i).getAllocated(),
                                        pastBookingDetailsResponse.getData().get(i).getItenary(),pastBookingDetailsResponse.getData().get(i).getID(),
                                        pastBookingDetailsResponse.getData().get(i).getRatedCrieteria(),pastBookingDetailsResponse.getData().get(i).isUserRated(),
                                        pastBookingDetailsResponse.getData().get(i).getCollectionArrayList(),pastBookingDetailsResponse.getData().get(i).getDestinationArrayList(),
                                        pastBookingDetailsResponse.getData().get(i).getPassengersArrayList());

                                bookingList.add(data);
                            }

                            // The adapter is given this fragment as well as the activity.
                            bookingDetailsAdapter = new BookingDetailsAdapter(PastTripFragment.this,getActivity(),
                                    bookingList);
                            pastRecyclerView.setAdapter(bookingDetailsAdapter);
                            bookingDetailsAdapter.notifyDataSetChanged();
                        }else {
                            pastRecyclerView.setVisibility(View.GONE);
                            textView4.setVisibility(View.VISIBLE);
                        }
                    }else {
                        showAlert(getActivity(),""+ pastBookingDetailsResponse.getMessage());
                    }
                }else {
                    showAlert(getActivity(),""+ pastBookingDetailsResponse.getMessage());
                }

                // Runs after every successful response, whatever branch was taken, so the list
                // always gets a vertical linear layout.
                pastRecyclerView.setHasFixedSize(true);
                // Uses the application context from FacebookSdk rather than the host activity.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
                pastRecyclerView.setLayoutManager(layoutManager);

            }

            @Override
            public void failure(RetrofitError error) {
                pd.dismiss();
                Log.e("error",""+ error.getBody());
                // Only a failure whose message is exactly this status text, ignoring case, gets
                // the app's own server-error string; any other failure shows the raw Retrofit
                // message.
                if ("500 Internal Server Error".equalsIgnoreCase(error.getMessage())) {
                    showAlert(getActivity(),getResources().getString(R.string.servererror));
                }
                else {
                    showAlert(getActivity(),error.getMessage());
                }
            }
        });
    }

}
