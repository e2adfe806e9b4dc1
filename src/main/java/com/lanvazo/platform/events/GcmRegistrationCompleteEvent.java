package com.lanvazo.platform.events;

/**
 * Posted on the EventBus when a GCM token has been obtained.
 */
public class GcmRegistrationCompleteEvent {

    private final String token;

    public GcmRegistrationCompleteEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
