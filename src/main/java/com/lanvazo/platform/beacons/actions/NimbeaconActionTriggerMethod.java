/*
 * Action that stores one string from a trigger rule, set once by the constructor, while the rule
 * id, action type and event are passed up to NimbeaconAction.
 */
package com.lanvazo.platform.beacons.actions;

import com.lanvazo.platform.beacons.model.NimbeaconAction;

/**
 * Names a method to trigger, from the rule's value.
 */
public class NimbeaconActionTriggerMethod extends NimbeaconAction {

    private String value;

    public NimbeaconActionTriggerMethod(int idBeaconTriggerRule, NimbeaconActionType type, NimbeaconEvent event,
                                        String value) {
        super(idBeaconTriggerRule, type, event);
        this.value = value;
    }
}
