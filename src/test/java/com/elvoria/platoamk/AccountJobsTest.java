/*
 * Drives the account screens end to end under Robolectric, starting from MainActivity's settings
 * button: profile editing, home and work addresses, saved places, privacy and sign-out. Before
 * each test, user() calls signIn, fixes the device position, and registers geocoder addresses and
 * place suggestions at the same coordinates the tests later drag the map to. Screens are opened
 * from the intent their caller started and driven by taps and typing. Finished screens hand their
 * result back through answer, so extras and request codes pass as they would in the app. Each
 * helper runs the main looper after its step, and work that finishes on other threads is awaited
 * with waitUntil before the test checks screens, preferences and the records the server stored.
 */
package com.elvoria.platoamk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoria.platoamk.Activity.AddSavedPlacesActivity;
import com.elvoria.platoamk.Activity.AddStopPlacesActivity;
import com.elvoria.platoamk.Activity.EditAccountActivity;
import com.elvoria.platoamk.Activity.EditSavePlaceActivity;
import com.elvoria.platoamk.Activity.HomeSetting;
import com.elvoria.platoamk.Activity.LoginActivity;
import com.elvoria.platoamk.Activity.MainActivity;
import com.elvoria.platoamk.Activity.MoreSavedPlacesActivity;
import com.elvoria.platoamk.Activity.PrivacySettingsActivity;
import com.elvoria.platoamk.Activity.SavePlaceActivity;
import com.elvoria.platoamk.Activity.SettingsActivity;
import com.elvoria.platoamk.Activity.WorkSetting;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Other.PreferenceSettings;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, settings, home and work, saved places and privacy, from MainActivity on. */
public class AccountJobsTest extends AppTest {
    /**
     * Map points shared by suggestions, geocoder entries and drags; each is registered in user(),
     * so a lookup at that exact point finds an address.
     */
    private static final LatLng BAKER_STREET = new LatLng(51.5237, -0.1585);
    private static final LatLng CANADA_SQUARE = new LatLng(51.5049, -0.0195);
    private static final LatLng KINGS_CROSS = new LatLng(51.5308, -0.1238);

    /**
     * The app's own preference store, so tests can seed values before a screen opens and read back
     * what it saved.
     */
    private PreferenceSettings prefs;

    @Before
    public void user() {
        signIn();
        prefs = MyApplication.getInstance().getPreferenceSettings();
        // The geocoder entry on the next line sits at this same point, so the start position
        // resolves to an address; doneBeforeTheMapMoved expects these coordinates back.
        device(51.5007, -0.1246);
        DeviceGeocoder.add("Westminster Bridge Road", "London", "SE1 7PB", 51.5007, -0.1246);
        DeviceGeocoder.add("12 Baker Street", "London", "NW1 6XE", BAKER_STREET.latitude, BAKER_STREET.longitude);
        DeviceGeocoder.add("1 Canada Square", "London", "E14 5AB", CANADA_SQUARE.latitude, CANADA_SQUARE.longitude);
        DeviceGeocoder.add("Euston Road", "London", "N1C 4QP", KINGS_CROSS.latitude, KINGS_CROSS.longitude);
        DeviceGeocoder.add("Bankside", "London", "SE1 9TG", 51.5076, -0.0994);
        DeviceGeocoder.add("Camden Lock Place", "London", "NW1 8AF", 51.5413, -0.1466);
        DeviceGeocoder.add("Blackheath Avenue", "London", "SE10 8QY", 51.4769, 0.0005);
        // The suggestion's text differs from the geocoder's first line at the same point, which
        // lets accountSettings tell the shown text (primary, comma, secondary) from what the
        // server stored.
        Places.GeoDataApi.addPlace("baker", "221B Baker Street", "Marylebone, London NW1", BAKER_STREET);
        Places.GeoDataApi.addPlace("tate", "Tate Modern", "Bankside, London SE1", new LatLng(51.5076, -0.0994));
        Places.GeoDataApi.addPlace("camden", "Camden Market", "Camden Lock Place, London NW1", new LatLng(51.5413, -0.1466));
        Places.GeoDataApi.addPlace("greenwich", "Greenwich Park", "Greenwich, London SE10", new LatLng(51.4769, 0.0005));
    }

