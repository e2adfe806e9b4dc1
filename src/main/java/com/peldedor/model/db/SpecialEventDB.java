/*
 * Stores one special event in Realm, keyed by idSpecialEvent, with its city id, name, description,
 * start and end dates and an active value. Values enter only through the constructor; there are no
 * setters.
 */
package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted counterpart of the SpecialEvent DTO, one row per idSpecialEvent.
 */
public class SpecialEventDB extends RealmObject {

    @PrimaryKey
    private int idSpecialEvent;
    private int idCity;
    private String name;
    private String description;
    private Date startDate;
    private Date endDate;
    /**
     * An int, and isActive below returns that int rather than a boolean, so callers must compare
     * it themselves; nothing here limits it to 0 or 1.
     */
    private int active;

    public SpecialEventDB() {
    }

    public SpecialEventDB(int idSpecialEvent, int idCity, String name, String description,
            Date startDate, Date endDate, int active) {
        this.idSpecialEvent = idSpecialEvent;
        this.idCity = idCity;
        this.name = name;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.active = active;
    }

    public int getIdSpecialEvent() {
        return idSpecialEvent;
    }

    public int getIdCity() {
        return idCity;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int isActive() {
        return active;
    }
}
