/*
 * Action that carries one string taken from a trigger rule, fixed at construction and read back
 * through getValue; the rule id, action type and event go to the NimbeaconAction constructor.
 */
package com.lanvazo.platform.beacons.actions;

import com.lanvazo.platform.beacons.model.NimbeaconAction;

/**
 * Hands the rule's value to the app's own code.
 */
public class NimbeaconActionCustom extends NimbeaconAction {

    private String value;

    public NimbeaconActionCustom(int idBeaconTriggerRule, NimbeaconActionType type, NimbeaconEvent event,
                                 String value) {
        super(idBeaconTriggerRule, type, event);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
