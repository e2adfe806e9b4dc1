package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted counterpart of the City DTO, one row per idCity.
 */
public class CityDB extends RealmObject {

    @PrimaryKey
    private int idCity;
    private String name;

    public CityDB() {
    }

    public CityDB(int idCity, String name) {
        this.idCity = idCity;
        this.name = name;
    }

    public int getIdCity() {
        return idCity;
    }

    public String getName() {
        return name;
    }
}
