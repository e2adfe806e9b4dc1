/*
 * Abstract base for a beacon action that holds the rule id, the action kind and the event the
 * action runs on. Only subclasses can be created, through the protected fields and the
 * three-argument constructor. Its nested enum turns text into an action kind, with a fallback for
 * unknown text.
 */
package com.lanvazo.platform.beacons.model;

import com.lanvazo.platform.beacons.actions.NimbeaconEvent;

public abstract class NimbeaconAction { // WHEN X BEACON EVENT TRIGGER IS DETECTED, DO THIS

    protected int idBeaconTriggerRule;

    protected NimbeaconActionType type; //Message, URL, CUSTOM METHOD, SET TRIGGER.

    protected NimbeaconEvent event; //excecuted on the event

    public NimbeaconActionType getType() {
        return type;
    }

    public void setType(NimbeaconActionType type) {
        this.type = type;
    }

    public NimbeaconEvent getEvent() {
        return event;
    }

    public void setEvent(NimbeaconEvent event) {
        this.event = event;
    }

     public int getIdBeaconTriggerRule() {
        return idBeaconTriggerRule;
    }

    public void setIdBeaconTriggerRule(int idBeaconTriggerRule) {
        this.idBeaconTriggerRule = idBeaconTriggerRule;
    }

    public enum NimbeaconActionType {
        MESSAGE, URL, CUSTOM, TRIGGERMETHOD;
        /**
         * valueOf is case-sensitive and throws for names outside the enum, and also for null.
         * Every such failure is caught and falls back to MESSAGE. For example, "URL" gives URL,
         * but "url" or null gives MESSAGE.
         */
        public static NimbeaconActionType toMyEnum (String myEnumString) {
            NimbeaconActionType ret;
            try {
                ret = NimbeaconActionType.valueOf(myEnumString);
            } catch (Exception ex) {
                ret = MESSAGE;
            }
            return ret;
        }
    }

    /**
     * The fields are only set from these arguments and are not checked, so type and event may be
     * null.
     */
    public NimbeaconAction(
        int idBeaconTriggerRule,
        NimbeaconActionType type,
        NimbeaconEvent event){
        this.idBeaconTriggerRule = idBeaconTriggerRule;
        this.type = type;
        this.event = event;
    }
}
