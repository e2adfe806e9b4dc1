/*
 * Holds one row of the NPMERGED_LOCATION table: a nullable key, nullable start and end dates, a
 * coordinate pair and a radius, copied to and from the database by NPMergedLocationDao.
 */
package com.lanvazo.platform.db;

/**
 * Entity mapped to table NPMERGED_LOCATION.
 */
public class NPMergedLocation {

    /**
     * Null for an entity that has not been inserted; NPMergedLocationDao.updateKeyAfterInsert
     * fills it with the row id SQLite assigns.
     */
    private Long id;
    /**
     * Either date may be null; the DAO stores a null date as a NULL column and reads it back as
     * null.
     */
    private java.util.Date startDate;
    private java.util.Date endDate;
    private double latitude;
    private double longitude;
    private float radius;

    public NPMergedLocation() {
    }

    public NPMergedLocation(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order, which NPMergedLocationDao.readEntity relies
     * on when it passes cursor values by position.
     */
    public NPMergedLocation(Long id, java.util.Date startDate, java.util.Date endDate, double latitude, double longitude, float radius) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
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

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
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
