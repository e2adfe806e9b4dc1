package stubs.cityguide;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the city-guide REST API (a LoopBack server) that the app's EndpointInterface calls,
 * on api.city-guide.example:80. It answers the eight GET endpoints from a JSON data file
 * (cityguide.json beside this file), read again on every request, and applies the LoopBack
 * "filter" parameter: property equality, "and", and "gt". Dates in the file are written relative
 * to today ("+3 00:00" is 00:00 three days from now, "-5 10:00" five days ago at 10:00). It also
 * serves the placeholder images of images/ under /images/ and /thumbnails/.
 */
public class CityGuideServer {

    public static final String HOST = "api.city-guide.example";
    public static final Path DATA = Paths.get("stubs/host/stubs/cityguide/cityguide.json");
    private static final Path IMAGES = Paths.get("stubs/host/stubs/cityguide/images");
    private static final List<String> DATE_KEYS = Arrays.asList("startDate", "endDate", "lastUpdated");
    /** The format the app's Gson reads through DateDeserializer. */
    private static final String ZONED = "yyyy-MM-dd'T'HH:mm:ssZ";
    /** The local-time format of /api/LastUpdates and of the app's "gt" filter values. */
    private static final String LOCAL = "yyyy-MM-dd'T'HH:mm:ss";

    /** Where the running HttpServer is kept for every class loader of this JVM to see. */
    private static final String RUNNING = "stubs.cityguide.server";

    private static CityGuideServer running;

    private final HttpServer server;
    private volatile Path data;

    private CityGuideServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server once per process (stopping one that another class loader started), or
     * points the running one at another data file.
     */
    public static synchronized CityGuideServer start(Path data) throws IOException {
        Object current = System.getProperties().get(RUNNING);
        if (running == null || current != running.server) {
            if (current instanceof HttpServer) {
                ((HttpServer) current).stop(0);
            }
            running = new CityGuideServer();
            System.getProperties().put(RUNNING, running.server);
        }
        running.data = data;
        return running;
    }

    /**
     * Serves the given data file, or cityguide.json, until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Paths.get(args[0]) : DATA);
        System.out.println("City-guide API on http://" + HOST + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            if (path.startsWith("/images/") || path.startsWith("/thumbnails/")) {
                Path image = IMAGES.resolve(path.substring(path.lastIndexOf('/') + 1));
                if (Files.isRegularFile(image)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonObject where = null;
            if (query != null && query.startsWith("filter=")) {
                String filter = URLDecoder.decode(query.substring("filter=".length()), "UTF-8");
                where = new JsonParser().parse(filter).getAsJsonObject().getAsJsonObject("where");
            }
            JsonElement body = answer(load(), path, where);
            byte[] json = (body == null ? "{\"error\":{\"statusCode\":404}}" : body.toString()).getBytes(StandardCharsets.UTF_8);
            send(exchange, body == null ? 404 : 200, "application/json; charset=utf-8", json);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonElement answer(JsonObject db, String path, JsonObject where) {
        switch (path) {
            case "/api/Cities":
                return select(db, "cities", null);
            case "/api/v2/Places":
                return select(db, "places", where);
            case "/api/v2/Events":
                return select(db, "events", where);
            case "/api/PlaceExtraInfos":
                return select(db, "placeExtraInfos", null);
            case "/api/Banners":
                return select(db, "banners", where);
            case "/api/SpecialEvents":
                return select(db, "specialEvents", where);
            case "/api/v2/CatCategories":
                return select(db, "categories", where);
            default:
                return path.startsWith("/api/LastUpdates/") ? lastUpdates(db, path.substring("/api/LastUpdates/".length())) : null;
        }
    }

    /**
     * The newest lastUpdated of each kind of the city's data, or null for an unknown city.
     */
    private static JsonObject lastUpdates(JsonObject db, String city) {
        JsonObject where = new JsonObject();
        where.add("idCity", new JsonPrimitive(Integer.parseInt(city)));
        if (select(db, "cities", where).size() == 0) {
            return null;
        }
        JsonObject lastUpdate = new JsonObject();
        lastUpdate.add("idCity", where.get("idCity"));
        lastUpdate.addProperty("lastUpdatePlaces", newest(select(db, "places", where)));
        lastUpdate.addProperty("lastUpdateEvents", newest(select(db, "events", where)));
        lastUpdate.addProperty("lastUpdateSpecialEvents", newest(select(db, "specialEvents", where)));
        lastUpdate.addProperty("lastUpdateCategories", newest(select(db, "categories", where)));
        return lastUpdate;
    }

    private static String newest(JsonArray items) {
        Date newest = null;
        for (JsonElement item : items) {
            Date date = parse(item.getAsJsonObject().get("lastUpdated").getAsString());
            if (newest == null || date.after(newest)) {
                newest = date;
            }
        }
        return newest == null ? null : new SimpleDateFormat(LOCAL).format(newest);
    }

    private static JsonArray select(JsonObject db, String kind, JsonObject where) {
        JsonArray result = new JsonArray();
        for (JsonElement item : db.getAsJsonArray(kind)) {
            if (where == null || matches(item.getAsJsonObject(), where)) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean matches(JsonObject item, JsonObject where) {
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            if (condition.getKey().equals("and")) {
                for (JsonElement part : condition.getValue().getAsJsonArray()) {
                    if (!matches(item, part.getAsJsonObject())) {
                        return false;
                    }
                }
                continue;
            }
            JsonElement value = item.get(condition.getKey());
            if (value == null || value.isJsonNull()) {
                return false;
            }
            if (!condition.getValue().isJsonObject()) {
                if (compare(value, condition.getValue()) != 0) {
                    return false;
                }
                continue;
            }
            for (Map.Entry<String, JsonElement> operator : condition.getValue().getAsJsonObject().entrySet()) {
                if (!operator.getKey().equals("gt")) {
                    throw new IllegalArgumentException("Unsupported operator " + operator.getKey());
                }
                if (compare(value, operator.getValue()) <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Numbers by value, dates by time, anything else as text.
     */
    private static int compare(JsonElement a, JsonElement b) {
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        Date dateA = parse(a.getAsString());
        Date dateB = parse(b.getAsString());
        return dateA != null && dateB != null ? dateA.compareTo(dateB) : a.getAsString().compareTo(b.getAsString());
    }

    /**
     * A date in the zoned or the local format, or null.
     */
    private static Date parse(String text) {
        for (String format : new String[]{ZONED, LOCAL}) {
            try {
                return new SimpleDateFormat(format).parse(text);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /**
     * The data file with its relative dates written out in the zoned format.
     */
    private JsonObject load() {
        JsonObject db;
        try {
            db = new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> kind : db.entrySet()) {
            for (JsonElement item : kind.getValue().getAsJsonArray()) {
                for (String key : DATE_KEYS) {
                    JsonObject object = item.getAsJsonObject();
                    if (object.has(key)) {
                        object.addProperty(key, new SimpleDateFormat(ZONED).format(relative(object.get(key).getAsString())));
                    }
                }
            }
        }
        return db;
    }

    /**
     * "+N HH:mm" or "-N HH:mm": N days from today at that time of day.
     */
    private static Date relative(String text) {
        String[] parts = text.trim().split("[ :]");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, Integer.parseInt(parts[0].replace("+", "")));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[1]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[2]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
