/*
 * Plain data object for one event, with eighteen fields that match EventDB one for one, but with
 * no Realm base class and no no-argument constructor, so every instance is built through the full
 * constructor. Getters and setters read and write the fields directly without checks, so null
 * strings, null dates and any int ids pass through unchanged.
 */
package com.peldedor.model.dto;

import java.util.Date;

public class Event {

    private int idEvent;
    private int idCity;
    private int idPlace;
    private int idSpecialEvent;
    private String name;
    /**
     * The Date fields hold the caller's objects by reference, so changing a Date after passing it
     * in also changes this event's value.
     */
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
     * Both flags are primitive booleans, so each must be passed explicitly and can never be null.
     */
    private boolean isPromo;
    private boolean isDeleted;
    /**
     * startingHour is kept as a String apart from startDate and is not parsed here.
     */
    private String startingHour;
    private Date lastUpdated;


    /**
     * The parameter order matches EventDB's full constructor exactly, so values can be passed
     * across in the same order. Swapping two adjacent String parameters, such as website and
     * logoPhotoId, would still compile.
     */
    public Event(int idEvent, int idCity, int idPlace, int idSpecialEvent, String name, Date startDate, Date endDate,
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

    /**
     * Boolean getter for the isPromo field, with setPromo as its setter.
     */
    public boolean isPromo() {
        return isPromo;
    }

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

    /**
     * Per-event timestamp, distinct from the per-city dates in LastUpdate.
     */
    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
