/*
 * Realm row holding four timestamps for one city: places, events, special events and categories.
 * idCity is the primary key, so each city has at most one row, and an insert-or-update with the
 * same idCity replaces all four dates at once. The fields match the LastUpdate class in the dto
 * package.
 */
package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class LastUpdateDB extends RealmObject {

    @PrimaryKey
    private int idCity;
    private Date lastUpdatePlaces;
    private Date lastUpdateEvents;
    private Date lastUpdateSpecialEvents;
    private Date lastUpdateCategories;

    /**
     * Realm needs this public no-argument constructor, which leaves every date null until it is
     * set.
     */
    public LastUpdateDB() {

    }

    /**
     * The given Date objects are stored by reference, not copied.
     */
    public LastUpdateDB(int idCity, Date lastUpdatePlaces, Date lastUpdateEvents, Date lastUpdateSpecialEvents,
                        Date lastUpdateCategories) {
        this.idCity = idCity;
        this.lastUpdatePlaces = lastUpdatePlaces;
        this.lastUpdateEvents = lastUpdateEvents;
        this.lastUpdateSpecialEvents = lastUpdateSpecialEvents;
        this.lastUpdateCategories = lastUpdateCategories;
    }

    public int getIdCity() {
        return idCity;
    }

    public void setIdCity(int idCity) {
        this.idCity = idCity;
    }

    public Date getLastUpdatePlaces() {
        return lastUpdatePlaces;
    }

    public void setLastUpdatePlaces(Date lastUpdatePlaces) {
        this.lastUpdatePlaces = lastUpdatePlaces;
    }

    public Date getLastUpdateEvents() {
        return lastUpdateEvents;
    }

    public void setLastUpdateEvents(Date lastUpdateEvents) {
        this.lastUpdateEvents = lastUpdateEvents;
    }

    public Date getLastUpdateSpecialEvents() {
        return lastUpdateSpecialEvents;
    }

    public void setLastUpdateSpecialEvents(Date lastUpdateSpecialEvents) {
        this.lastUpdateSpecialEvents = lastUpdateSpecialEvents;
    }

    public Date getLastUpdateCategories() {
        return lastUpdateCategories;
    }

    public void setLastUpdateCategories(Date lastUpdateCategories) {
        this.lastUpdateCategories = lastUpdateCategories;
    }
}
