package com.google.android.gms.gcm;

/**
 * Stand-in for Play Services' GoogleCloudMessaging: the scope InstanceID tokens are asked for.
 */
public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