    /**
     * Picks a gallery photo and enters a new name and email, then checks the server record, the
     * settings screen after it comes back to the front, and the stored picture URI.
     */
    @Test
    public void editTheProfile() throws Exception {
        SettingsActivity settings = settings();
        tap(settings, R.id.profileLinearlayout);
        EditAccountActivity edit = open(settings, EditAccountActivity.class);

        Uri photo = galleryPhoto();
        // Item 1 is the gallery; the result handed back carries the URI that galleryPhoto
        // registered.
        pictureFrom(edit, 1);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        type(edit, R.id.fnameTextView, "Meera");
        type(edit, R.id.lnameTextView, "Iyer");
        type(edit, R.id.emailidTextView, "meera.iyer@example.com");
        tap(edit, R.id.btn_save);
        // The screen closes some time after the tap, so the test waits for it rather than
        // asserting at once.
        waitUntil(edit::isFinishing);

        // The record for user id 1, the id that profileRefusedByTheServer restores after trying an
        // unknown one.
        JsonObject saved = server.passenger(1);
        assertEquals("Meera", saved.get("FirstName").getAsString());
        assertEquals("Iyer", saved.get("LastName").getAsString());
        assertEquals("meera.iyer@example.com", saved.get("EmailAddress").getAsString());
        // Pausing and then resuming runs the settings screen's resume path again, so the checks
        // below see what it shows after the edit screen has closed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(settings);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        // First and last name joined by one space.
        assertEquals("Meera Iyer", text(settings, R.id.nameTextView));
        assertEquals("meera.iyer@example.com", text(settings, R.id.txt_emailid));
        Bitmap shown = ((BitmapDrawable) ((ImageView) settings.findViewById(R.id.profileImageeView)).getDrawable()).getBitmap();
        // Robolectric's MediaStore hands back a blank bitmap of its own, so only the size tells the
        // picked photo (scaled to 300x300) from the placeholder.
        assertEquals(300, shown.getWidth());
        // The preference keeps the URI string, not the image.
        assertEquals(photo.toString(), prefs.getProfilePic());
    }

    /**
     * Sets home by search and work by dragging the map, deletes work, toggles a privacy switch
     * that must survive reopening, and signs out.
     */
    @Test
    public void accountSettings() throws Exception {
        SettingsActivity settings = settings();
        tap(settings, R.id.homeLayout);
        HomeSetting home = open(settings, HomeSetting.class);
        lookups();
        search(home, "Baker");
        answer(settings, home);
        // The address is filled in after a reply from another thread, so the test waits instead of
        // asserting at once.
        waitUntil(() -> !text(settings, R.id.homeaddressTextView).isEmpty());

        tap(settings, R.id.workLayout);
        WorkSetting work = open(settings, WorkSetting.class);
        lookups();
        slide(work, PanelState.COLLAPSED);
        drag(work, CANADA_SQUARE);
        tap(work, R.id.doneButton);
        answer(settings, work);
        waitUntil(() -> !text(settings, R.id.workaddressTextView).isEmpty());

        // Home came from a suggestion and shows its full text; work came from a drag and shows the
        // geocoder's first line for that point.
        assertEquals("221B Baker Street, Marylebone, London NW1", text(settings, R.id.homeaddressTextView));
        assertEquals("1 Canada Square", text(settings, R.id.workaddressTextView));
        JsonObject stored = server.taggedAddresses(1);
        // The server holds the geocoder line even for the searched home, not the suggestion text.
        assertEquals("12 Baker Street", stored.getAsJsonObject("HomeAddress").get("strAddress1").getAsString());
        JsonObject storedWork = stored.getAsJsonObject("WorkAddress");
        assertEquals("1 Canada Square", storedWork.get("strAddress1").getAsString());
        assertEquals(CANADA_SQUARE.latitude, storedWork.get("dblLatitude").getAsDouble(), 1e-9);
        assertEquals(CANADA_SQUARE.longitude, storedWork.get("dblLongitude").getAsDouble(), 1e-9);
        // The preference stores the latitude as String.valueOf of the double, so the exact text of
        // the constant is expected.
        assertEquals(String.valueOf(CANADA_SQUARE.latitude), prefs.getWorkLat(null));

        tap(settings, R.id.deleteworkTextView);
        waitUntil(() -> settings.findViewById(R.id.workaddressTextView).getVisibility() == View.GONE);
        assertEquals(settings.getString(R.string.addwork), text(settings, R.id.workTextView));
        // Deleting removes the whole WorkAddress object from the stored record, not just its
        // fields.
        assertFalse(server.taggedAddresses(1).has("WorkAddress"));

        tap(settings, R.id.privacySettingsRelativeLayout);
        PrivacySettingsActivity privacy = open(settings, PrivacySettingsActivity.class);
        tap(privacy, R.id.syncContactSwitch);
        // Back closes the privacy screen, and reopening builds a fresh one, so the checked switch
        // must come from stored state.
        privacy.onBackPressed();
        tap(settings, R.id.privacySettingsRelativeLayout);
        privacy = open(settings, PrivacySettingsActivity.class);
        assertTrue(((SwitchCompat) privacy.findViewById(R.id.syncContactSwitch)).isChecked());

        tap(settings, R.id.signoutTextView);
        LoginActivity login = open(settings, LoginActivity.class);
        assertFalse(login.isFinishing());
        // Signing out opens the login screen and clears the login flag in preferences.
        assertFalse(prefs.getIsLogin());
    }

