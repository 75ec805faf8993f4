// Stands in for the dispatch company's two HTTP JSON servers, the DriverLogin API and the WPBooking
// reservations API that Retrofit/RetroInterface calls, serving both on one port of this machine:
// http://127.0.0.1:PORT/dispatch/api/ and http://127.0.0.1:PORT/reservations/api. What it holds at
// start comes from stubs/dispatch/data.json; everything is kept in memory.
package dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchServer {

    private static final String[] BASES = {"/dispatch/api", "/reservations/api"};
    private static final String[] PASSENGER_KEYS = {"FirstName", "LastName", "EmailAddress", "Mobile", "Prefix"};

    private final HttpServer server;
    private final double speedKmh;
    private final JsonObject newPassenger;
    private final JsonArray carTypes;
    private final List<JsonObject> passengers = new ArrayList<>();
    private final List<JsonObject> trips = new ArrayList<>();
    private final Map<Integer, JsonObject> tagged = new HashMap<>();
    private final Map<Integer, JsonObject> addresses = new HashMap<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private JsonObject lastQuote;
    private int nextAddressId = 1;
    private int nextBookingId = 1;

    private DispatchServer(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        speedKmh = data.get("speedKmh").getAsDouble();
        newPassenger = data.getAsJsonObject("newPassenger");
        carTypes = data.getAsJsonArray("carTypes");
        for (JsonElement p : data.getAsJsonArray("passengers")) {
            passengers.add(p.getAsJsonObject());
        }
        for (JsonElement t : data.getAsJsonArray("completedTrips")) {
            trips.add(t.getAsJsonObject());
            nextBookingId = Math.max(nextBookingId, t.getAsJsonObject().get("ID").getAsInt() + 1);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 0 picks a free port. Reads stubs/dispatch/data.json from the working directory. */
    public static DispatchServer start(int port) throws IOException {
        return new DispatchServer(port, new File("stubs/dispatch/data.json"));
    }

    public static void main(String[] args) throws IOException {
        DispatchServer s = start(Integer.parseInt(args[0]));
        System.out.println("-Dplatoamk.dispatch.url=" + s.dispatchUrl());
        System.out.println("-Dplatoamk.reservations.url=" + s.reservationsUrl());
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String dispatchUrl() {
        return "http://127.0.0.1:" + port() + "/dispatch/api/";
    }

    public String reservationsUrl() {
        return "http://127.0.0.1:" + port() + "/reservations/api";
    }

    /** The last GetServiceTypesWithPrice request, as sent. */
    public synchronized JsonObject lastQuote() {
        return lastQuote == null ? null : lastQuote.deepCopy();
    }

    /** Each CreateBooking request as sent, with its ID and the addresses it refers to. */
    public synchronized List<JsonObject> bookings() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject b : bookings) {
            copy.add(b.deepCopy());
        }
        return copy;
    }

    public synchronized JsonObject passenger(int id) {
        for (JsonObject p : passengers) {
            if (p.get("Id").getAsInt() == id) {
                return p.deepCopy();
            }
        }
        return null;
    }

    /** HomeAddress and WorkAddress of a user as last sent, or null. */
    public synchronized JsonObject taggedAddresses(int userId) {
        JsonObject t = tagged.get(userId);
        return t == null ? null : t.deepCopy();
    }

    public synchronized JsonObject trip(int id) {
        for (JsonObject t : trips) {
            if (t.get("ID").getAsInt() == id) {
                return t.deepCopy();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = null;
        for (String base : BASES) {
            if (path.startsWith(base + "/")) {
                name = path.substring(base.length()).replaceAll("^/+|/+$", "");
            }
        }
        boolean driverLogin = name != null && name.startsWith("DriverLogin/");
        int status = 200;
        JsonObject reply;
        try {
            if (name == null) {
                throw new Refused(404, "No such endpoint: " + path);
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Refused(405, "Only POST is answered");
            }
            JsonElement body;
            try (Reader r = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = JsonParser.parseReader(r);
            }
            if (!body.isJsonObject()) {
                throw new Refused(400, "A JSON object is expected");
            }
            synchronized (this) {
                reply = answer(name, body.getAsJsonObject());
            }
        } catch (Refused e) {
            status = e.status;
            reply = error(driverLogin, e.getMessage());
        } catch (JsonParseException e) {
            status = 400;
            reply = error(driverLogin, "Bad JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = error(driverLogin, e.toString());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String name, JsonObject req) {
        switch (name) {
            case "DriverLogin/PassengerExists":
                return passengerExists(req);
            case "DriverLogin/PassengerSave":
                return passengerSave(req);
            case "DriverLogin/AddPassengerTaggedAddress":
                return addTaggedAddress(req);
            case "DriverLogin/deletePassengerTaggedAddress":
                return deleteTaggedAddress(req);
            case "WPBooking/GetServiceTypesWithPrice":
                return serviceTypesWithPrice(req);
            case "WPBooking/CreateBooking":
                return createBooking(req);
            case "WPBooking/GetCompletedTrips":
                return completedTrips(req);
            case "WPBooking/PaxJobRatings":
                return rate(req);
            default:
                throw new Refused(404, "No such endpoint: " + name);
        }
    }

    private JsonObject passengerExists(JsonObject req) {
        JsonObject reply = success("success");
        for (JsonObject p : passengers) {
            if (str(p, "Mobile").equals(str(req, "Mobile")) && str(p, "Prefix").equals(str(req, "Prefix"))) {
                reply.addProperty("msg", "Passenger already registered");
                reply.add("data", p);
                return reply;
            }
        }
        JsonObject p = newPassenger.deepCopy();
        int id = 1;
        for (JsonObject other : passengers) {
            id = Math.max(id, other.get("Id").getAsInt() + 1);
        }
        p.addProperty("Id", id);
        for (String key : PASSENGER_KEYS) {
            p.addProperty(key, str(req, key));
        }
        passengers.add(p);
        reply.add("data", p);
        return reply;
    }

    private JsonObject passengerSave(JsonObject req) {
        JsonObject p = knownPassenger(integer(req, "Id"));
        for (String key : PASSENGER_KEYS) {
            p.addProperty(key, str(req, key));
        }
        return success("success");
    }

    private JsonObject addTaggedAddress(JsonObject req) {
        int user = integer(req, "UserID");
        knownPassenger(user);
        JsonObject given = new JsonObject();
        for (String key : new String[]{"HomeAddress", "WorkAddress"}) {
            JsonElement a = req.get(key);
            if (a != null && a.isJsonObject() && !blank(a.getAsJsonObject())) {
                given.add(key, a);
            }
        }
        if (given.size() == 0) {
            throw new Refused(400, "Neither a home nor a work address was given");
        }
        if (!tagged.containsKey(user)) {
            tagged.put(user, new JsonObject());
        }
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            tagged.get(user).add(e.getKey(), e.getValue());
        }
        return success("success");
    }

    private JsonObject deleteTaggedAddress(JsonObject req) {
        int user = integer(req, "UserID");
        knownPassenger(user);
        int which = integer(req, "IsWorkHome");
        if (which != 0 && which != 1) {
            throw new Refused(400, "IsWorkHome is 0 (home) or 1 (work)");
        }
        String key = which == 0 ? "HomeAddress" : "WorkAddress";
        JsonObject t = tagged.get(user);
        if (t == null || t.remove(key) == null) {
            throw new Refused(404, "No " + (which == 0 ? "home" : "work") + " address stored");
        }
        return success("success");
    }

    private JsonObject serviceTypesWithPrice(JsonObject req) {
        List<double[]> points = new ArrayList<>();
        points.add(new double[]{number(req, "pLat"), number(req, "pLong")});
        JsonElement vias = req.get("Vias");
        if (vias != null && vias.isJsonArray()) {
            for (JsonElement v : vias.getAsJsonArray()) {
                String[] latLng = v.getAsString().split(",");
                try {
                    points.add(new double[]{Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())});
                } catch (RuntimeException e) {
                    throw new Refused(400, "A via is \"lat,lng\", not " + v);
                }
            }
        }
        String open = str(req, "IsOpenDest");
        if (!open.equalsIgnoreCase("true") && !open.equals("1")) {
            points.add(new double[]{number(req, "dLat"), number(req, "dLong")});
        }
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            km += haversineKm(points.get(i - 1), points.get(i));
        }
        lastQuote = req;
        int pickupId = storeAddress(req, "p");
        int destinationId = storeAddress(req, "d");
        JsonArray list = new JsonArray();
        for (JsonElement type : carTypes) {
            JsonObject car = type.getAsJsonObject().deepCopy();
            double journey = km * car.remove("Rate").getAsDouble();
            JsonElement base = car.remove("BaseFare");
            car.addProperty("Distance", round(km));
            car.addProperty("JourneyPrice", round(journey));
            car.addProperty("Price", round(journey + (base == null ? 0 : base.getAsDouble())));
            car.addProperty("TimeTravel", Math.round(km / speedKmh * 60) + " min");
            car.addProperty("CollectionID", pickupId);
            car.addProperty("DestinationID", destinationId);
            list.add(car);
        }
        JsonObject reply = success("Success");
        reply.addProperty("Message", list.size() + " car types priced for " + round(km) + " km");
        reply.add("Data", list);
        return reply;
    }

    private int storeAddress(JsonObject req, String end) {
        JsonObject a = new JsonObject();
        a.addProperty("ID", nextAddressId);
        a.addProperty("PremiseName", str(req, end + "Premise"));
        a.addProperty("strAddressNumber", str(req, end + "StreetNo"));
        a.addProperty("strAddress1", str(req, end + "Street"));
        a.addProperty("strTown", str(req, end + "Town"));
        a.addProperty("strCounty", str(req, end + "County"));
        a.addProperty("strPostCode", str(req, end + "Postcode"));
        a.addProperty("strCountry", str(req, end + "Country"));
        a.addProperty("dblLatitude", number(req, end + "Lat"));
        a.addProperty("dblLongitude", number(req, end + "Long"));
        addresses.put(nextAddressId, a);
        return nextAddressId++;
    }

    private JsonObject createBooking(JsonObject req) {
        JsonObject pickup = knownAddress(req, "pAddrId");
        JsonObject destination = knownAddress(req, "dAddrId");
        knownPassenger(integer(req, "BookerID"));
        JsonObject booking = req.deepCopy();
        booking.addProperty("ID", nextBookingId++);
        booking.add("Collection", pickup);
        booking.add("Destination", destination);
        bookings.add(booking);
        JsonObject reply = success("Success");
        reply.addProperty("Message", "Booking created");
        JsonObject data = new JsonObject();
        data.add("BookingId", booking.get("ID"));
        reply.add("Data", data);
        return reply;
    }

    private JsonObject completedTrips(JsonObject req) {
        int booker = integer(req, "BookerID");
        JsonArray list = new JsonArray();
        for (JsonObject t : trips) {
            if (t.get("BookerID").getAsInt() == booker) {
                list.add(t);
            }
        }
        JsonObject reply = success("Success");
        reply.addProperty("Message", "Completed Trips!");
        reply.addProperty("BookerID", booker);
        reply.add("Data", list);
        return reply;
    }

    private JsonObject rate(JsonObject req) {
        int id = integer(req, "BookingID");
        int rating = integer(req, "Rating");
        if (rating < 1 || rating > 5) {
            throw new Refused(400, "Rating is 1 to 5");
        }
        for (JsonObject t : trips) {
            if (t.get("ID").getAsInt() == id) {
                t.addProperty("IsUserRated", true);
                t.addProperty("RatedCrieteria", rating);
                t.addProperty("Comment", str(req, "Comment"));
                JsonObject reply = success("Success");
                reply.addProperty("Message", "Rating added successfully..!!");
                return reply;
            }
        }
        throw new Refused(404, "No completed trip " + id);
    }

    private JsonObject knownPassenger(int id) {
        for (JsonObject p : passengers) {
            if (p.get("Id").getAsInt() == id) {
                return p;
            }
        }
        throw new Refused(404, "No passenger " + id);
    }

    private JsonObject knownAddress(JsonObject req, String key) {
        JsonObject a = addresses.get((int) number(req, key));
        if (a == null) {
            throw new Refused(404, "No address " + str(req, key) + " (" + key + ")");
        }
        return a;
    }

    private static boolean blank(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonPrimitive v = e.getValue().isJsonPrimitive() ? e.getValue().getAsJsonPrimitive() : null;
            if (v != null && (v.isNumber() ? v.getAsDouble() != 0 : !v.getAsString().isEmpty())) {
                return false;
            }
        }
        return true;
    }

    private static double haversineKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(h));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            throw new Refused(400, key + " must be a number");
        }
    }

    private static int integer(JsonObject o, String key) {
        return (int) number(o, key);
    }

    private static JsonObject success(String key) {
        JsonObject o = new JsonObject();
        o.addProperty(key, true);
        return o;
    }

    private static JsonObject error(boolean driverLogin, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(driverLogin ? "success" : "Success", false);
        o.addProperty(driverLogin ? "msg" : "Message", message);
        return o;
    }

    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
