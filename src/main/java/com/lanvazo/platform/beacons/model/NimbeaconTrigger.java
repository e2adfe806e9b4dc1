/*
 * Gson-mapped trigger catalogue entry made of an id and a name.
 */
package com.lanvazo.platform.beacons.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NimbeaconTrigger {

    @SerializedName("idCatBeaconTrigger")
    @Expose
    private Integer idCatBeaconTrigger;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getIdCatBeaconTrigger() {
        return idCatBeaconTrigger;
    }

    public void setIdCatBeaconTrigger(Integer idCatBeaconTrigger) {
        this.idCatBeaconTrigger = idCatBeaconTrigger;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
