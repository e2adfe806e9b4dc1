package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Play Services' LocationListener: receives fixes requested through
 * FusedLocationProviderApi.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
