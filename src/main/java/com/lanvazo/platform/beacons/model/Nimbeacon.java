/*
 * Plain in-memory beacon: the constructor takes every field at once and the getters hand them back
 * unchanged. Only the action list can be changed afterwards, through its setter. NimbeaconDB
 * carries the same fields for storage.
 */
package com.lanvazo.platform.beacons.model;

import java.util.Date;
import java.util.List;

/**
 * A beacon as the server sends it, with the actions of its rules once they are downloaded.
 */
public class Nimbeacon {

    /**
     * String id, unlike the int major and minor; nothing here checks that it is set or unique.
     */
    private String idBeacon;
    private String name;
    private String description;
    private String manufacturer;
    private String mac;
    private String uuid;
    private int major;
    private int minor;
    /**
     * hasGeolocation, latitude and longitude are stored independently; the class neither checks
     * nor clears the coordinates when the flag is false.
     */
    private boolean hasGeolocation;
    private double latitude;
    private double longitude;
    private Date creationDate;
    private Date lastUpdatedDate;
    /**
     * Kept as the very reference the caller passed, not a copy, so later changes to that list show
     * through the getter; it may also be null.
     */
    private List<NimbeaconAction> nimbeaconActionList;

    /**
     * No argument is validated, so null strings, null dates and out-of-range coordinates are
     * stored as given.
     */
    public Nimbeacon(String idBeacon, String name, String description, String manufacturer, String mac,
                     String uuid, int major, int minor, boolean hasGeolocation, double latitude,
                     double longitude, Date creationDate, Date lastUpdatedDate,
                     List<NimbeaconAction> nimbeaconActionList) {
        this.idBeacon = idBeacon;
        this.name = name;
        this.description = description;
        this.manufacturer = manufacturer;
        this.mac = mac;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.hasGeolocation = hasGeolocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.creationDate = creationDate;
        this.lastUpdatedDate = lastUpdatedDate;
        this.nimbeaconActionList = nimbeaconActionList;
    }

    public String getIdBeacon() {
        return idBeacon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public boolean isHasGeolocation() {
        return hasGeolocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns the stored Date object itself; since Date is mutable, a caller that changes it
     * changes this beacon's value too.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public List<NimbeaconAction> getNimbeaconActionList() {
        return nimbeaconActionList;
    }

    /**
     * Replaces the whole list reference; it does not merge with the list already held.
     */
    public void setNimbeaconActionList(List<NimbeaconAction> nimbeaconActionList) {
        this.nimbeaconActionList = nimbeaconActionList;
    }
}
