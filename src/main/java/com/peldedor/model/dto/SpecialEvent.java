/*
 * Holds one special event as data set once by the constructor and read through getters. The active
 * flag is an int, not a boolean, so callers test its value themselves.
 */
package com.peldedor.model.dto;

import java.util.Date;

/**
 * A special event of a city (a festival grouping events), as /api/SpecialEvents sends it.
 * active is 1 while the special event is on.
 */
public class SpecialEvent {

    private int idSpecialEvent;
    private int idCity;
    private String name;
    private String description;
    private Date startDate;
    private Date endDate;
    /**
     * Kept as an int as received; any value other than 1 is not treated as on by this class, since
     * it does no checking of its own.
     */
    private int active;

    public SpecialEvent(int idSpecialEvent, int idCity, String name, String description,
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

    /**
     * Despite its name, this returns the raw int, so callers compare it with 1 rather than using
     * it as a condition.
     */
    public int isActive() {
        return active;
    }
}
