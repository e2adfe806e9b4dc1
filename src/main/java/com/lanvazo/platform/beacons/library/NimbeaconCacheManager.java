/*
 * Keeps an in-memory history of beacon statuses, keyed by uuid, in one lazily created instance.
 * initMap gives each listed beacon an OUT status at Double.MAX_VALUE distance, and addBeaconStatus
 * appends later readings. The getters read back a beacon's last status, penultimate status,
 * last-inside timestamp and time inside zone.
 */
package com.lanvazo.platform.beacons.library;

import com.lanvazo.platform.beacons.model.Nimbeacon;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NimbeaconCacheManager {

    private static NimbeaconCacheManager sInstance;
    /**
     * Static, yet created in the private constructor, so it exists only after getInstance has run
     * once.
     */
    private static Map<String, NimbeaconStatusContainer> beaconsMap;

    public static NimbeaconCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new NimbeaconCacheManager();
        }
        return sInstance;
    }

    private NimbeaconCacheManager() {
        beaconsMap = new HashMap<>();
    }

    public long getTimeInsideZone(String uuid) {
        return beaconsMap.get(uuid).getTimeInsideZone();
    }

    /**
     * Returns -1 when the container holds no inside status; an unknown uuid throws
     * NullPointerException here, as it does in getTimeInsideZone.
     */
    public long getLastDetectionTimestamp(String uuid) {
        NimbeaconStatus status = beaconsMap.get(uuid).getLastInsideStatus();
        return status == null ? -1 : status.getTimestamp().getTime();
    }

    public NimbeaconStatus getLastStatus(String uuid) {
        return beaconsMap.containsKey(uuid) ? beaconsMap.get(uuid).getLastStatus() : null;
    }

    public NimbeaconStatus getPenultimateStatus(String uuid) {
        return beaconsMap.containsKey(uuid) ? beaconsMap.get(uuid).getPenultimateStatus() : null;
    }

    public void addBeaconStatus(String uuid, NimbeaconStatus status) {
        // Creates the container on a uuid's first status, so later calls append to it.
        if (beaconsMap.get(uuid) == null) {
            beaconsMap.put(uuid, new NimbeaconStatusContainer());
        }
        beaconsMap.get(uuid).addStatus(status);
    }

    public void clearMap() {
        beaconsMap.clear();
    }

    public void initMap(List<Nimbeacon> beacons) {
        // One shared timestamp, so every seeded beacon starts at the same instant.
        final Date timestamp = new Date();
        for (Nimbeacon beacon : beacons) {
            addBeaconStatus(beacon.getUuid(), new NimbeaconStatus(Double.MAX_VALUE, NimbeaconStatus.NimbeaconDistance.OUT, timestamp));
        }
    }
}
