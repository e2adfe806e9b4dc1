/*
 * Realm storage form of a beacon, with the same fields as Nimbeacon except that the actions are a
 * RealmList of NimbeaconActionDB records. Realm builds instances through the empty constructor
 * when reading, while the full constructor prepares one to be written. As with Nimbeacon, only the
 * action list has a setter.
 */
package com.lanvazo.platform.beacons.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Stored beacon. The uuid, by which every lookup finds it, is its primary key.
 */
public class NimbeaconDB extends RealmObject {

    private String idBeacon;
    private String name;
    private String description;
    private String manufacturer;
    private String mac;
    /**
     * Realm allows one object per key value: a plain insert of a second beacon with an existing
     * uuid fails, while an insert-or-update overwrites the stored one.
     */
    @PrimaryKey
    private String uuid;
    private int major;
    private int minor;
    private boolean hasGeolocation;
    private double latitude;
    private double longitude;
    private Date creationDate;
    private Date lastUpdatedDate;
    /**
     * Realm keeps these actions as links to NimbeaconActionDB objects, so each stored action is a
     * separate Realm object referenced from here.
     */
    private RealmList<NimbeaconActionDB> nimbeaconActionDBList;

    /**
     * Realm needs this public no-argument constructor to create objects when reading them back;
     * the fields are then filled from storage.
     */
    public NimbeaconDB() {
    }

    /**
     * Argument order matches the Nimbeacon constructor, with a RealmList of stored actions in last
     * place.
     */
    public NimbeaconDB(String idBeacon, String name, String description, String manufacturer, String mac,
                       String uuid, int major, int minor, boolean hasGeolocation, double latitude,
                       double longitude, Date creationDate, Date lastUpdatedDate,
                       RealmList<NimbeaconActionDB> nimbeaconActionDBList) {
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
        this.nimbeaconActionDBList = nimbeaconActionDBList;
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

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public RealmList<NimbeaconActionDB> getNimbeaconActionDBList() {
        return nimbeaconActionDBList;
    }

    /**
     * Replaces the whole list rather than adding to the one already held.
     */
    public void setNimbeaconActionDBList(RealmList<NimbeaconActionDB> nimbeaconActionDBList) {
        this.nimbeaconActionDBList = nimbeaconActionDBList;
    }
}
