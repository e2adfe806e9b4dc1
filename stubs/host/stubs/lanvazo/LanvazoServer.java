package stubs.lanvazo;

import com.google.android.gms.gcm.GcmServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import es.welvavia.lanvazo.common.beans.notifications.filters.DeviceListFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.DeviceTypeFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.Filter;
import es.welvavia.lanvazo.common.beans.notifications.filters.TagFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.UserNameListFilter;
import es.welvavia.lanvazo.common.utils.FilterDeserializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the lanvaZo platform's mobile API, https://api.platform.example/platform_mobile_api/,
 * on port 443 of the address the JVM hosts file gives that name, with the certificate that
 * android-build.sh makes (lanvazo-server.p12 beside the trust store of javax.net.ssl.trustStore).
 * It checks the Basic credentials of the one app of lanvazo.json (beside this file), keeps users,
 * their tag values and notification switch, sent notifications, acks and opened marks in memory,
 * serves the app's tag definitions and catalog from lanvazo.json, hands the beacon requests to
 * BeaconEndpoints, and delivers each notification through the GCM stand-in (GcmServer) to the
 * users that pass its server-side filters and have notifications on. Answers are {"data": ...}.
 */
public final class LanvazoServer {

    public static final String HOST = "api.platform.example";
    private static final String BASE = "/platform_mobile_api";
    private static final String DATA = "stubs/host/stubs/lanvazo/lanvazo.json";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    /** Where a server started by another class loader of this JVM leaves its stopper. */
    private static final String RUNNING_KEY = "stubs.lanvazo.server";

    private static LanvazoServer sRunning;

