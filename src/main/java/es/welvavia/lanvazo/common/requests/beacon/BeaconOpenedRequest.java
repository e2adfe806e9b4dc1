/*
 * Records one opened beacon notification for a user. Its three fields are set once by the
 * constructor and have no getters.
 */
package es.welvavia.lanvazo.common.requests.beacon;

/**
 * Body of /beaconOpened/: a beacon notification was opened.
 */
public class BeaconOpenedRequest {

    /**
     * A primitive int and a primitive boolean, so these two values can never be null, unlike the
     * alias.
     */
    private int idUserNotification;
    private String alias;
    private boolean opened;

    public BeaconOpenedRequest(int idUserNotification, String alias, boolean opened) {
        this.idUserNotification = idUserNotification;
        this.alias = alias;
        this.opened = opened;
    }
}
