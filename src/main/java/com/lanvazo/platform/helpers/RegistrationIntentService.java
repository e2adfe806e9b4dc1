/*
 * Runs on IntentService's worker thread: asks InstanceID for a GCM token for the sender named in
 * ConfigurationHelper's app data, logs the outcome, and posts it on the default EventBus. Success
 * posts the token in a GcmRegistrationCompleteEvent; any failure posts an ErrorEvent carrying a
 * GOOGLE_PLAY_SERVICES_ERROR LanvazoException.
 */
package com.lanvazo.platform.helpers;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.LanvazoLogger;
import com.lanvazo.platform.events.ErrorEvent;
import com.lanvazo.platform.events.GcmRegistrationCompleteEvent;

import de.greenrobot.event.EventBus;

/**
 * Gets the GCM token for the configured sender and posts exactly one GcmRegistrationCompleteEvent
 * or ErrorEvent for each start.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Object event;
        try {
            String token = InstanceID.getInstance(this)
                    .getToken(ConfigurationHelper.getAppData().getGcmSender(), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            LanvazoLogger.logGeneric(TAG, "GCM registration token obtained");
            event = new GcmRegistrationCompleteEvent(token);
        } catch (Exception e) {
            LanvazoLogger.logGenericError(TAG, "Failed to obtain the GCM token: " + e.getMessage());
            event = new ErrorEvent(new LanvazoException("Failed to obtain the GCM token: " + e.getMessage(),
                    LanvazoException.ErrorType.GOOGLE_PLAY_SERVICES_ERROR, e));
        }
        // Posted once, after the try, so each handled intent yields exactly one event of either
        // type.
        EventBus.getDefault().post(event);
    }
}
