/*
 * Immutable point or span with a position and a radius: both constructors end in the five-argument
 * one, and there are no setters.
 */
package com.lanvazo.platform.beans;

import java.util.Date;

/**
 * A location of the history: a single fix (start and end are its time) or a merged span.
 */
public class LanvazoLocation {

    private Date startDate;
    private Date endDate;
    private double latitude;
    private double longitude;
    private float radius;

    /**
     * Passes the same Date object as start and end, so a single fix is a span of zero length.
     */
    public LanvazoLocation(Date timestamp, double latitude, double longitude, float radius) {
        this(timestamp, timestamp, latitude, longitude, radius);
    }

    /**
     * The dates are stored without checking that start is not after end.
     */
    public LanvazoLocation(Date startDate, Date endDate, double latitude, double longitude, float radius) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
