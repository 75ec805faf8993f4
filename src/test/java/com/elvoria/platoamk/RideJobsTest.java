package com.elvoria.platoamk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoria.platoamk.Activity.AddPassengerActivity;
import com.elvoria.platoamk.Activity.AddStopActivity;
import com.elvoria.platoamk.Activity.AddStopPlacesActivity;
import com.elvoria.platoamk.Activity.ChoosePlaceActivity;
import com.elvoria.platoamk.Activity.CurrentToDestinationClickActivity;
import com.elvoria.platoamk.Activity.EditAccountActivity;
import com.elvoria.platoamk.Activity.MainActivity;
import com.elvoria.platoamk.Activity.MultiLocationActivity;
import com.elvoria.platoamk.Activity.SetPickupWindowActivity;
import com.elvoria.platoamk.Activity.WhereToActivity;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Where to, stops and scheduled pickup, priced and booked at the dispatch stand-in. */
public class RideJobsTest extends AppTest {
    private static final String HERE = "80 Feet Road, Koramangala";
    /**
     * The geocoder names this point "Cubbon Park" and the place search names it "City Library".
     * Which name a screen shows depends on whether a reverse lookup ran after the pick.
     */
    private static final LatLng LIBRARY = new LatLng(12.9763, 77.5929);
    private static final LatLng LALBAGH = new LatLng(12.9507, 77.5848);

    private final PreferenceSettings prefs = MyApplication.getInstance().getPreferenceSettings();

    @Before
    public void bengaluru() {
        signIn();
        device(12.9352, 77.6245);
        DeviceGeocoder.add(HERE, "Bengaluru", "560034", 12.9352, 77.6245);
        DeviceGeocoder.add("Cubbon Park", "Bengaluru", "560001", LIBRARY.latitude, LIBRARY.longitude);
        DeviceGeocoder.add("Lalbagh Main Gate", "Bengaluru", "560004", LALBAGH.latitude, LALBAGH.longitude);
        Places.GeoDataApi.addPlace("lib", "City Library", "Cubbon Park, Bengaluru", LIBRARY);
        Places.GeoDataApi.addPlace("lal", "Lalbagh Gardens", "Lalbagh Main Gate, Bengaluru", LALBAGH);
    }

    // ---- the jobs, from MainActivity ----

    @Test
    public void whereToSearchPriceAndBook() throws Exception {
        WhereToActivity where = whereTo();
        assertEquals(HERE, text(where, R.id.currentlocationEdittext));
        // The search list fills from the place search, so "library" yields City Library as row 0.
        type(where, R.id.destinationlocationEdittext, "library");
        pick(where, R.id.listview, 0);
        // Running the reverse lookup after the pick replaces the place name with the geocoder's
        // "Cubbon Park". scheduleTomorrowAtNineThirty skips this step, and its quote keeps "City
        // Library".
        lookups();
        CurrentToDestinationClickActivity quote = priced(next(where, CurrentToDestinationClickActivity.class));
        assertEquals(HERE, text(quote, R.id.pickupTextView));
        assertEquals("Cubbon Park", text(quote, R.id.destinationTextView));
        JsonObject asked = server.lastQuote();
        assertEquals(12.9352, asked.get("pLat").getAsDouble(), 1e-6);
        assertEquals(LIBRARY.latitude, asked.get("dLat").getAsDouble(), 1e-6);
        assertEquals(server.passenger(1).get("CustomerGUID").getAsString(), asked.get("CustomerGUID").getAsString());
        // Row 1 of the three priced rides is Sedan, and its price reads like ₹123.45.
        String sedan = row(quote, 1, R.id.priceTextView);
        assertEquals("Sedan", row(quote, 1, R.id.servicetypeTextView));
        assertTrue(sedan, sedan.matches("₹\\d+\\.\\d+"));

        AddPassengerActivity book = choose(quote, 1, AddPassengerActivity.class);
        assertEquals("Sedan " + sedan, text(book, R.id.rideTextView));
        click(book, R.id.bookButton);
        // The booking reply comes in on another thread, so the looper is pumped until the booking
        // text is filled.
        waitUntil(() -> !text(book, R.id.bookingTextView).isEmpty());
        JsonObject booking = server.bookings().get(0);
        assertEquals("Booking created: " + booking.get("ID").getAsInt(), text(book, R.id.bookingTextView));
        // The Sedan row, at position 1, is sent as service "2".
        assertEquals("2", booking.get("pService").getAsString());
        assertEquals("Cubbon Park", booking.getAsJsonObject("Destination").get("strAddress1").getAsString());
    }

