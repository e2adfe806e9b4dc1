/*
 * Carries a notification's id, an alias and the opened flag. The constructor only stores them, and
 * the class has no getters.
 */
package es.welvavia.lanvazo.common.requests.notification;

/**
 * Body of /notificationOpened/: a notification was opened.
 */
public class NotificationOpenedRequest {

    private int idNotification;
    private String alias;
    private boolean opened;

    public NotificationOpenedRequest(int idNotification, String alias, boolean opened) {
        this.idNotification = idNotification;
        this.alias = alias;
        this.opened = opened;
    }
}