    private final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT)
            .registerTypeAdapter(Filter.class, new FilterDeserializer()).create();
    private final HttpsServer server;
    private JsonObject app;
    private Map<String, JsonObject> tags;
    private JsonArray catalog;
    private BeaconEndpoints beacons;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<Integer, List<String>> recipients = new HashMap<Integer, List<String>>();
    private final Map<String, Boolean> acks = new HashMap<String, Boolean>();
    private final Map<String, Boolean> groupAcks = new HashMap<String, Boolean>();
    private final List<String> opened = new ArrayList<String>();
    private long lastUserId;
    private int lastNotificationId;
    private int lastGroupId;

    private static final class User {
        long id;
        String alias;
        String deviceId;
        String deviceType;
        String gcmToken;
        JsonObject registration;
        boolean notifications = true;
        final Map<String, List<String>> tags = new LinkedHashMap<String, List<String>>();
    }

    private LanvazoServer() throws Exception {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(new File(trustStore).getParentFile(), "lanvazo-server.p12"));
        try {
            keys.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, password);
        // Under Robolectric, Conscrypt is the first provider and the JDK's TLS cannot start.
        SSLContext ssl = Security.getProvider("Conscrypt") != null ? SSLContext.getInstance("TLS", "Conscrypt")
                : SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        Object previous = System.getProperties().get(RUNNING_KEY);
        if (previous instanceof Runnable) {
            ((Runnable) previous).run();
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        System.getProperties().put(RUNNING_KEY, (Runnable) () -> server.stop(0));
    }

    /**
     * Starts the server once per process (stopping one that another class loader started) and
     * gives it a fresh store: no users, acks or notifications, lanvazo.json read again.
     */
    public static synchronized LanvazoServer start() throws Exception {
        if (sRunning == null) {
            sRunning = new LanvazoServer();
        }
        sRunning.reset();
        return sRunning;
    }

    private synchronized void reset() throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        app = data.getAsJsonObject("app");
        tags = new LinkedHashMap<String, JsonObject>();
        for (JsonElement tag : data.getAsJsonArray("tags")) {
            tags.put(tag.getAsJsonObject().get("name").getAsString(), tag.getAsJsonObject());
        }
        catalog = data.getAsJsonArray("catalog");
        beacons = new BeaconEndpoints();
        users.clear();
        recipients.clear();
        acks.clear();
        groupAcks.clear();
        opened.clear();
    }

    /** The beacon part, to see the action logs it received. */
    public BeaconEndpoints beacons() {
        return beacons;
    }

    /** The id of the user registered under this alias, or null. */
    public synchronized Long userId(String alias) {
        User user = users.get(alias);
        return user == null ? null : user.id;
    }

    /** The aliases a notification was pushed to, in order. */
    public synchronized List<String> recipients(int idNotification) {
        List<String> aliases = recipients.get(idNotification);
        return aliases == null ? Collections.<String>emptyList() : new ArrayList<String>(aliases);
    }

    /** The filter result a user's device acknowledged for a notification, or null without ack. */
    public synchronized Boolean ack(int idNotification, String alias) {
        return acks.get(idNotification + "|" + alias);
    }

    /** The filter result a user's device sent for a group request, or null. */
    public synchronized Boolean groupAck(int idGroup, String alias) {
        return groupAcks.get(idGroup + "|" + alias);
    }

    /** Whether a user opened a notification (or, with beacon true, a beacon notification). */
    public synchronized boolean opened(int id, String alias, boolean beacon) {
        return opened.contains((beacon ? "beacon|" : "") + id + "|" + alias);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        try {
            String expected = "Basic " + Base64.getEncoder().encodeToString((app.get("key").getAsString() + ":"
                    + app.get("secret").getAsString()).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, "{\"error\":\"Bad credentials\"}");
                return;
            }
            if (!path.startsWith(BASE + "/")) {
                send(exchange, 404, "{\"error\":\"Not found\"}");
                return;
            }
            String reply;
            synchronized (this) {
                JsonElement data = answer(method, path.substring(BASE.length()),
                        "POST".equals(method) ? new JsonParser().parse(body).getAsJsonObject() : null);
                if (data != null) {
                    JsonObject wrapped = new JsonObject();
                    wrapped.add("data", data);
                    reply = wrapped.toString();
                } else {
                    reply = beacons.handle(method, path, body);
                }
            }
            send(exchange, reply == null ? 404 : 200, reply == null ? "{\"error\":\"Not found\"}" : reply);
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":" + gson.toJson(String.valueOf(e)) + "}");
        }
    }

    /** The "data" of the answer, or null when the endpoint is not one of this class. */
    private JsonElement answer(String method, String endpoint, JsonObject request) {
        if ("GET".equals(method) && endpoint.equals("/getTagsForApp/")) {
            JsonArray list = new JsonArray();
            for (JsonObject tag : tags.values()) {
                list.add(tag);
            }
            return list;
        }
        if (!"POST".equals(method)) {
            return null;
        }
        User user = request.has("alias") ? users.get(string(request, "alias")) : null;
        switch (endpoint) {
            case "/v2/registerUser/":
                return gson.toJsonTree(register(request));
            case "/addTagValues/":
            case "/deleteTagValues/":
            case "/clearTagValues/":
                return gson.toJsonTree(changeTagValues(endpoint, user, request));
            case "/getServerTagValues/":
                return gson.toJsonTree(values(user, string(request, "tagName")));
            case "/getServerTagsAndValues/": {
                JsonArray list = new JsonArray();
                for (JsonObject tag : tags.values()) {
                    JsonObject complete = tag.deepCopy();
                    complete.add("values", gson.toJsonTree(values(user, tag.get("name").getAsString())));
                    list.add(complete);
                }
                return list;
            }
            case "/getUserNotificationsStatus/":
                return gson.toJsonTree(user != null && user.notifications);
            case "/toggleUserNotifications/":
                if (user != null) {
                    user.notifications = request.get("enable").getAsBoolean();
                }
                return gson.toJsonTree(user != null);
            case "/getPlayStoreInformation/": {
                JsonArray list = new JsonArray();
                for (JsonElement appId : request.getAsJsonArray("appIds")) {
                    for (JsonElement entry : catalog) {
                        if (entry.getAsJsonObject().get("appId").equals(appId)) {
                            list.add(entry);
                        }
                    }
                }
                return list;
            }
            case "/sendNotification/":
                return gson.toJsonTree(push(++lastNotificationId, request.getAsJsonObject("content"),
                        request.get("filters")));
            case "/createGroup/": {
                int idGroup = ++lastGroupId;
                JsonObject content = new JsonObject();
                content.addProperty("type", "GROUP_REQUEST");
                content.addProperty("message", string(request, "name"));
                JsonObject additional = new JsonObject();
                additional.addProperty("idGroup", String.valueOf(idGroup));
                content.add("additionalContent", additional);
                push(++lastNotificationId, content, request.get("filters"));
                return gson.toJsonTree(idGroup);
            }
            case "/notificationAck/":
                acks.put(request.get("idNotification").getAsInt() + "|" + string(request, "alias"),
                        request.get("filterPassed").getAsBoolean());
                return gson.toJsonTree(true);
            case "/groupFilterAck/":
                groupAcks.put(request.get("idGroup").getAsInt() + "|" + string(request, "alias"),
                        request.get("filterPassed").getAsBoolean());
                return gson.toJsonTree(true);
            case "/notificationOpened/":
                opened.add(request.get("idNotification").getAsInt() + "|" + string(request, "alias"));
                return gson.toJsonTree(true);
            case "/beaconOpened/":
                opened.add("beacon|" + request.get("idUserNotification").getAsInt() + "|" + string(request, "alias"));
                return gson.toJsonTree(true);
            default:
                return null;
        }
    }

    /** Creates the user of the alias or updates its token and device details; returns its id. */
    private long register(JsonObject request) {
        String alias = string(request, "alias");
        if (alias == null || alias.trim().isEmpty()) {
            throw new IllegalArgumentException("alias is required");
        }
        User user = users.get(alias);
        if (user == null) {
            user = new User();
            user.id = ++lastUserId;
            user.alias = alias;
            users.put(alias, user);
        }
        user.deviceId = string(request, "deviceId");
        user.deviceType = string(request, "deviceType");
        user.gcmToken = string(request, "gcmToken");
        user.registration = request;
        return user.id;
    }

    /** Adds (replacing the value of a single-valued tag), deletes or clears a user's tag values. */
    private boolean changeTagValues(String endpoint, User user, JsonObject request) {
        JsonObject tag = tags.get(string(request, "tagName"));
        if (user == null || tag == null) {
            return false;
        }
        String name = tag.get("name").getAsString();
        List<String> held = user.tags.get(name);
        if (held == null) {
            held = new ArrayList<String>();
            user.tags.put(name, held);
        }
        List<String> values = new ArrayList<String>();
        if (request.has("values")) {
            for (JsonElement value : request.getAsJsonArray("values")) {
                values.add(value.getAsString());
            }
        }
        if (endpoint.equals("/clearTagValues/")) {
            held.clear();
        } else if (endpoint.equals("/deleteTagValues/")) {
            held.removeAll(values);
        } else {
            if ("SINGLE".equals(tag.get("multiplicity").getAsString()) && !values.isEmpty()) {
                held.clear();
                values = values.subList(values.size() - 1, values.size());
            }
            values.removeAll(held);
            held.addAll(values);
        }
        return true;
    }

    private List<String> values(User user, String tagName) {
        List<String> held = user == null ? null : user.tags.get(tagName);
        return held == null ? new ArrayList<String>() : held;
    }

    /**
     * Sends a notification to every user with notifications on who passes the server-side
     * filters; the device-side ones (MOBILE) travel in the push for the device to resolve.
     */
    private int push(int idNotification, JsonObject content, JsonElement filtersJson) {
        JsonArray filters = filtersJson == null || filtersJson instanceof JsonNull ? new JsonArray()
                : filtersJson.getAsJsonArray();
        JsonArray deviceFilters = new JsonArray();
        List<Filter> serverFilters = new ArrayList<Filter>();
        for (JsonElement json : filters) {
            // FilterDeserializer reads a TAG filter by name only; one that gives only the tag's id is
            // read as it is and resolved by id, as tagName(TagFilter) does.
            JsonObject object = json.getAsJsonObject();
            Filter filter = object.has("tagId") && !object.has("tagName")
                    ? gson.fromJson(json, TagFilter.class) : gson.fromJson(json, Filter.class);
            if (filter.getType() == Filter.FilterType.UNKNOWN_FILTER) {
                throw new IllegalArgumentException("Unknown filter " + json);
            } else if (filter.getSolvertype() == Filter.FilterSolverType.MOBILE) {
                deviceFilters.add(json);
            } else {
                serverFilters.add(filter);
            }
        }
        JsonObject message = content.deepCopy();
        if (!message.has("additionalContent") || message.get("additionalContent").isJsonNull()) {
            message.add("additionalContent", new JsonObject());
        }
        if (!message.has("creationDate")) {
            message.add("creationDate", gson.toJsonTree(new java.util.Date()));
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("id", idNotification);
        payload.add("content", message);
        payload.add("filters", deviceFilters);
        Map<String, String> data = new HashMap<String, String>();
        data.put("notificationType", "MESSAGE");
        data.put("msg", payload.toString());
        List<String> sentTo = new ArrayList<String>();
        for (User user : users.values()) {
            if (user.notifications && user.gcmToken != null && passes(user, serverFilters)
                    && GcmServer.send(app.get("gcmSender").getAsString(), user.gcmToken, data)) {
                sentTo.add(user.alias);
            }
        }
        recipients.put(idNotification, sentTo);
        return idNotification;
    }

    private boolean passes(User user, List<Filter> filters) {
        for (Filter filter : filters) {
            boolean passed;
            switch (filter.getType()) {
                case DEVICE_LIST:
                    passed = ((DeviceListFilter) filter).getDevices().contains(user.deviceId);
                    break;
                case USER_NAME_LIST:
                    passed = ((UserNameListFilter) filter).getUserNames().contains(user.alias);
                    break;
                case DEVICE_TYPE_LIST:
                    passed = ((DeviceTypeFilter) filter).getDeviceType().contains(user.deviceType);
                    break;
                case TAG:
                    passed = passes(values(user, tagName((TagFilter) filter)), (TagFilter) filter);
                    break;
                default:
                    passed = false;
            }
            if (!passed) {
                return false;
            }
        }
        return true;
    }

    /** The name of the tag a filter names, or whose id it gives. */
    private String tagName(TagFilter filter) {
        for (JsonObject tag : tags.values()) {
            if (filter.getTagId() != null && tag.get("idAppTag").getAsLong() == filter.getTagId()) {
                return tag.get("name").getAsString();
            }
        }
        return filter.getTagName();
    }

    /**
     * EQ/NE: the user holds / doesn't hold the filter's value; IN/NI: holds one / none of its
     * values; LT, GT, LE, GE: holds a value so ordered against the filter's value, as numbers
     * when both are numbers, else as text.
     */
    private static boolean passes(List<String> held, TagFilter filter) {
        List<String> wanted = filter.getValues();
        switch (filter.getOperator()) {
            case EQ:
                return held.contains(wanted.get(0));
            case NE:
                return !held.contains(wanted.get(0));
            case IN:
                return !Collections.disjoint(held, wanted);
            case NI:
                return Collections.disjoint(held, wanted);
            default:
                for (String value : held) {
                    int order = compare(value, wanted.get(0));
                    switch (filter.getOperator()) {
                        case LT:
                            if (order < 0) return true;
                            break;
                        case GT:
                            if (order > 0) return true;
                            break;
                        case LE:
                            if (order <= 0) return true;
                            break;
                        default:
                            if (order >= 0) return true;
                    }
                }
                return false;
        }
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