    /**
     * Adds one place by search and one by dragging, renames one, gives the other a new address,
     * removes the first, and finally edits the home row.
     */
    @Test
    public void savedPlaces() throws Exception {
        // Seeded so the home row has an address to edit at the end of the test.
        prefs.putHomeAddress("12 Baker Street");
        MoreSavedPlacesActivity more = savedPlacesScreen();

        tap(more, R.id.addsavedplacesLayout);
        AddSavedPlacesActivity add = open(more, AddSavedPlacesActivity.class);
        lookups();
        search(add, "Tate");
        name(more, add, "Gallery");

        tap(more, R.id.addsavedplacesFolatingButton);
        add = open(more, AddSavedPlacesActivity.class);
        lookups();
        slide(add, PanelState.COLLAPSED);
        drag(add, KINGS_CROSS);
        tap(add, R.id.doneButton);
        name(more, add, "Station");
        // A searched place shows the suggestion's primary text and a dragged one the geocoder's
        // first line; each row reads as name, colon, address.
        assertEquals(Arrays.asList("Gallery: Tate Modern", "Station: Euston Road"), rows(more));
        // The home row shows below the action bar, where the user can reach it.
        int[] homeRow = new int[2];
        // getLocationInWindow fills x and then y, so index 1 is the row's top edge in window
        // coordinates.
        more.findViewById(R.id.homeLayout).getLocationInWindow(homeRow);
        assertTrue(homeRow[1] >= more.getSupportActionBar().getHeight());

        // Item 0 of row 0's menu edits it; only the name changes here, and the address stays.
        option(row(more, 0), 0);
        EditSavePlaceActivity edit = open(more, EditSavePlaceActivity.class);
        type(edit, R.id.addnameEditText, "Tate");
        tap(edit, R.id.saveButton);
        answer(more, edit);

        option(row(more, 1), 0);
        edit = open(more, EditSavePlaceActivity.class);
        newAddress(edit, "Camden");
        tap(edit, R.id.saveButton);
        answer(more, edit);
        assertEquals(Arrays.asList("Tate: Tate Modern", "Station: Camden Market"), rows(more));

        // Item 1 removes the row, behind a confirmation dialog whose positive button does the
        // removal.
        option(row(more, 0), 1);
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Station: Camden Market"), rows(more));
        // The list is saved as a JSON array whose keys are the SavedPlaces field names.
        assertEquals("[{\"placename\":\"Station\",\"placeaddress\":\"Camden Market\"}]", prefs.getAddressList(null));

        // optionTextView is the home row's menu. The new home shows the suggestion's primary text,
        // while the server again gets the geocoder line.
        option(more.findViewById(R.id.optionTextView), 0);
        edit = open(more, EditSavePlaceActivity.class);
        newAddress(edit, "Greenwich");
        tap(edit, R.id.saveButton);
        answer(more, edit);
        waitUntil(() -> text(more, R.id.homeaddressTextView).equals("Greenwich Park"));
        assertEquals("Blackheath Avenue", server.taggedAddresses(1).getAsJsonObject("HomeAddress").get("strAddress1").getAsString());
    }

