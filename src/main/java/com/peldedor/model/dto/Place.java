/*
 * Holds one city place as plain data. The full constructor fills every field, the one-argument
 * constructor fills only the name, and nothing here changes a field afterwards because the class
 * has only getters. A Place can still change through the Date it shares with whoever built it.
 */
package com.peldedor.model.dto;

import java.util.Date;

/**
 * A place of a city, as /api/v2/Places sends it.
 */
public class Place {

    /**
     * With the one-argument constructor, every int field stays 0, isDeleted stays false, and every
     * String and the Date stay null, so callers must expect nulls in that case.
     */
    private int idPlace;
    private int idCity;
    private int idCategory;
    private String name;
    private String description;
    private String address;
    private String phone;
    private String website;
    private String openingHours;
    private String activity;
    private String logoPhotoId;
    private String photoId;
    private int position;
    /**
     * The constructor stores the caller's Date and getLastUpdated returns that same object, so
     * changing it from either side changes this place.
     */
    private Date lastUpdated;
    private boolean isDeleted;

    /**
     * An empty place with only a name, for an event that has no place (id 0).
     */
    public Place(String name) {
        this.name = name;
    }

    /**
     * All fifteen values are positional, and ten of them are adjacent Strings, so passing two of
     * them in swapped order still compiles; keep call sites in this exact order.
     */
    public Place(int idPlace, int idCity, int idCategory, String name, String description,
            String address, String phone, String website, String openingHours, String activity,
            String logoPhotoId, String photoId, int position, Date lastUpdated, boolean isDeleted) {
        this.idPlace = idPlace;
        this.idCity = idCity;
        this.idCategory = idCategory;
        this.name = name;
        this.description = description;
        this.address = address;
        this.phone = phone;
        this.website = website;
        this.openingHours = openingHours;
        this.activity = activity;
        this.logoPhotoId = logoPhotoId;
        this.photoId = photoId;
        this.position = position;
        this.lastUpdated = lastUpdated;
        this.isDeleted = isDeleted;
    }

    public int getIdPlace() {
        return idPlace;
    }

    public int getIdCity() {
        return idCity;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getActivity() {
        return activity;
    }

    public String getLogoPhotoId() {
        return logoPhotoId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public int getPosition() {
        return position;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * The boolean field is named isDeleted, so the getter shares its name rather than following
     * the usual isX/x pattern.
     */
    public boolean isDeleted() {
        return isDeleted;
    }
}
