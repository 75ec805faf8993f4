/*
 * Binds a list of past booking records into expandable RecyclerView rows. Each row shows the
 * vehicle image, route, date and time, passenger counts, distance, duration and a price breakdown,
 * plus either a rate button or the stored rating. onCreateViewHolder inflates the row layout for
 * each new holder, and onBindViewHolder fills it from the list entry at that position. The bind
 * step also attaches a tap listener that fades a detail section in or out, and a rate listener
 * that passes the booking ID to the owning fragment. The list is kept by reference, so the
 * caller's later changes appear after a notify call.
 */
package com.elvoria.platoamk.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.elvoria.platoamk.Fragment.PastTripFragment;
import com.elvoria.platoamk.R;
import com.elvoria.platoamk.RetroClasses.PastBookingDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BookingDetailsAdapter extends RecyclerView.Adapter<BookingDetailsAdapter.MyViewHolder> {
    /**
     * Receives rate-button clicks through itemClickCash.
     */
    private PastTripFragment fragment;
    /**
     * Caller's list, read on every bind and for the item count.
     */
    private ArrayList<PastBookingDetailsResponse.Data> bookingList;
    private Context context;

    /**
     * Looks up each row view once, so later binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_info_car_image,arrowIV;
        private LinearLayout ll,visibleAndGoneLL;

        private TextView txt_ride_name, pickuplocationTV, dropoffTV, passengerTV, bagsTV, mileageTV, timeTV, pdetailTV, priceTV, taxTV, paymentTV, dateTV;
        private SimpleRatingBar ratingBar;
        private Button btn_rate;


        public MyViewHolder(View view) {
            super(view);
            img_info_car_image = (ImageView) view.findViewById(R.id.img_info_car_image);
            arrowIV = (ImageView) view.findViewById(R.id.arrowIV);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            visibleAndGoneLL = (LinearLayout) view.findViewById(R.id.visibleAndGoneLL);
            txt_ride_name = (TextView) view.findViewById(R.id.txt_ride_name);
            pickuplocationTV = (TextView) view.findViewById(R.id.pickuplocationTV);
            dropoffTV = (TextView) view.findViewById(R.id.dropoffTV);
            passengerTV = (TextView) view.findViewById(R.id.passengerTV);
            bagsTV = (TextView) view.findViewById(R.id.bagsTV);
            mileageTV = (TextView) view.findViewById(R.id.mileageTV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            pdetailTV = (TextView) view.findViewById(R.id.pdetailTV);
            priceTV = (TextView) view.findViewById(R.id.priceTV);
            taxTV = (TextView) view.findViewById(R.id.taxTV);
            paymentTV = (TextView) view.findViewById(R.id.paymentTV);
            dateTV = (TextView) view.findViewById(R.id.dateTV);
            btn_rate = (Button) view.findViewById(R.id.btn_rate);
            ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);


        }
    }


    public BookingDetailsAdapter(PastTripFragment fragment, Context context, ArrayList<PastBookingDetailsResponse.Data> bookingList) {
        this.bookingList = bookingList;
        this.fragment = fragment;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trip_list, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null image URL shows the profile drawable directly, while Picasso uses the same
        // drawable while loading and when loading fails.
        if (bookingList.get(position).getVehicleImage() != null) {
            String img = bookingList.get(position).getVehicleImage();
            Picasso.with(context).load(img)
                    .placeholder(R.drawable.ic_profile)
                    .error(R.drawable.ic_profile)
                    .into(holder.img_info_car_image);
        } else {
            holder.img_info_car_image.setImageResource(R.drawable.ic_profile);
        }
        // Title takes the form "(tag) description", for example "(A) Saloon" for tag A.
        holder.txt_ride_name.setText("(" + bookingList.get(position).getTag() + ") " + bookingList.get(position).getCarTypeDescr());
        holder.pickuplocationTV.setText(bookingList.get(position).getCollectionArrayList().getStrAddress1());
        holder.dropoffTV.setText(bookingList.get(position).getDestinationArrayList().getStrAddress1());
        // The journey time must contain a T, because the second element is read; only the parts
        // before and after the first T are shown, joined by a space.
        String datee[] = bookingList.get(position).getJourneyTime().split("T");
        holder.dateTV.setText(datee[0] + " " + datee[1]);
        // Units are fixed English suffixes appended to the raw values.
        holder.passengerTV.setText(bookingList.get(position).getNoOfPassengers() + " Passenger");
        holder.bagsTV.setText(bookingList.get(position).getNoOfLuggages() + " Bags");
        holder.mileageTV.setText(bookingList.get(position).getDistance() + " KM");
        holder.timeTV.setText(bookingList.get(position).getTripTime() + " Min.");

        // One line per passenger entry; an empty list shows no text.
        String pdetail = "";
        for (int i = 0; i < bookingList.get(position).getPassengersArrayList().size(); i++) {
            // The newline goes only before later entries, so entries (2,1,0) and (1,0,1) give
            // "Adult : 2 , Children : 1 , Infants : 0", a line break, then "Adult : 1 , Children :
            // 0 , Infants : 1", with no trailing break.
            pdetail += (i > 0 ? "\n" : "") + ("Adult : " + bookingList.get(position).getPassengersArrayList().get(i).getAdult() + " , "
                    + "Children : " + bookingList.get(position).getPassengersArrayList().get(i).getChild() + " , "
                    + "Infants : " + bookingList.get(position).getPassengersArrayList().get(i).getBaby());
        }
        holder.pdetailTV.setText(pdetail);
        holder.priceTV.setText(bookingList.get(position).getCurrencySymbol() + " "+ bookingList.get(position).getMileageCost());
        // The VAT value is shown as an amount in the same currency as the mileage cost.
        holder.taxTV.setText(bookingList.get(position).getCurrencySymbol() + " "+ bookingList.get(position).getVATRate());
        // The total adds the two integers directly, so a mileage cost of 40 and a VAT value of 8
        // show as 48; VAT is not applied as a percentage.
        int totalPrice = bookingList.get(position).getVATRate() + bookingList.get(position).getMileageCost();
        holder.paymentTV.setText(bookingList.get(position).getCurrencySymbol() + " "+ totalPrice);


        // Both animations are built on each bind and captured by this holder's listeners; each
        // runs for 500 ms at a constant rate.
        final Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setInterpolator(new LinearInterpolator());

        final Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setInterpolator(new LinearInterpolator());
        // Hiding happens only when the fade-out ends, so the section stays visible while it fades.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.visibleAndGoneLL.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The listener is replaced on every bind, because holders are reused for other positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade-out hides the view when it ends, so that it plays on a shown view.
                if (holder.visibleAndGoneLL.getVisibility() == View.VISIBLE ){
                    holder.visibleAndGoneLL.startAnimation(fadeOutAnimation);
                    holder.arrowIV.setImageResource(R.drawable.ic_arrow_down);
                }else{
                    holder.visibleAndGoneLL.startAnimation(fadeInAnimation);
                    // Visibility is set after starting the fade-in so the section is shown while
                    // its alpha rises from 0.
                    holder.visibleAndGoneLL.setVisibility(View.VISIBLE);
                    holder.arrowIV.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });


        // Both branches set both views, because a reused holder may still show the previous row's
        // state.
        if (bookingList.get(position).isUserRated()) {
            holder.btn_rate.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(bookingList.get(position).getRatedCrieteria());
        } else {
            holder.btn_rate.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.GONE);
        }

        holder.btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is already typed PastTripFragment, so this check only rejects a null
                // fragment.
                if (fragment instanceof PastTripFragment) {
                    // Uses the position captured when this row was bound.
                    fragment.itemClickCash(bookingList.get(position).getID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per booking entry.
        return bookingList.size();
    }
}
