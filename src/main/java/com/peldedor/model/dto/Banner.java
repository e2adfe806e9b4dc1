/*
 * Banner value with twelve fields, set once in the constructor and read through getters, with no
 * setters. BannerDB mirrors the same fields in the same constructor order for storage in Realm.
 */
package com.peldedor.model.dto;

import java.util.Date;

/**
 * A banner shown on the calendar for its days, as /api/Banners sends it.
 */
public class Banner {

    private int idEvent;
    private int idPlace;
    /**
     * An int, so it can never be null; 0 is its default.
     */
    private int idSpecialEvent;
    private String name;
    /**
     * Nothing here checks that the dates are set or that endDate is not before startDate.
     */
    private Date startDate;
    private Date endDate;
    private String schedule;
    private String website;
    private String logoPhotoId;
    private String photoId;
    private String description;
    private boolean isPromo;

    /**
     * Same parameter order as BannerDB's constructor, so a conversion can pass one object's
     * getters straight to the other's constructor.
     */
    public Banner(int idEvent, int idPlace, int idSpecialEvent, String name, Date startDate,
            Date endDate, String schedule, String website, String logoPhotoId, String photoId,
            String description, boolean isPromo) {
        this.idEvent = idEvent;
        this.idPlace = idPlace;
        this.idSpecialEvent = idSpecialEvent;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.schedule = schedule;
        this.website = website;
        this.logoPhotoId = logoPhotoId;
        this.photoId = photoId;
        this.description = description;
        this.isPromo = isPromo;
    }

    public int getIdEvent() {
        return idEvent;
    }

    public int getIdPlace() {
        return idPlace;
    }

    public int getIdSpecialEvent() {
        return idSpecialEvent;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getWebsite() {
        return website;
    }

    public String getLogoPhotoId() {
        return logoPhotoId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPromo() {
        return isPromo;
    }
}
