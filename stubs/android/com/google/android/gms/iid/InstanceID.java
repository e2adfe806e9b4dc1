package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmServer;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Play Services' InstanceID: one token per install, sender and scope, kept in the
 * app's preferences and made known to GcmServer. Fails as Play Services does when it is not on
 * the device.
 */
public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.appid";

    private final Context mContext;

    private InstanceID(Context context) {
        mContext = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (TextUtils.isEmpty(authorizedEntity) || TextUtils.isEmpty(scope)) {
            throw new IOException("INVALID_PARAMETERS");
        }
        try {
            mContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + authorizedEntity;
            preferences.edit().putString(key, token).commit();
        }
        GcmServer.register(mContext, authorizedEntity, token);
        return token;
    }
}
