package stubs.lanvazo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the beacon part of the lanvaZo server: the app's beacons and each beacon's rules
 * from beacons.json beside this file, and the action logs that devices upload, kept per user.
 * LanvazoServer hands it the requests it doesn't answer itself.
 */
public class BeaconEndpoints {

    private final JsonArray beacons;
    private final Map<String, List<Integer>> logs = new HashMap<>();
    private final Set<String> failingRules = new HashSet<>();

    public BeaconEndpoints() {
        try {
            beacons = new JsonParser().parse(new String(Files.readAllBytes(
                    Paths.get("stubs/host/stubs/lanvazo/beacons.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON reply to a beacon request, or null when the path is not one of them. */
    public synchronized String handle(String method, String path, String body) {
        if ("GET".equals(method) && path.endsWith("/getBeaconsForApp/")) {
            JsonArray list = new JsonArray();
            for (JsonElement beacon : beacons) {
                JsonObject copy = beacon.getAsJsonObject().deepCopy();
                copy.remove("rules");
                list.add(copy);
            }
            return reply(list);
        }
        int at = path.lastIndexOf("/getBeaconRulesForBeacon/");
        if ("GET".equals(method) && at >= 0) {
            String id = path.substring(at + "/getBeaconRulesForBeacon/".length());
            if (failingRules.contains(id)) {
                return null;
            }
            for (JsonElement beacon : beacons) {
                if (beacon.getAsJsonObject().get("idBeacon").getAsString().equals(id)) {
                    return reply(beacon.getAsJsonObject().get("rules"));
                }
            }
            return null;
        }
        if ("POST".equals(method) && path.endsWith("/saveActionLog/")) {
            JsonObject request = new JsonParser().parse(body).getAsJsonObject();
            List<Integer> rules = logs.get(request.get("userName").getAsString());
            if (rules == null) {
                rules = new ArrayList<>();
                logs.put(request.get("userName").getAsString(), rules);
            }
            for (JsonElement log : request.getAsJsonArray("beaconActionList")) {
                rules.add(log.getAsJsonObject().get("idBeaconTriggerRule").getAsInt());
            }
            return "{\"data\":true}";
        }
        return null;
    }

    /** From now on the rules request of this beacon fails, as when the server loses them. */
    public synchronized void failRules(String idBeacon) {
        failingRules.add(idBeacon);
    }

    /** The rule ids of the action logs that this user's device uploaded, in arrival order. */
    public synchronized List<Integer> loggedRules(String userName) {
        List<Integer> rules = logs.get(userName);
        return rules == null ? new ArrayList<Integer>() : new ArrayList<>(rules);
    }

    private static String reply(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }
}
