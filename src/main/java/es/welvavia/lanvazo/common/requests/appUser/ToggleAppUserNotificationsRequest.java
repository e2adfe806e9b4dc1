package es.welvavia.lanvazo.common.requests.appUser;

/**
 * Body of /toggleUserNotifications/: turns the user's notifications on or off.
 */
public class ToggleAppUserNotificationsRequest {

    private String alias;
    private Boolean enable;

    public ToggleAppUserNotificationsRequest(String alias, Boolean enable) {
        this.alias = alias;
        this.enable = enable;
    }
}
