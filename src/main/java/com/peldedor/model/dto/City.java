package com.peldedor.model.dto;

/**
 * A city the guide covers, as /api/Cities sends it.
 */
public class City {

    private int idCity;
    private String name;

    public City(int idCity, String name) {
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
