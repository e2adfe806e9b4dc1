package com.peldedor.model.dto;

import java.util.Date;

/**
 * An event as it shows on one day of a list: the day and the event.
 */
public class DateEvent {

    private Date date;
    private Event event;

    public DateEvent(Date date, Event event) {
        this.date = date;
        this.event = event;
    }

    public Date getDate() {
        return date;
    }

    public Event getEvent() {
        return event;
    }
}
