package es.welvavia.lanvazo.common.beans.notifications;

import es.welvavia.lanvazo.common.beans.notifications.filters.Filter;

import java.io.Serializable;
import java.util.List;

/**
 * The "msg" of a push: the notification id, its content and the filters the device must resolve.
 */
public class Payload implements Serializable {

    private Long id;
    private MessageContent content;
    private List<Filter> filters;

    public Long getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public List<Filter> getFilters() {
        return filters;
    }
}
