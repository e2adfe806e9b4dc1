/*
 * Realm-persisted form of an action log entry, keyed by time id. It adds a sent flag that the full
 * constructor starts at false, and setSent can change it later.
 */
package com.lanvazo.platform.beacons.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class NimbeaconActionLogDB extends RealmObject {

    @PrimaryKey
    @Required
    private Long timeID;
    private String timestamp;
    private int idBeaconTriggerRule;
    private String data;

    private Boolean sent;

    /**
     * Realm needs a public no-argument constructor. An entry built this way has null timeID, sent
     * and strings, and rule id 0.
     */
    public NimbeaconActionLogDB(){

    }

    public NimbeaconActionLogDB(
        long id,
        String timestamp,
        int idBeaconTriggerRule,
        String data
    ){
        this.timeID = id;
        this.timestamp = timestamp;
        this.idBeaconTriggerRule = idBeaconTriggerRule;
        this.data = data;
        this.sent = false;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getIdBeaconTriggerRule() {
        return idBeaconTriggerRule;
    }

    public void setIdBeaconTriggerRule(int idBeaconTriggerRule) {
        this.idBeaconTriggerRule = idBeaconTriggerRule;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Boolean getSent() {
        return sent;
    }

    public void setSent(Boolean sent) {
        this.sent = sent;
    }

    public Long getTimeID() {
        return timeID;
    }

    public void setTimeID(Long timeID) {
        this.timeID = timeID;
    }
}
