/*
 * Stores one place in Realm: int ids of its city and category, display texts, photo ids, a
 * position, a last-updated time and a deleted flag. There are only getters, so every value enters
 * through the fifteen-argument constructor and no method here changes it afterwards.
 */
package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted counterpart of the Place DTO, one row per idPlace.
 */
public class PlaceDB extends RealmObject {

    @PrimaryKey
    private int idPlace;
    /**
     * idCity and idCategory are plain int ids, not Realm links; following them takes a lookup in
     * the city or category table.
     */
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
    private Date lastUpdated;
    /**
     * A stored flag, not a removal: a place marked deleted stays in the table and is returned by
     * any query that does not filter on it.
     */
    private boolean isDeleted;

    /**
     * Realm needs a public no-argument constructor to build objects it reads from storage.
     */
    public PlaceDB() {
    }

    /**
     * Arguments go to the fields in this exact order; swapping two Strings such as address and
     * phone still compiles but stores each in the other's field.
     */
    public PlaceDB(int idPlace, int idCity, int idCategory, String name, String description,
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

    public boolean isDeleted() {
        return isDeleted;
    }
}
