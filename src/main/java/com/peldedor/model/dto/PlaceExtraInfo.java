/*
 * Plain data object with the same fields as PlaceExtraInfoDB: a place id and four int values. The
 * no-argument constructor leaves all five at 0, and the full constructor sets each one.
 */
package com.peldedor.model.dto;

public class PlaceExtraInfo {

    private int idPlace;
    private int changer;
    private int indoorSpace;
    private int outdoorSpace;
    private int parking;


    public PlaceExtraInfo()
    {

    }

    /**
     * All five parameters are ints, so the compiler cannot catch arguments given in the wrong
     * order. They must follow idPlace, changer, indoorSpace, outdoorSpace, parking.
     */
    public PlaceExtraInfo(int idPlace, int changer, int indoorSpace, int outdoorSpace, int parking)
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
