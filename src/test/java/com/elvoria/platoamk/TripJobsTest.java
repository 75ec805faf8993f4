/*
 * Robolectric tests of the past-trips list and trip rating: each signs in, opens MainActivity,
 * follows its trips button and reads rows from the RecyclerView once they appear. Rating is
 * checked both on the trip record on the test server and in the list shown again afterwards. With
 * the server stopped, the tests check the dialogs shown instead of results.
 */
package com.elvoria.platoamk;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoria.platoamk.Activity.MainActivity;
import com.elvoria.platoamk.Activity.RateActivity;
import com.elvoria.platoamk.Activity.YourTripActivity;
import com.elvoria.platoamk.Class.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Past trips and rating a trip, from MainActivity. */
public class TripJobsTest extends AppTest {

    private static String text(View row, int id) {
        // Searches one row only, so the same id in other rows is not picked up.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static YourTripActivity yourTrips() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.yourTripsButton);
        return next(main, YourTripActivity.class);
    }

    private static RecyclerView rows(final YourTripActivity trips, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) trips.findViewById(R.id.pastRecyclerView);
        // The rows appear only after the trips arrive, so this waits until exactly count children
        // are laid out.
        waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    /** Rate on the first trip of the list. */
    private static RateActivity rateFirstTrip() throws Exception {
        YourTripActivity trips = yourTrips();
        rows(trips, 3).getChildAt(0).findViewById(R.id.btn_rate).performClick();
        idle();
        return next(trips, RateActivity.class);
    }

    @Test
    public void pastTrips() throws Exception {
        signIn();
        YourTripActivity trips = yourTrips();
        RecyclerView list = rows(trips, 3);
        View first = list.getChildAt(0);
        // Row 0 is an unrated trip showing its rate button; row 1 is rated and shows the rating
        // bar instead.
        assertEquals("(SED) Sedan", text(first, R.id.txt_ride_name));
        assertEquals("12 Hosur Road", text(first, R.id.pickuplocationTV));
        assertEquals("Outer Ring Road, Bellandur", text(first, R.id.dropoffTV));
        assertEquals("2024-03-02 08:15:00", text(first, R.id.dateTV));
        assertEquals("Kempegowda International Airport", text(list.getChildAt(1), R.id.pickuplocationTV));
        assertTrue(shown(first, R.id.btn_rate));
        assertTrue(shown(list.getChildAt(1), R.id.ratingBar));
        assertFalse(shown(list.getChildAt(1), R.id.btn_rate));

        // The details block stays hidden until the row is clicked; a second click hides it again.
        assertFalse(shown(first, R.id.visibleAndGoneLL));
        first.performClick();
        idle();
        assertTrue(shown(first, R.id.visibleAndGoneLL));
        assertEquals("₹ 182", text(first, R.id.priceTV));
        assertEquals("₹ 191", text(first, R.id.paymentTV));
        assertEquals("Adult : 1 , Children : 0 , Infants : 0", text(first, R.id.pdetailTV));
        first.performClick();
        // Right after the second click the block is still visible while it fades; it is gone only
        // after idle.
        assertTrue("fading out", shown(first, R.id.visibleAndGoneLL));
        idle();
        assertFalse(shown(first, R.id.visibleAndGoneLL));
    }

    @Test
    public void rowShowsAllItsPassengersAndNothingOfARecycledRow() throws Exception {
        signIn();
        RecyclerView list = rows(yourTrips(), 3);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(1));
        // Row 1 has two passenger groups, joined by a newline.
        assertEquals("Adult : 2 , Children : 1 , Infants : 0\nAdult : 1 , Children : 0 , Infants : 1", text(holder.itemView, R.id.pdetailTV));
        ImageView car = (ImageView) holder.itemView.findViewById(R.id.img_info_car_image);
        // Paints the car red, then binds position 2 into the same holder as a recycled row would
        // be; the rebind must clear the passenger text to "" and set the image back to ic_profile.
        car.setImageDrawable(new ColorDrawable(Color.RED));
        list.getAdapter().onBindViewHolder(holder, 2);
        assertEquals("", text(holder.itemView, R.id.pdetailTV));
        assertEquals(R.drawable.ic_profile, shadowOf(car.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rateATrip() throws Exception {
        signIn();
        final RateActivity rate = rateFirstTrip();
        // fourTV gives rating 4, stored on trip 101 together with IsUserRated true.
        click(rate, R.id.fourTV);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(4, server.trip(101).get("RatedCrieteria").getAsInt());
        assertTrue(server.trip(101).get("IsUserRated").getAsBoolean());
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertEquals(rate.getString(R.string.thank), ((TextView) thanks.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Confirming the thank-you dialog opens the list again, where row 0 now shows the rating
        // bar and no rate button.
        thanks.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        YourTripActivity again = next(rate, YourTripActivity.class);
        View first = rows(again, 3).getChildAt(0);
        assertTrue(shown(first, R.id.ratingBar));
        assertFalse(shown(first, R.id.btn_rate));
    }

    @Test
    public void failedRatingIsShown() throws Exception {
        signIn();
        RateActivity rate = rateFirstTrip();
        // With the server stopped the rating request fails and the SweetAlertDialog shows the
        // servererror text.
        server.stop();
        click(rate, R.id.fourTV);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(rate.getString(R.string.servererror), ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
    }

    @Test
    public void noTripsShowsTheEmptyText() throws Exception {
        signIn();
        // User 2 has no trips, so the list stays GONE and the empty text textView4 becomes
        // visible.
        MyApplication.getInstance().getPreferenceSettings().setUserId(2);
        YourTripActivity trips = yourTrips();
        final View empty = trips.findViewById(R.id.textView4);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, trips.findViewById(R.id.pastRecyclerView).getVisibility());
    }

    @Test
    public void failedReplyIsShown() throws Exception {
        signIn();
        // A failed list request shows an AppCompat alert and leaves the empty text hidden, so a
        // failure does not read as "no trips".
        server.stop();
        YourTripActivity trips = yourTrips();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, trips.findViewById(R.id.textView4).getVisibility());
    }
}
