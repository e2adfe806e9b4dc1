/*
 * Holds one banner in Realm with the same twelve fields as the Banner DTO, plus a setter for each,
 * so a banner from the server can be stored and read back. idEvent is the primary key, so at most
 * one stored banner exists per event id.
 */
package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted counterpart of the Banner DTO. Its fields are exactly those that
 * io.realm.BannerDBRealmProxy and the version 3 migration list.
 */
public class BannerDB extends RealmObject {

    /**
     * Primary key: Realm keeps it unique, so a plain second insert with the same idEvent is
     * refused rather than adding a row.
     */
    @PrimaryKey
    private int idEvent;
    /**
     * idPlace and idSpecialEvent are plain int ids, not Realm links, so following them takes a
     * lookup in the place or special event table.
     */
    private int idPlace;
    private int idSpecialEvent;
    private String name;
    private Date startDate;
    private Date endDate;
    private String schedule;
    private String website;
    private String logoPhotoId;
    private String photoId;
    private String description;
    private boolean isPromo;

    /**
     * Realm needs a public no-argument constructor to build objects it reads from storage.
     */
    public BannerDB() {
    }

    /**
     * Parameters follow the Banner constructor's order exactly, so a conversion can pass Banner's
     * getters in the same sequence; swapping two Strings compiles but stores values in the wrong
     * fields.
     */
    public BannerDB(int idEvent, int idPlace, int idSpecialEvent, String name, Date startDate,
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

    public void setIdEvent(int value) {
        idEvent = value;
    }

    public int getIdPlace() {
        return idPlace;
    }

    public void setIdPlace(int value) {
        idPlace = value;
    }

    public int getIdSpecialEvent() {
        return idSpecialEvent;
    }

    public void setIdSpecialEvent(int value) {
        idSpecialEvent = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date value) {
        startDate = value;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date value) {
        endDate = value;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String value) {
        schedule = value;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String value) {
        website = value;
    }

    public String getLogoPhotoId() {
        return logoPhotoId;
    }

    public void setLogoPhotoId(String value) {
        logoPhotoId = value;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String value) {
        photoId = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public boolean isPromo() {
        return isPromo;
    }

    public void setPromo(boolean value) {
        isPromo = value;
    }
}
