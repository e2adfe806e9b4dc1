/*
 * Pairs a user name with a batch of action log entries.
 */
package com.lanvazo.platform.beacons.model;

import java.util.ArrayList;
import java.util.List;

public class NimbeaconActionLogRequest {

    private String userName;
    private List<NimbeaconActionLog> beaconActionList = new ArrayList<>();

    public NimbeaconActionLogRequest(
        String userName,
        List<NimbeaconActionLog> beaconActionList
    ){
        this.userName = userName;
        // addAll copies the elements into this object's own list, so later changes to the caller's
        // list do not show here. A null list throws NullPointerException.
        this.beaconActionList.addAll(beaconActionList);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<NimbeaconActionLog> getBeaconActionList() {
        return beaconActionList;
    }

    /**
     * Unlike the constructor, this keeps the given list itself, so the caller and this object then
     * share it.
     */
    public void setBeaconActionList(List<NimbeaconActionLog> beaconActionList) {
        this.beaconActionList = beaconActionList;
    }
}
