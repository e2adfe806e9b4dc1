/*
 * Realm row holding four int values for one place, keyed by idPlace so each place has at most one
 * row. The fields match PlaceExtraInfo in the dto package, and the class has only plain accessors.
 */
package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlaceExtraInfoDB extends RealmObject {

    @PrimaryKey
    private int idPlace;

    /**
     * All four values are primitive ints, so an unset value reads as 0 and can never be null.
     */
    private int changer;
    private int indoorSpace;
    private int outdoorSpace;
    private int parking;


    /**
     * Realm uses this public no-argument constructor to create rows when reading.
     */
    public PlaceExtraInfoDB()
    {

    }

    public PlaceExtraInfoDB(int idPlace, int changer, int indoorSpace, int outdoorSpace, int parking)
    {
        this.idPlace = idPlace;
        this.changer = changer;
        this.indoorSpace = indoorSpace;
        this.outdoorSpace = outdoorSpace;
        this.parking = parking;
    }

    public int getIdPlace() {
        return idPlace;
    }

    public void setIdPlace(int idPlace) {
        this.idPlace = idPlace;
    }

    public int getChanger() {
        return changer;
    }

    public void setChanger(int changer) {
        this.changer = changer;
    }

    public int getIndoorSpace() {
        return indoorSpace;
    }

    public void setIndoorSpace(int indoorSpace) {
        this.indoorSpace = indoorSpace;
    }

    public int getOutdoorSpace() {
        return outdoorSpace;
    }

    public void setOutdoorSpace(int outdoorSpace) {
        this.outdoorSpace = outdoorSpace;
    }

    public int getParking() {
        return parking;
    }

    public void setParking(int parking) {
        this.parking = parking;
    }
}
