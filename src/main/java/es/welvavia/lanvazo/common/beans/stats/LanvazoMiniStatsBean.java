/*
 * Holds the message and notification counts for one date, set through the constructor or the
 * setters, with toString giving a one-line summary.
 */
package es.welvavia.lanvazo.common.beans.stats;

import java.util.Date;

public class LanvazoMiniStatsBean {
    private Date date;
    private Long numMessages;
    private Long numNotifications;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getNumMessages() {
        return numMessages;
    }

    public void setNumMessages(Long numMessages) {
        this.numMessages = numMessages;
    }

    public Long getNumNotifications() {
        return numNotifications;
    }

    public void setNumNotifications(Long numNotifications) {
        this.numNotifications = numNotifications;
    }

    public LanvazoMiniStatsBean(Date date, Long numMessages,
            Long numNotifications) {
        super();
        this.date = date;
        this.numMessages = numMessages;
        this.numNotifications = numNotifications;
    }
    
    @Override
    public String toString() {
        // Calls toString on every field, so any null field throws NullPointerException; a date
        // with 5 messages and 12 notifications prints as "<date> => 5 messages, 12 notifications".
        return this.date.toString() + " => " + this.numMessages.toString() + " messages, " + this.numNotifications.toString() + " notifications";
    }
}
