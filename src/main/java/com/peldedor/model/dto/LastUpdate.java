/*
 * Plain data object with the same five fields as LastUpdateDB: a city id and four nullable dates
 * for places, events, special events and categories. The no-argument constructor leaves idCity at
 * 0 and every date null, and the full constructor stores the given Date objects by reference
 * without copying them.
 */
package com.peldedor.model.dto;

import java.util.Date;

public class LastUpdate {

    private int idCity;
    private Date lastUpdatePlaces;
    private Date lastUpdateEvents;
    private Date lastUpdateSpecialEvents;
    private Date lastUpdateCategories;

    public LastUpdate() {

    }

    /**
     * The argument order follows the field order, which is also LastUpdateDB's constructor order.
     * All four dates share one type, so passing them in the wrong order still compiles.
     */
    public LastUpdate(int idCity, Date lastUpdatePlaces, Date lastUpdateEvents, Date lastUpdateSpecialEvents, Date lastUpdateCategories) {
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
