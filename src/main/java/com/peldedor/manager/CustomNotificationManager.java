/*
 * Extends the lanvaZo notification manager to react to simple messages. Each message becomes a
 * notification that carries its id in a bundle, followed by a vibration and the default
 * notification sound. Both the vibration and the sound are reached through CustomApp's static
 * context.
 */
package com.peldedor.manager;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.peldedor.CustomApp;
import com.peldedor.ui.activity.NavigationActivity;
import com.lanvazo.platform.LanvazoNotificationManager;

import java.util.Map;

/**
 * Handles lanvaZo simple messages. It shows a notification that opens NavigationActivity, then
 * vibrates and plays the default notification sound.
 */
public class CustomNotificationManager extends LanvazoNotificationManager {

    /**
     * Bundle key under which the notification id is stored as a long for the activity the
     * notification opens.
     */
    public static String KEY_NOTIFICATION_ID = "NOTIFICATION_ID";

    public CustomNotificationManager(Context context) {
        super(context);
    }

    @Override
    public void handleSimpleMessage(long idNotification, String message, Map<String, String> additionalContent) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_NOTIFICATION_ID, idNotification);

        showNotification(idNotification, message, additionalContent, NavigationActivity.class, bundle);

        vibrateAndBeep();
    }

    private static void vibrateAndBeep() {
        Vibrator v = (Vibrator) CustomApp.getContext().
                getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000. A repeat
        // index of -1 plays the pattern once.
        v.vibrate(new long[]{0, 1000, 500, 1000}, -1);
        // Any exception while getting or playing the sound is ignored, so the notification already
        // shown and the vibration stand regardless.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(CustomApp.getContext(), notification);
            r.play();
        } catch (Exception e) {
        }
    }

}
