package es.welvavia.lanvazo.common.requests.notification;

/**
 * Body of /notificationAck/: a notification reached the device, and whether it passed its filters.
 */
public class NotificationAckRequest {

    private Integer idNotification;
    private String alias;
    private boolean filterPassed;

    public NotificationAckRequest(Integer idNotification, String alias, boolean filterPassed) {
        this.idNotification = idNotification;
        this.alias = alias;
        this.filterPassed = filterPassed;
    }
}
