/*
 * Gson-mapped rule that ties a trigger and its value to an action and its value for one app
 * beacon, with a name and an enabled flag. Each field binds to the JSON key named in its
 * annotation, and the class only stores and returns what was read.
 */
package com.lanvazo.platform.beacons.model;

import com.google.gson.annotations.SerializedName;
import com.lanvazo.platform.beacons.actions.NimbeaconActionResponse;

public class NimbeaconRule { //Actions on the beacon can be triggered by a TRIGGER, which in turn is set by ANOTHER BEACON TRIGGER RULE

    /**
     * The boxed Integer and Boolean fields stay null when their JSON key is absent, so callers
     * must check them before unboxing.
     */
    @SerializedName("idBeaconTriggerRule")
    private Integer idBeaconTriggerRule;

    @SerializedName("idAppBeacon")
    private Integer idAppBeacon;

    @SerializedName("name")
    private String name;

    /**
     * A missing key gives null, which is not the same as false. Using this value directly in a
     * boolean condition would then throw.
     */
    @SerializedName("enabled")
    private Boolean enabled;
    /**
     * Nested JSON object read into NimbeaconTrigger. The related value arrives separately as plain
     * text in triggerValue.
     */
    @SerializedName("trigger") //TRIGGER TO CHECK
    private NimbeaconTrigger trigger;

    @SerializedName("triggerValue")
    private String triggerValue;

    /**
     * Read into NimbeaconActionResponse, not into a NimbeaconAction subclass. actionValue holds
     * the related value as a raw string.
     */
    @SerializedName("action")
    private NimbeaconActionResponse action;

    @SerializedName("actionValue")
    private String actionValue;

    public Integer getIdBeaconTriggerRule() {
        return idBeaconTriggerRule;
    }

    public void setIdBeaconTriggerRule(Integer idBeaconTriggerRule) {
        this.idBeaconTriggerRule = idBeaconTriggerRule;
    }

    public Integer getIdAppBeacon() {
        return idAppBeacon;
    }

    public void setIdAppBeacon(Integer idAppBeacon) {
        this.idAppBeacon = idAppBeacon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public NimbeaconTrigger getTrigger() {
        return trigger;
    }

    public void setTrigger(NimbeaconTrigger trigger) {
        this.trigger = trigger;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public NimbeaconActionResponse getAction() {
        return action;
    }

    public void setAction(NimbeaconActionResponse action) {
        this.action = action;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }
}
