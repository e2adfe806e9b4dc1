package es.welvavia.lanvazo.common.requests.notification;

import es.welvavia.lanvazo.common.beans.notifications.MessageContent;

import java.util.Date;
import java.util.List;

/**
 * Body of /sendNotification/: a message for the users that pass the filters, optionally scheduled and expiring (in hours).
 */
public class SendMobileNotificationRequest {

    private List<Object> filters;
    private MessageContent content;
    private Date scheduledDate;
    private Integer expiration;
    private String alias;

    public SendMobileNotificationRequest(List<Object> filters, MessageContent content, Date scheduledDate, Integer expiration, String alias) {
        this.filters = filters;
        this.content = content;
        this.scheduledDate = scheduledDate;
        this.expiration = expiration;
        this.alias = alias;
    }
}
