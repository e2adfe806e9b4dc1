/*
 * Action that keeps a name, a URL string and a UrlType for one trigger rule, all set by the
 * constructor; the rule id, action type and event go to NimbeaconAction.
 */
package com.lanvazo.platform.beacons.actions;

import com.lanvazo.platform.beacons.model.NimbeaconAction;

/**
 * Opens a URL, named by the rule.
 */
public class NimbeaconActionUrl extends NimbeaconAction {

    /**
     * Kinds of link target; WEBSITE is the only constant, so any UrlType passed in is either
     * WEBSITE or null.
     */
    public enum UrlType {
        WEBSITE
    }

    private String name;
    private String url;
    private UrlType urlType;

    public NimbeaconActionUrl(int idBeaconTriggerRule, NimbeaconActionType type, NimbeaconEvent event,
                              String name, String url, UrlType urlType) {
        super(idBeaconTriggerRule, type, event);
        this.name = name;
        this.url = url;
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }
}