    // A work address set from saved places reaches the server with its country.
    @Test
    public void workFromSavedPlacesKeepsItsCountry() throws Exception {
        MoreSavedPlacesActivity more = savedPlacesScreen();
        tap(more, R.id.workLayout);
        WorkSetting work = open(more, WorkSetting.class);
        lookups();
        search(work, "Baker");
        answer(more, work);
        // Waits for any record to appear before reading it, since the save reply arrives off the
        // main thread.
        waitUntil(() -> server.taggedAddresses(1) != null);
        assertEquals("GB", server.taggedAddresses(1).getAsJsonObject("WorkAddress").get("strCountry").getAsString());
    }

    // The map is set up once, so opening and closing the panel keeps the dragged point, and
    // Done returns the point under the pin, also when the first drag follows a return to the app.
    @Test
    public void theMapKeepsTheDraggedPoint() throws Exception {
        // Each of the four map screens is built directly with the same "from" extra, rather than
        // reached through its caller.
        for (Class<? extends FragmentActivity> screen : Arrays.asList(HomeSetting.class, WorkSetting.class, AddSavedPlacesActivity.class, AddStopPlacesActivity.class)) {
            ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen, new Intent().putExtra("from", 7)).setup();
            FragmentActivity picker = controller.get();
            lookups();
            slide(picker, PanelState.COLLAPSED);
            // The same instance goes through pause, stop, restart, start and resume; a fresh
            // instance would not test whether the map is kept.
            controller.pause().stop().restart().start().resume();
            drag(picker, KINGS_CROSS);
            slide(picker, PanelState.EXPANDED);
            slide(picker, PanelState.COLLAPSED);
            lookups();
            // The screen's simple name is the assertion message, so a failure says which picker
            // broke.
            assertEquals(screen.getSimpleName(), "Euston Road", text(picker, R.id.destinationlocationEdittext));
            tap(picker, R.id.doneButton);
            // Depending on the picker, Done either finishes with a result or starts the next
            // screen; whichever intent exists is read.
            Intent out = picker.isFinishing() ? shadowOf(picker).getResultIntent() : shadowOf(picker).getNextStartedActivity();
            // The pickers use different latitude extra keys; they are tried in this order, with
            // "lat" as the last resort.
            String lat = out.hasExtra("soucelatlath") ? "soucelatlath" : out.hasExtra("soucelatlat") ? "soucelatlat" : "lat";
            // The default of 0 makes a missing extra fail instead of passing by chance.
            assertEquals(screen.getSimpleName(), KINGS_CROSS.latitude, out.getDoubleExtra(lat, 0), 1e-9);
        }
    }

    // Backing out of the home or work map keeps the saved point.
    @Test
    public void backingOutKeepsTheSavedPoint() throws Exception {
        // Seeded latitudes that the drag and the back press must leave unchanged.
        prefs.putHomeLat("51.5237");
        prefs.putWorkLat("51.5049");
        for (Class<? extends FragmentActivity> screen : Arrays.asList(HomeSetting.class, WorkSetting.class)) {
            // Built without an intent, unlike the pickers reached from another screen.
            FragmentActivity picker = Robolectric.buildActivity(screen).setup().get();
            lookups();
            slide(picker, PanelState.COLLAPSED);
            drag(picker, KINGS_CROSS);
            picker.onBackPressed();
        }
        assertEquals("51.5237", prefs.getHomeLat(null));
        assertEquals("51.5049", prefs.getWorkLat(null));
    }

    // Each name screen's Save button follows its own name field.
    @Test
    public void eachNameScreenHasItsOwnSaveButton() {
        // Two instances of each screen share one intent. Typing in the first must enable only its
        // own Save, and the second's stays off because its name is still empty.
        for (Class<? extends Activity> screen : Arrays.asList(SavePlaceActivity.class, EditSavePlaceActivity.class)) {
            Intent intent = new Intent().putExtra("savedplaces", "Tate Modern");
            Activity first = Robolectric.buildActivity(screen, intent).setup().get();
            Activity second = Robolectric.buildActivity(screen, intent).setup().get();
            type(first, R.id.addnameEditText, "Gym");
            assertTrue(screen.getSimpleName(), first.findViewById(R.id.saveButton).isEnabled());
            assertFalse(second.findViewById(R.id.saveButton).isEnabled());
        }
    }

    // Save in the home or work editor without a new address changes nothing.
    @Test
    public void savingHomeOrWorkUnchanged() throws Exception {
        // Both rows have addresses, so both edit menus open with something to keep.
        prefs.putHomeAddress("12 Baker Street");
        prefs.putWorkAddress("1 Canada Square");
        MoreSavedPlacesActivity more = savedPlacesScreen();
        // optionTextView is the home row's menu and option2TextView the work row's.
        for (int options : new int[]{R.id.optionTextView, R.id.option2TextView}) {
            option(more.findViewById(options), 0);
            EditSavePlaceActivity edit = open(more, EditSavePlaceActivity.class);
            tap(edit, R.id.saveButton);
            answer(more, edit);
        }
        assertEquals("12 Baker Street", text(more, R.id.homeaddressTextView));
        assertEquals("1 Canada Square", text(more, R.id.workaddressTextView));
        // Null means the server received no home or work record at all.
        assertNull(server.taggedAddresses(1));
    }

    // Done before the map was moved saves the place where the device is.
    @Test
    public void doneBeforeTheMapMoved() throws Exception {
        MoreSavedPlacesActivity more = savedPlacesScreen();
        tap(more, R.id.addsavedplacesLayout);
        AddSavedPlacesActivity add = open(more, AddSavedPlacesActivity.class);
        lookups();
        tap(add, R.id.doneButton);
        SavePlaceActivity save = open(add, SavePlaceActivity.class);
        // The extras match the position device() set in user(); the longitude key is sourcelong,
        // spelled differently from the latitude key.
        assertEquals(51.5007, save.getIntent().getDoubleExtra("soucelatlat", 0), 1e-9);
        assertEquals(-0.1246, save.getIntent().getDoubleExtra("sourcelong", 0), 1e-9);
    }

    // A work address edited on the map reaches the server with its parts and coordinates.
    @Test
    public void workEditedOnTheMap() throws Exception {
        // Edits work through the editor's own picker: the picker answers the editor, which then
        // answers the saved places screen.
        prefs.putWorkAddress("1 Canada Square");
        MoreSavedPlacesActivity more = savedPlacesScreen();
        option(more.findViewById(R.id.option2TextView), 0);
        EditSavePlaceActivity edit = open(more, EditSavePlaceActivity.class);
        tap(edit, R.id.addaddressTextView);
        AddSavedPlacesActivity add = open(edit, AddSavedPlacesActivity.class);
        lookups();
        slide(add, PanelState.COLLAPSED);
        drag(add, KINGS_CROSS);
        tap(add, R.id.doneButton);
        answer(edit, add);
        tap(edit, R.id.saveButton);
        answer(more, edit);
        // Waits for the row, because the stored record and the shown text follow a server reply.
        waitUntil(() -> text(more, R.id.workaddressTextView).equals("Euston Road"));
        JsonObject work = server.taggedAddresses(1).getAsJsonObject("WorkAddress");
        assertEquals("Euston Road", work.get("strAddress1").getAsString());
        assertEquals("N1C 4QP", work.get("strPostCode").getAsString());
        assertEquals(KINGS_CROSS.latitude, work.get("dblLatitude").getAsDouble(), 1e-9);
    }

    /**
     * An email with an incomplete domain is refused with a toast, the screen stays open, and the
     * server keeps the name it had before.
     */
    @Test
    public void badEmail() throws Exception {
        SettingsActivity settings = settings();
        tap(settings, R.id.profileLinearlayout);
        EditAccountActivity edit = open(settings, EditAccountActivity.class);
        type(edit, R.id.fnameTextView, "Meera");
        type(edit, R.id.emailidTextView, "meera.iyer@example");
        tap(edit, R.id.btn_save);
        assertEquals(edit.getString(R.string.enter_proper_email_address), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The first name is still the one on record before the test, so nothing was sent.
        assertEquals("Asha", server.passenger(1).get("FirstName").getAsString());
    }

    /**
     * With no active network, saving a home address or a profile stops before reaching the server.
     */
    @Test
    public void savesWhileOffline() throws Exception {
        SettingsActivity settings = settings();
        tap(settings, R.id.homeLayout);
        HomeSetting home = open(settings, HomeSetting.class);
        lookups();
        search(home, "Baker");
        ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the case in which Utils.isOnline returns false.
        shadowOf(network).setActiveNetworkInfo(null);
        answer(settings, home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The same string resource that Utils.showInternetDialog uses as its message.
        assertEquals(settings.getString(R.string.check_connection), shadowOf(dialog).getMessage());
        // The home address row stays hidden, so nothing was applied locally either.
        assertEquals(View.GONE, settings.findViewById(R.id.homeaddressTextView).getVisibility());

        tap(settings, R.id.profileLinearlayout);
        EditAccountActivity edit = open(settings, EditAccountActivity.class);
        type(edit, R.id.fnameTextView, "Meera");
        tap(edit, R.id.btn_save);
        assertEquals(edit.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
        assertEquals("Asha", server.passenger(1).get("FirstName").getAsString());
        // Neither the profile nor the addresses reached the server.
        assertNull(server.taggedAddresses(1));
    }

    @Test
    public void profileRefusedByTheServer() throws Exception {
        prefs.setUserId(99); // an account the server does not know
        SettingsActivity settings = settings();
        tap(settings, R.id.profileLinearlayout);
        EditAccountActivity edit = open(settings, EditAccountActivity.class);
        type(edit, R.id.fnameTextView, "Meera");
        tap(edit, R.id.btn_save);
        // The refusal comes back off the main thread, so the test waits for the error toast.
        waitUntil(() -> edit.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // A refused save leaves the stored first name unchanged.
        assertEquals("Asha", prefs.getFirstName());

        prefs.setUserId(1);
        // Back on the known account but with refuseAll in effect, the name must still not change.
        refuseAll();
        // Clears the earlier error toast, so the wait below can only match a new one.
        ShadowToast.reset();
        tap(edit, R.id.btn_save);
        waitUntil(() -> edit.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("Asha", prefs.getFirstName());
    }

    @Test
    public void cameraPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingsActivity settings = settings();
        tap(settings, R.id.profileLinearlayout);
        // Built through a controller from the started intent, unlike open, so the screen can be
        // recreated later.
        ActivityController<EditAccountActivity> controller = Robolectric.buildActivity(EditAccountActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        EditAccountActivity edit = controller.get();
        pictureFrom(edit, 0);
        Intent camera = shadowOf(edit).getNextStartedActivity();
        // No photo can be read at the path: the picture stays as it was.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // A failed read shows the pleaseallow toast and stores no picture URI.
        assertEquals(edit.getString(R.string.pleaseallow), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getProfilePic());

        pictureFrom(edit, 0);
        camera = shadowOf(edit).getNextStartedActivity();
        // The result is delivered to a recreated instance, so the camera output location must
        // outlive the first one.
        edit = controller.recreate().get();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo file is written only now, at the path the camera intent carried in
        // EXTRA_OUTPUT.
        new File(output.getPath()).getParentFile().mkdirs();
        try (FileOutputStream photo = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(output.toString(), prefs.getProfilePic());
        // A 400 by 600 photo is shown 300 wide, the same width as in the gallery case.
        assertEquals(300, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.editprofileImageView)).getDrawable()).getBitmap().getWidth());
    }

    /** Taps the profile picture and picks where the new one comes from (0 camera, 1 gallery). */
    private static void pictureFrom(EditAccountActivity edit, int item) {
        // The source list is the dialog's ListView; the item index is passed as both position and
        // id.
        tap(edit, R.id.profileRelativeLayout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    private static SettingsActivity settings() {
        // A fresh MainActivity on each call, so every test starts from the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.settingsButton);
        return open(main, SettingsActivity.class);
    }

    private static MoreSavedPlacesActivity savedPlacesScreen() {
        SettingsActivity settings = settings();
        tap(settings, R.id.moresavedplacesTextView);
        return open(settings, MoreSavedPlacesActivity.class);
    }

    /** Runs what the main looper has queued (replies from other threads come in through waitUntil). */
    private static void settle() {
        // idle runs only tasks that are due now; row and rows also advance the clock by 100 ms for
        // delayed ones.
        shadowOf(getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void tap(View view) {
        // Settles after each click, so work the click posted has run before the next step.
        view.performClick();
        settle();
    }

    /** Opens the screen that {@code from} started last, as the system would. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes and removes the next started intent; if nothing was started it is null, and the
        // test fails on the next line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails fast when the step opened a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }
    /** The screen started for a result has finished: its caller gets the answer. */
    private static void answer(Activity caller, Activity screen) {
        // The request intent is the one the screen was built from, so receiveResult can match it
        // to the caller's request.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** Types into the place search and picks the first suggestion. */
    private static void search(Activity picker, String typed) throws Exception {
        type(picker, R.id.destinationlocationEdittext, typed);
        ListView suggestions = (ListView) picker.findViewById(R.id.listview);
        // Suggestions arrive after a reply, so the test waits until the list has at least one row
        // before picking row 0.
        waitUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        suggestions.performItemClick(null, 0, 0);
        settle();
        lookups();
    }

    /** Names the place on the save screen the picker opened, and back to saved places. */
    private static void name(MoreSavedPlacesActivity more, AddSavedPlacesActivity picker, String name) {
        // The save screen answers the picker first, and only then has the picker finished, so the
        // two answers must come in this order.
        SavePlaceActivity save = open(picker, SavePlaceActivity.class);
        type(save, R.id.addnameEditText, name);
        tap(save, R.id.saveButton);
        answer(picker, save);
        answer(more, picker);
    }

    /** Picks a new address by search in the place editor. */
    private static void newAddress(EditSavePlaceActivity edit, String typed) throws Exception {
        tap(edit, R.id.addaddressTextView);
        AddSavedPlacesActivity picker = open(edit, AddSavedPlacesActivity.class);
        lookups();
        search(picker, typed);
        answer(edit, picker);
    }

    /** Opens a row's options menu and taps an item (0 edit, 1 remove). */
    private static void option(View anchor, int item) {
        tap(anchor);
        // The menu is a popup window whose content view is the list of items.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, item);
        settle();
    }

    private static View row(MoreSavedPlacesActivity more, int position) {
        // Advances the clock 100 ms so queued and briefly delayed layout work runs and the rows
        // exist; findViewByPosition returns null for a row that is not laid out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = (RecyclerView) more.findViewById(R.id.allsavedplacesRecyclerView);
        // Returns the row's option dots, the anchor that option() taps.
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.optiondotTextView);
    }

    private static List<String> rows(MoreSavedPlacesActivity more) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = (RecyclerView) more.findViewById(R.id.allsavedplacesRecyclerView);
        List<String> shown = new ArrayList<>();
        // Only rows attached to the RecyclerView are read, in on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.placenameTextView)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.placeaddressTextView)).getText());
        }
        return shown;
    }

    /** A photo in the device's gallery. */
    private static Uri galleryPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 600 by 400, so the 300-pixel width seen later comes from the screen's scaling, not from
        // the source size.
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 140, 60));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Reads of this content URI get the PNG bytes; the supplier builds a new stream each time,
        // so the photo can be read more than once.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }
}
