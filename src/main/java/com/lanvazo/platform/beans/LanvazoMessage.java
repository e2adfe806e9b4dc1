/*
 * Read-only holder of one message: the constructor takes all fields and only getters follow. Ids,
 * flags and the timestamp use boxed types, so any of them may be null.
 */
package com.lanvazo.platform.beans;

import java.util.Date;
import java.util.Map;

/**
 * A stored push message with its additional content.
 */
public class LanvazoMessage {

    private Long id;
    private Long idNotification;
    private Long idUserNotification;
    private String content;
    private Date timestamp;
    /**
     * Boxed Boolean, so null is a third state beside true and false; unboxing it directly, as in
     * an if condition, throws NullPointerException when it is null.
     */
    private Boolean filterPassed;
    private Boolean displayed;
    private Long idBeacon;
    /**
     * The map is stored as passed, not copied, so the getter returns the caller's own map, which
     * may be null.
     */
    private Map<String, String> additionalContent;

    public LanvazoMessage(Long id, Long idNotification, Long idUserNotification, String content, Date timestamp,
                          Boolean filterPassed, Boolean displayed, Long idBeacon, Map<String, String> additionalContent) {
        this.id = id;
        this.idNotification = idNotification;
        this.idUserNotification = idUserNotification;
        this.content = content;
        this.timestamp = timestamp;
        this.filterPassed = filterPassed;
        this.displayed = displayed;
        this.idBeacon = idBeacon;
        this.additionalContent = additionalContent;
    }

    public Long getId() {
        return id;
    }

    public Long getIdNotification() {
        return idNotification;
    }

    public Long getIdUserNotification() {
        return idUserNotification;
    }

    public String getContent() {
        return content;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public Boolean getFilterPassed() {
        return filterPassed;
    }

    public Boolean getDisplayed() {
        return displayed;
    }

    public Map<String, String> getAdditionalContent() {
        return additionalContent;
    }
}