    @Test
    public void twoStopsArePricedAsVias() throws Exception {
        WhereToActivity where = whereTo();
        click(where, R.id.addImageView);
        AddStopActivity stops = next(where, AddStopActivity.class);
        assertEquals(HERE, text(stops, R.id.currentlocationTextView));
        // Each stop is chosen on its own picker screen, whose result is fed back to the stops
        // screen.
        addStop(stops, R.id.firststopTextView, "library");
        addStop(stops, R.id.secondstopTextView, "lalbagh");
        click(stops, R.id.doneButton);

        MultiLocationActivity quote = priced(next(stops, MultiLocationActivity.class));
        // The last stop becomes the destination, so only the first stop is sent in Vias, as a
        // "lat,lng" string.
        assertEquals("Lalbagh Main Gate", text(quote, R.id.destinationTextView));
        JsonObject asked = server.lastQuote();
        assertEquals("[\"12.9763,77.5929\"]", asked.get("Vias").toString());
        assertEquals(LALBAGH.latitude, asked.get("dLat").getAsDouble(), 1e-6);
    }

    @Test
    public void scheduleTomorrowAtNineThirty() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The expected day uses the screens' dd-MM-yyyy form. Locale.US keeps the digits plain
        // ASCII whatever the default locale is.
        String day = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(tomorrow.getTime());
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.scheduleButton);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Confirming the date shows the time picker next, and idling lets that dialog appear
        // before it is fetched.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // After the time is confirmed, MainActivity has started the pickup window screen with the
        // chosen date and time.
        SetPickupWindowActivity window = next(main, SetPickupWindowActivity.class);
        lookups();
        assertEquals(day + " at 09:30", text(window, R.id.datetimeTextView));
        type(window, R.id.destinationlocationEdittext, "library");
        // No lookups run after this pick, so the destination keeps the place-search name "City
        // Library".
        pick(window, R.id.listview, 0);
        CurrentToDestinationClickActivity quote = priced(next(window, CurrentToDestinationClickActivity.class));
        assertEquals(day + " at 09:30", text(quote, R.id.datetimeTextView));
        assertEquals("City Library", text(quote, R.id.destinationTextView));

        AddPassengerActivity book = choose(quote, 0, AddPassengerActivity.class);
        click(book, R.id.bookButton);
        waitUntil(() -> !server.bookings().isEmpty());
        JsonObject booking = server.bookings().get(0);
        // The booking carries the day and time exactly as shown on screen.
        assertEquals(day, booking.get("pDate").getAsString());
        assertEquals("09:30", booking.get("pTime").getAsString());
        assertEquals("City Library", booking.getAsJsonObject("Destination").get("PremiseName").getAsString());
    }

    // ---- rules and branches ----

    @Test
    public void destinationLaterIsPricedOpen() throws Exception {
        WhereToActivity where = whereTo();
        // Choosing to set the destination later sends the slide panel elsewhere. slide(null) lets
        // it settle there before Done is pressed.
        click(where, R.id.ll_destination_later);
        slide(where, null);
        click(where, R.id.doneButton);
        CurrentToDestinationClickActivity quote = priced(next(where, CurrentToDestinationClickActivity.class));
        assertEquals("", text(quote, R.id.destinationTextView));
        // An open-destination quote leaves the destination text empty and flags IsOpenDest.
        // getAsString gives "true" for either a JSON boolean or a string.
        assertEquals("true", server.lastQuote().get("IsOpenDest").getAsString());
    }

    @Test
    public void rideHomeOnScheduleKeepsTheTime() throws Exception {
        // Home is kept in the preferences as an address and its coordinates in string form. The
        // quote asks with these coordinates.
        prefs.putHomeAddress("Lalbagh Main Gate");
        prefs.putHomeLat("12.9507");
        prefs.putHomeLong("77.5848");
        // The fixed date and time from schedule must survive the choice of home into the quote
        // screen.
        SetPickupWindowActivity window = schedule();
        click(window, R.id.homeLinearLayout);
        CurrentToDestinationClickActivity quote = priced(next(window, CurrentToDestinationClickActivity.class));
        assertEquals("Lalbagh Main Gate", text(quote, R.id.destinationTextView));
        assertEquals("14-03-2030 at 09:30", text(quote, R.id.datetimeTextView));
        assertEquals(LALBAGH.latitude, server.lastQuote().get("dLat").getAsDouble(), 1e-6);
    }

    @Test
    public void savedPlaceOnScheduleIsTheDestination() throws Exception {
        // The saved place has only a name and address text, no coordinates. The quote is still
        // asked with LALBAGH's latitude, which the geocoder and place entries for that address
        // carry.
        prefs.putAddressList("[{\"placename\":\"Gym\",\"placeaddress\":\"Lalbagh Main Gate\"}]");
        SetPickupWindowActivity window = schedule();
        click(window, R.id.savedplacesLinearLayout);
        ChoosePlaceActivity choose = next(window, ChoosePlaceActivity.class);
        ((RecyclerView) choose.findViewById(R.id.chooseplacesRecyclerView)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        CurrentToDestinationClickActivity quote = priced(next(choose, CurrentToDestinationClickActivity.class));
        assertEquals(HERE, text(quote, R.id.pickupTextView));
        assertEquals("Lalbagh Main Gate", text(quote, R.id.destinationTextView));
        assertEquals("14-03-2030 at 09:30", text(quote, R.id.datetimeTextView));
        JsonObject asked = server.lastQuote();
        assertEquals(12.9352, asked.get("pLat").getAsDouble(), 1e-6);
        assertEquals(LALBAGH.latitude, asked.get("dLat").getAsDouble(), 1e-6);
    }

    @Test
    public void offlineShowsTheDialogAndRetries() throws Exception {
        // The real network info is kept so that it can be restored later. A null active network is
        // what the screens treat as offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent scheduled = new Intent().putExtra("putdate", "14-03-2030").putExtra("puttime", "09:30");
        ActivityController<SetPickupWindowActivity> window = Robolectric.buildActivity(SetPickupWindowActivity.class, scheduled).setup();
        // Both screens must show the connection dialog and stay open rather than finish.
        assertOffline(window.get());
        ActivityController<WhereToActivity> where = Robolectric.buildActivity(WhereToActivity.class).setup();
        AlertDialog dialog = assertOffline(where.get());

        // The dialog's positive button opens the wireless settings for a result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(where.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        where.pause().stop();
        shadowOf(cm).setActiveNetworkInfo(network);
        shadowOf(where.get()).callOnActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        where.restart().resume();
        lookups();
        assertEquals(HERE, text(where.get(), R.id.currentlocationEdittext));
    }

    @Test
    public void pickupWithoutAStreetShowsItsArea() throws Exception {
        // The device moves onto a new address with an empty street line. Its distance is 0, so the
        // reverse lookup picks it over the seeded ones.
        device(12.9591, 77.6974);
        DeviceGeocoder.add("", "Bengaluru", "560037", 12.9591, 77.6974);
        SetPickupWindowActivity window = start(SetPickupWindowActivity.class, new Intent().putExtra("putdate", "14-03-2030").putExtra("puttime", "09:30"));
        lookups();
        // The expected text is the fields as add sets them: locality, sub-admin area and admin
        // area all "Bengaluru", then the postcode and "United Kingdom".
        assertEquals("Bengaluru, Bengaluru, Bengaluru, 560037, United Kingdom", text(window, R.id.currentlocationEdittext));
    }

    @Test
    public void panelCollapsedAgainKeepsThePick() throws Exception {
        AddStopPlacesActivity place = start(AddStopPlacesActivity.class, new Intent().putExtra("from", 7));
        slide(place, PanelState.COLLAPSED);
        // Moving the map under the pin to LALBAGH, then looking it up, picks Lalbagh Main Gate.
        drag(place, LALBAGH);
        lookups();
        // Expanding and collapsing the panel again must not replace the pick, so Done returns
        // Lalbagh's address and latitude.
        slide(place, PanelState.EXPANDED);
        slide(place, PanelState.COLLAPSED);
        lookups();
        click(place, R.id.doneButton);
        assertEquals("Lalbagh Main Gate", shadowOf(place).getResultIntent().getStringExtra("desaddress"));
        assertEquals(LALBAGH.latitude, shadowOf(place).getResultIntent().getDoubleExtra("lat", 0), 1e-6);

        // No destination chosen yet: the map set up again would pick the pickup point for it.
        Intent scheduled = new Intent().putExtra("putdate", "14-03-2030").putExtra("puttime", "09:30");
        // For each screen, a collapse, expand, collapse cycle must leave the destination empty.
        for (Activity screen : new Activity[]{whereTo(), start(SetPickupWindowActivity.class, scheduled)}) {
            lookups();
            slide(screen, PanelState.COLLAPSED);
            slide(screen, PanelState.EXPANDED);
            slide(screen, PanelState.COLLAPSED);
            lookups();
            assertEquals("", text(screen, R.id.destinationlocationEdittext));
        }
    }

    @Test
    public void removingTheFirstOfTwoStopsLeavesOne() throws Exception {
        AddStopActivity stops = start(AddStopActivity.class, new Intent().putExtra("currentlocation", HERE)
                .putExtra("lat", 12.9352).putExtra("lng", 77.6245));
        addStop(stops, R.id.firststopTextView, "library");
        addStop(stops, R.id.secondstopTextView, "lalbagh");
        // Deleting the first stop moves the second one up. Its name stays the search row's
        // "Lalbagh Gardens", since no lookup runs here.
        click(stops, R.id.deleteImageView);
        assertEquals("Lalbagh Gardens", text(stops, R.id.firststopTextView));
        click(stops, R.id.doneButton);
        priced(next(stops, MultiLocationActivity.class));
        JsonObject asked = server.lastQuote();
        // With one stop left, that stop is the destination and no vias are sent.
        assertEquals("[]", asked.get("Vias").toString());
        assertEquals(LALBAGH.latitude, asked.get("dLat").getAsDouble(), 1e-6);
    }

    @Test
    public void bookingWithoutEmailCompletesTheProfileFirst() throws Exception {
        // An empty email sends the booking through the account screen before the passenger screen.
        prefs.setEmailId("");
        // The quote screen is opened directly, with pickup and destination given as extras under
        // the keys it reads.
        CurrentToDestinationClickActivity quote = priced(start(CurrentToDestinationClickActivity.class, new Intent()
                .putExtra("soucelatlat", 12.9352).putExtra("sourcelong", 77.6245).putExtra("streetS", HERE)
                .putExtra("deslat", LALBAGH.latitude).putExtra("deslong", LALBAGH.longitude).putExtra("streetD", "Lalbagh Main Gate")));
        // Row 2, the SUV, opens the account screen marked as being for a passenger instead of
        // booking.
        EditAccountActivity account = choose(quote, 2, EditAccountActivity.class);
        assertTrue(account.getIntent().getBooleanExtra("for_passenger", false));
        type(account, R.id.emailidTextView, "asha@example.org");
        click(account, R.id.btn_save);
        // peek leaves the started intent in place, so next below can still take it.
        waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals("asha@example.org", server.passenger(1).get("EmailAddress").getAsString());

        AddPassengerActivity book = next(account, AddPassengerActivity.class);
        // The ride picked before the account detour is still the one booked.
        assertEquals("SUV", text(book, R.id.rideTextView).split(" ")[0]);
        click(book, R.id.bookButton);
        waitUntil(() -> !server.bookings().isEmpty());
        JsonObject passenger = server.bookings().get(0).getAsJsonArray("Passengers").get(0).getAsJsonObject();
        assertEquals("asha@example.org", passenger.get("EmailAddress").getAsString());
    }

    // ---- helpers ----

    private static WhereToActivity whereTo() {
        // The lookups fill WhereTo's current location from the device position.
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.whereToButton);
        WhereToActivity where = next(main, WhereToActivity.class);
        lookups();
        return where;
    }

    /** SetPickupWindowActivity as MainActivity opens it after the date and time pickers. */
    private static SetPickupWindowActivity schedule() {
        // A fixed 2030 date and 09:30, as MainActivity would pass them after the two pickers.
        SetPickupWindowActivity window = start(SetPickupWindowActivity.class,
                new Intent().putExtra("putdate", "14-03-2030").putExtra("puttime", "09:30"));
        lookups();
        return window;
    }
    private static void addStop(AddStopActivity stops, int row, String search) throws Exception {
        click(stops, row);
        // Robolectric does not run the picker or deliver its result. The helper starts the picker
        // from the requested intent, picks the first search row, which finishes it, and passes its
        // result code and intent back to the stops screen.
        ShadowActivity.IntentForResult asked = shadowOf(stops).getNextStartedActivityForResult();
        AddStopPlacesActivity place = start(AddStopPlacesActivity.class, asked.intent);
        type(place, R.id.destinationlocationEdittext, search);
        pick(place, R.id.listview, 0);
        assertTrue(place.isFinishing());
        shadowOf(stops).callOnActivityResult(asked.requestCode, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
    }

    private static void pick(Activity a, int listId, int position) throws Exception {
        ListView list = (ListView) a.findViewById(listId);
        // Search results and priced rows arrive asynchronously. The wait lasts until the adapter
        // has a row at this position.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The row view comes from the adapter, and the position serves as the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Activity> T priced(T quote) throws Exception {
        // The quote is ready once all three rides are listed.
        waitUntil(() -> ((ListView) quote.findViewById(R.id.carListView)).getCount() == 3);
        return quote;
    }

    private static String row(Activity quote, int position, int id) {
        ListView list = (ListView) quote.findViewById(R.id.carListView);
        // The row is built fresh from the adapter, so it reads the text the adapter binds even
        // when the row is not laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T choose(Activity quote, int position, Class<T> type) throws Exception {
        pick(quote, R.id.carListView, position);
        return next(quote, type);
    }

    private static AlertDialog assertOffline(Activity screen) {
        // The check is against the latest alert dialog: it must be showing the connection message
        // while the screen stays open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.check_connection), shadowOf(dialog).getMessage().toString());
        assertFalse(screen.isFinishing());
        return dialog;
    }
}
