package com.google.android.gms.location;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Services' FusedLocationProviderApi, see LocationServices.FusedLocationApi.
 */
public interface FusedLocationProviderApi {

    /** The extra that holds the fix in an intent sent to a PendingIntent of requestLocationUpdates. */
    String KEY_LOCATION_CHANGED = "com.google.android.location.LOCATION";

    Location getLastLocation(GoogleApiClient client);

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent);

    void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent);
}
