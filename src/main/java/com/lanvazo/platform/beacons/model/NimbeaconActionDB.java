package com.lanvazo.platform.beacons.model;

import io.realm.RealmObject;

/**
 * Stored action: its event and action type names, the action itself as JSON, and whether it is
 * disabled (a stay action that has fired, until the beacon's exit).
 */
public class NimbeaconActionDB extends RealmObject {

    private int idBeaconTriggerRule;
    private String eventType;
    private String actionType;
    private String content;
    private boolean disabled;

    public NimbeaconActionDB() {
    }

    public NimbeaconActionDB(int idBeaconTriggerRule, String eventType, String actionType, String content) {
        this.idBeaconTriggerRule = idBeaconTriggerRule;
        this.eventType = eventType;
        this.actionType = actionType;
        this.content = content;
    }

    public String getEventType() {
        return eventType;
    }

    public String getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
