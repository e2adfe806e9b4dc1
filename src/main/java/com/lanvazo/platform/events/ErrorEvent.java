package com.lanvazo.platform.events;

import com.lanvazo.platform.LanvazoException;

/**
 * Posted on the EventBus when no GCM token could be obtained.
 */
public class ErrorEvent {

    private final LanvazoException exception;

    public ErrorEvent(LanvazoException exception) {
        this.exception = exception;
    }

    public LanvazoException getException() {
        return exception;
    }
}
