/*
 * Plain holder for one logged action run: a time id, timestamp text, rule id and free-form data.
 * It has the same fields as NimbeaconActionLogDB except the sent flag.
 */
package com.lanvazo.platform.beacons.model;

public class NimbeaconActionLog {

    /**
     * transient keeps timeID out of Java serialization, and out of Gson output under Gson's
     * default modifier exclusion.
     */
    private transient Long timeID;
    private String timestamp;
    private int idBeaconTriggerRule;
    private String data;

    /**
     * The primitive id is boxed into the Long field, so a log built here has a non-null timeID
     * until setTimeID(null) is called.
     */
    public NimbeaconActionLog(
        long id,
        String timestamp,
        int idBeaconTriggerRule,
        String data
    ){
        this.timeID = id;
        this.timestamp = timestamp;
        this.idBeaconTriggerRule = idBeaconTriggerRule;
        this.data = data;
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

    public Long getTimeID() {
        return timeID;
    }

    public void setTimeID(Long timeID) {
        this.timeID = timeID;
    }
}
