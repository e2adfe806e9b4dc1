/*
 * Realm-persisted record of one event, keyed by idEvent, with the same eighteen fields as the
 * Event class in the dto package and plain getters and setters. Realm uses the public no-argument
 * constructor to create instances when reading, while the full constructor builds an unmanaged
 * object that can then be written. Once an instance is managed by a Realm, its property reads and
 * writes go through the Realm, so setters must run inside a write transaction.
 */
package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class EventDB extends RealmObject {

    /**
     * Primary key: Realm keeps at most one EventDB per idEvent. A plain insert with an existing id
     * fails, while Realm's insert-or-update replaces the stored row.
     */
    @PrimaryKey
    private int idEvent;
    /**
     * City, place and special-event ids are plain ints rather than Realm links, so Realm does not
     * check that the referenced rows exist.
     */
    private int idCity;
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
    private String address;
    private String phone;
    /**
     * Primitive booleans start as false when the no-argument constructor is used.
     */
    private boolean isPromo;
    private boolean isDeleted;
    private String startingHour;
    /**
     * Per-event timestamp, separate from the per-city dates held in LastUpdateDB.
     */
    private Date lastUpdated;

    /**
     * Realm creates instances through this constructor, so ints start at 0, booleans at false and
     * references at null.
     */
    public EventDB() {
    }

    /**
     * Each argument goes to its field in declaration order, and the Date objects are stored by
     * reference, not copied.
     */
    public EventDB(int idEvent, int idCity, int idPlace, int idSpecialEvent, String name, Date startDate, Date endDate,
                   String schedule, String website, String logoPhotoId, String photoId, String description,
                   String address, String phone, boolean isPromo, boolean isDeleted, String startingHour, Date lastUpdated) {
        this.idEvent = idEvent;
        this.idCity = idCity;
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
        this.address = address;
        this.phone = phone;
        this.isPromo = isPromo;
        this.isDeleted = isDeleted;
        this.startingHour = startingHour;
        this.lastUpdated = lastUpdated;
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public int getIdCity() {
        return idCity;
    }

    public void setIdCity(int idCity) {
        this.idCity = idCity;
    }

    public int getIdPlace() {
        return idPlace;
    }

    public void setIdPlace(int idPlace) {
        this.idPlace = idPlace;
    }

    public int getIdSpecialEvent() {
        return idSpecialEvent;
    }

    public void setIdSpecialEvent(int idSpecialEvent) {
        this.idSpecialEvent = idSpecialEvent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLogoPhotoId() {
        return logoPhotoId;
    }

    public void setLogoPhotoId(String logoPhotoId) {
        this.logoPhotoId = logoPhotoId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isPromo() {
        return isPromo;
    }

    /**
     * The setter name drops the "is" prefix while the field keeps it, and Realm names the property
     * after the field, isPromo.
     */
    public void setPromo(boolean promo) {
        isPromo = promo;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getStartingHour() {
        return startingHour;
    }

    public void setStartingHour(String startingHour) {
        this.startingHour = startingHour;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
