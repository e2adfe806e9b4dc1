package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google's GCM servers and the Play Services app that receives their messages: it
 * knows the app and sender of every token InstanceID hands out, and delivers a data message sent
 * to a token to that app's GCM listener service (the service answering
 * com.google.android.c2dm.intent.RECEIVE), started on the main thread.
 */
public final class GcmServer {

    private static final Map<String, Registration> TOKENS = new ConcurrentHashMap<String, Registration>();

    private GcmServer() {
    }

    /** Called by InstanceID for each token it hands out. */
    public static void register(Context context, String sender, String token) {
        TOKENS.put(token, new Registration(context.getApplicationContext(), sender));
    }

    /**
     * Sends a data message from a sender to a token.
     *
     * @return false, as GCM answers NotRegistered or MismatchSenderId, when the token is unknown
     *         or was issued for another sender
     */
    public static boolean send(String sender, String token, Map<String, String> data) {
        final Registration registration = token == null ? null : TOKENS.get(token);
        if (registration == null || !registration.sender.equals(sender)) {
            return false;
        }
        final Intent intent = new Intent(GcmListenerService.ACTION_RECEIVE)
                .setPackage(registration.context.getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra(GcmListenerService.EXTRA_FROM, sender);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ResolveInfo service : registration.context.getPackageManager().queryIntentServices(intent, 0)) {
                    registration.context.startService(new Intent(intent)
                            .setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
                }
            }
        });
        return true;
    }

    private static final class Registration {
        final Context context;
        final String sender;

        Registration(Context context, String sender) {
            this.context = context;
            this.sender = sender;
        }
    }
}
