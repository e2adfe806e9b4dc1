/*
 * Handles the intents that LocationHelper's tracking pending intent sends to this service: it
 * initializes the client, reads the location extra and hands it to LocationHelper.insertLocation,
 * which merges it into the latest merged location or adds a new one, and always stores the raw
 * point.
 */
package com.lanvazo.platform.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.LanvazoLogger;

public class LanvazoLocationTrackingService extends IntentService
{
    private static final String TAG = "LanvazoLocationTrackingService";

    public LanvazoLocationTrackingService()
    {
        super("LanvazoLocationTrackingService");
    }

    public LanvazoLocationTrackingService(String name)
    {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent pIntent)
    {
        try
        {
            // Initialization must succeed before any database write; if it fails, the intent is
            // only logged and dropped.
            LanvazoClient.init(getApplicationContext());
        }
        catch (LanvazoException e)
        {
            LanvazoLogger.logGenericError(TAG, e.getMessage());
            return;
        }

        if (pIntent.getExtras() != null)
        {
            // The fused provider places locations delivered through a pending intent under this
            // extra key.
            Location lLocation = (Location) pIntent.getExtras().getParcelable(
                    FusedLocationProviderApi.KEY_LOCATION_CHANGED);

            if (lLocation != null)
            {
                LanvazoLogger.logGeneric(TAG, "Obtained location: " + lLocation.toString());

                LocationHelper.insertLocation(lLocation);
            }
        }
        else
        {
            // The plain startService call in LocationHelper.onConnected carries no extras, so it
            // ends up here. Intents that have extras but no location are skipped without a log.
            LanvazoLogger.logGeneric(TAG, "Obtained empty location! :(");
        }
    }
}
