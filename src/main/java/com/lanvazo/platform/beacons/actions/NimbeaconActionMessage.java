/*
 * Action that keeps a name and a message text for one trigger rule, both set once by the
 * constructor; the rule id, action type and event are passed up to NimbeaconAction.
 */
package com.lanvazo.platform.beacons.actions;

import com.lanvazo.platform.beacons.model.NimbeaconAction;

/**
 * Shows a message: the rule's name and its text.
 */
public class NimbeaconActionMessage extends NimbeaconAction {

    private String name;
    private String message;

    public NimbeaconActionMessage(int idBeaconTriggerRule, NimbeaconActionType type, NimbeaconEvent event,
                                  String name, String message) {
        super(idBeaconTriggerRule, type, event);
        this.name = name;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
