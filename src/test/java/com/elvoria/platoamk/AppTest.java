package com.elvoria.platoamk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.elvoria.platoamk.Class.FetchAddressIntentService;
import com.elvoria.platoamk.Class.MyApplication;
import com.elvoria.platoamk.Other.PreferenceSettings;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import dispatch.DispatchServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the dispatch stand-in on a free port, and the app joined as it runs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = DeviceGeocoder.class)
public abstract class AppTest {
    protected DispatchServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so test runs never clash on one. Both URLs are
        // set again before each test because refuseAll may have overwritten the dispatch one.
        server = DispatchServer.start(0);
        System.setProperty("platoamk.dispatch.url", server.dispatchUrl());
        System.setProperty("platoamk.reservations.url", server.reservationsUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Only refuseAll creates this server, so it is null in most tests; stop(0) closes it
        // without waiting for open exchanges.
        if (refusing != null) {
            refusing.stop(0);
        }
    }

    private HttpServer refusing;

    /** Points the app's requests at a server that refuses each in a reply of HTTP 200 with success false. */
    protected void refuseAll() throws IOException {
        // One refusing server per test, reused on later calls; each call still points the dispatch
        // URL back at it.
        if (refusing == null) {
            refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            refusing.createContext("/", exchange -> {
                byte[] reply = "{\"success\":false,\"msg\":\"Refused\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                // The length is the UTF-8 byte count, which is what the header must carry, not the
                // string length.
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            refusing.start();
        }
        System.setProperty("platoamk.dispatch.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
    }

    /** A passenger of the stand-in's data, signed in as EnterOtpActivity leaves the preferences. */
    public static void signIn() {
        PreferenceSettings settings = MyApplication.getInstance().getPreferenceSettings();
        settings.setUserId(1);
        settings.setFirstName("Asha");
        settings.setLastName("Rao");
        settings.setMobileNumber("9876543210");
        settings.setCountryCode("91");
        settings.setEmailId("asha.rao@example.com");
        settings.setcGUID("6f1c2a9e-3b7d-4e58-9a41-0c2d5e8f7b13");
        settings.setIsLogin(true);
    }

    /** The device: location allowed and known at (lat, lng). */
    public static void device(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same enabled fix, so whichever one the screen asks for gives this
        // point.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    /** Runs the main looper a while, so that replies from other threads come in. */
    public static void idle() {
        // The looper is paused, so posted work runs only when idled. Ten rounds with 30 ms pauses
        // give other threads about 300 ms to post replies, and a last idle runs what came in
        // during the final pause.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            pause(30);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (a reply has come in), at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 20 ms make the ten seconds. The condition is checked once more after the
        // loop, so a reply that lands in the last pause still counts.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idle();
            pause(20);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so the runner still sees it.
            Thread.currentThread().interrupt();
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, resume and visible before the first
        // idle.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // This consumes the started intent, so a second call for the same start gets null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the address lookups the screens started on the device's geocoder. */
    public static void lookups() {
        Intent intent;
        // Drains every service start queued so far and runs each on the test thread; lookups
        // started while one runs are handled in the same loop.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildIntentService(FetchAddressIntentService.class, intent).create().handleIntent();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the panel slide to the state (null: where the screen sent it); Robolectric draws no frames. */
    public static void slide(Activity activity, SlidingUpPanelLayout.PanelState state) {
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        if (state != null) {
            panel.setPanelState(state);
        }
        // 50 steps of 20 ms give one second of looper time. computeScroll moves the slide forward
        // by hand, since no frame would do it.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            panel.computeScroll();
        }
    }

    /** Drags the map of the screen until the pin is over the point, and looks the address up. */
    public static void drag(FragmentActivity activity, LatLng to) {
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map ->
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(to).zoom(15).build())));
        // Lets the camera move finish before the lookups it starts are run.
        shadowOf(getMainLooper()).idle();
        lookups();
    }

    /** Draws the screen into target/NAME.png to look at it. */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out, because createBitmap rejects a zero width or
        // height. The target directory must exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
