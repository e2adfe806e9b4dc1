/*
 * Holds one row of the NPLOCATION table in memory: a nullable key, a nullable timestamp, a
 * coordinate pair and a radius, which NPLocationDao reads and writes field by field.
 */
package com.lanvazo.platform.db;

/**
 * Entity mapped to table NPLOCATION.
 */
public class NPLocation {

    /**
     * Null until the row is inserted; after an insert, NPLocationDao.updateKeyAfterInsert stores
     * the new row id here.
     */
    private Long id;
    private java.util.Date locationTimestamp;
    /**
     * Primitive, so an entity made with the no-arg constructor holds 0.0 here, and that is the
     * value written to the NOT NULL column.
     */
    private double latitude;
    private double longitude;
    private float radius;

    public NPLocation() {
    }

    public NPLocation(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that NPLocationDao.readEntity reads, with id first
     * and radius last.
     */
    public NPLocation(Long id, java.util.Date locationTimestamp, double latitude, double longitude, float radius) {
        this.id = id;
        this.locationTimestamp = locationTimestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getLocationTimestamp() {
        return locationTimestamp;
    }

    public void setLocationTimestamp(java.util.Date locationTimestamp) {
        this.locationTimestamp = locationTimestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
