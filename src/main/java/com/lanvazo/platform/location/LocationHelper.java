package com.lanvazo.platform.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.LanvazoLogger;
import com.lanvazo.platform.database.DatabaseHelper;
import com.lanvazo.platform.db.NPLocation;
import com.lanvazo.platform.db.NPLocationDao;
import com.lanvazo.platform.db.NPMergedLocation;
import com.lanvazo.platform.db.NPMergedLocationDao;
import com.lanvazo.platform.helpers.ConfigurationHelper;

import java.util.Date;
import java.util.List;

/**
 * Runs one-shot location lookups that step down in accuracy on timeout, and starts or stops
 * tracking through a pending intent to LanvazoLocationTrackingService. onConnected reads
 * mLocationType, mLevel and the current request, so these must be set before each connect().
 */
public final class LocationHelper implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private static final String TAG = "LocationHelper";

    /**
     * Definitions for the Location Requests
     */
    private static final int LOCATION_TYPE_INSTANT = 1;
    private static final int LOCATION_TYPE_TRACKING = 2;

    /**
     * An instant request expires after 10000 ms, and the same delay arms that level's fallback
     * runnable. The chain accurate, balanced, low power, last known therefore takes about 30 s
     * plus connection time.
     */
    private static final int EXPIRATION_MILLIS = 10 * 1000;

    private static final int LEVEL_ACCURATE = 0;
    private static final int LEVEL_BALANCED = 1;
    private static final int LEVEL_LOW_POWER = 2;

    /**
     * Definitions for the Location Services Requests
     */
    private LocationRequest mLocationRequestInstant;
    private LocationRequest mLocationRequestTracking;
    private Context mContext;

    /**
     * Definitions for the callback methods
     */
    private LocationHelperListener mListener;

    /**
     * Definitions for the handlers
     */
    private static Handler sHandler;
    /**
     * These are read in onConnected, not when connect() is called, so they must be assigned before
     * connect().
     */
    private int mLevel;
    private int mLocationType;

    private static final int MILLISECONDS_PER_SECOND = 1000;

    public static final int UPDATE_INTERVAL_IN_SECONDS_INSTANT = 5; // I'll wait 5 seconds for each location, or not
    /**
     * 5 * 1000 = 5000 ms.
     */
    private static final long UPDATE_INTERVAL_INSTANT = UPDATE_INTERVAL_IN_SECONDS_INSTANT * MILLISECONDS_PER_SECOND;
    private static final int FASTEST_INTERVAL_IN_SECONDS_INSTANT = 1; // I'll never get a location faster than once per second
    private static final long FASTEST_INTERVAL_INSTANT = FASTEST_INTERVAL_IN_SECONDS_INSTANT * MILLISECONDS_PER_SECOND;

    // Mechanics for the tracking locations
    private static final int REQUEST_TRACKING = 84;
    private GoogleApiClient mLocationClient;
    /**
     * This is compared with the absolute difference of the two accuracies. For example, 30 m and
     * 120 m differ by 90 and can merge, while 20 m and 150 m differ by 130 and start a new record.
     */
    private static final int MAX_ACCURACY_DIFFERENCE = 100; // Maximum accuracy difference, in meters, for two locations to be merged

    // Definition of the listener for the helper
    public interface LocationHelperListener
    {
        void onError(LanvazoException pE);

        void onGetCurrentLocation(Location location);
    }

    /**
     * Creates the helper and builds the Google API client used for the location requests.
     */
    public LocationHelper(Context pContext, LocationHelperListener pListener)
    {
        mContext = pContext;
        mListener = pListener;

        mLocationClient = new GoogleApiClient.Builder(mContext).
                addApi(LocationServices.API).
                addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).build();
    }

    /*             */
    /*  CALLBACKS  */
    /*             */

    private final Runnable mExpiredRunnableAccurate = new Runnable()
    {
        @Override
        public void run()
        {
            // Disconnecting first makes the next level's connect() fire a fresh onConnected with
            // the new request.
            if (mLocationClient != null && mLocationClient.isConnected())
            {
                mLocationClient.disconnect();
            }
            obtainBalancedLocation();
        }
    };

    /**
     * Balanced timeout: the same pattern, stepping down to low power.
     */
    private final Runnable mExpiredRunnableBalanced = new Runnable()
    {
        @Override
        public void run()
        {
            if (mLocationClient != null && mLocationClient.isConnected())
            {
                mLocationClient.disconnect();
            }
            obtainLowPowerLocation();
        }
    };

    /**
     * Last stage: no new request is made, and the fused provider's last known location is used
     * instead.
     */
    private final Runnable mExpiredRunnableLowPower = new Runnable()
    {
        @Override
        public void run()
        {
            LanvazoLogger.logGeneric(TAG, "Trying to the last known location...");

            // Drops any still-posted expiry runnables so no earlier stage fires after this one
            // reports.
            if (sHandler != null)
            {
                sHandler.removeCallbacks(mExpiredRunnableAccurate);
                sHandler.removeCallbacks(mExpiredRunnableBalanced);
                sHandler.removeCallbacks(mExpiredRunnableLowPower);
            }

            // Let's try to get the last known location.
            Location location = null;

            if (mLocationClient != null)
            {
                // Read before disconnecting, since the call goes through mLocationClient.
                location = LocationServices.FusedLocationApi.getLastLocation(mLocationClient);

                if (mLocationClient.isConnected())
                {
                    mLocationClient.disconnect();
                }
            }

            // Only a non-null last location is stored and returned. Otherwise the listener, if
            // any, gets onError.
            if (location != null)
            {
                insertLocation(location);
                returnLocation(location);
            }
            else
            {
                LanvazoLogger.logGenericError(TAG, "Unable to obtain location by any means available :(");

                if (mListener != null)
                { mListener.onError(new LanvazoException("Unable to obtain location by any means available.")); }
            }
        }
    };

    /**
     * Obtains a low power location. This method tries to obtain quickly a basic low-power location. Not too accurate.
     */
    private void obtainLowPowerLocation()
    {
        LanvazoLogger.logMethodEnter(TAG, "obtainLowPowerLocation");

        mLevel = LEVEL_LOW_POWER;
        mLocationType = LOCATION_TYPE_INSTANT;

        // A new request is built for each level, because onConnected sends whatever
        // mLocationRequestInstant holds at that moment.
        mLocationRequestInstant = LocationRequest.create();

        mLocationRequestInstant.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        mLocationRequestInstant.setInterval(UPDATE_INTERVAL_INSTANT);
        mLocationRequestInstant.setNumUpdates(1); // Obtain only one location
        mLocationRequestInstant.setFastestInterval(FASTEST_INTERVAL_INSTANT);

        mLocationClient.connect();
    }

    /**
     * Obtains a balanced location. This method tries to obtain a place around the user, for a balanced accuracy vs
     * power tradeoff.
     */
    private void obtainBalancedLocation()
    {
        LanvazoLogger.logMethodEnter(TAG, "obtainBalancedLocation");

        mLevel = LEVEL_BALANCED;
        mLocationType = LOCATION_TYPE_INSTANT;

        mLocationRequestInstant = LocationRequest.create();

        mLocationRequestInstant.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequestInstant.setInterval(UPDATE_INTERVAL_INSTANT);
        mLocationRequestInstant.setNumUpdates(1); // Obtain only one location
        mLocationRequestInstant.setFastestInterval(FASTEST_INTERVAL_INSTANT);

        mLocationClient.connect();
    }

    /**
     * Obtains an accurate location. This method tries to obtain a high accuracy location. If the location cannot be
     * obtained before the request expires, uses a lesser level until obtaining a location.
     */
    public void obtainAccurateLocation()
    {
        LanvazoLogger.logMethodEnter(TAG, "obtainAccurateLocation");

        // Created lazily and shared by all helpers. It is bound to the main looper, so expiry
        // runnables and the onConnected posts run there. onConnected posts on it unconditionally,
        // so instant lookups must begin here.
        if (sHandler == null)
        {
            sHandler = new Handler(Looper.getMainLooper());
        }

        mLevel = LEVEL_ACCURATE;
        mLocationType = LOCATION_TYPE_INSTANT;

        mLocationRequestInstant = LocationRequest.create();

        mLocationRequestInstant.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequestInstant.setInterval(UPDATE_INTERVAL_INSTANT);
        mLocationRequestInstant.setNumUpdates(1); // Obtain only one location
        mLocationRequestInstant.setFastestInterval(FASTEST_INTERVAL_INSTANT);

        // connect() returns at once; the request itself is sent from onConnected.
        mLocationClient.connect();
    }

    /**
     * Start the location tracking, using the configured intervals.
     */
    public void startTracking()
    {
        // Configured values are seconds, so 60 becomes 60000 ms. A null value throws on
        // intValue(), and values above 2147483 s overflow int.
        int lInterval = ConfigurationHelper.getAppData().getCustomization().getTrackingInterval().intValue() * MILLISECONDS_PER_SECOND;
        int lFastestInterval = ConfigurationHelper.getAppData().getCustomization().getTrackingFastestInterval().intValue() * MILLISECONDS_PER_SECOND;

        doStartTracking(lInterval, lFastestInterval);
    }

    /**
     * Start the location tracking.
     *
     * @param pTrackingInterval        Tracking interval, in seconds.
     * @param pTrackingFastestInterval Fastest tracking interval, in seconds.
     */
    public void startTracking(Integer pTrackingInterval, Integer pTrackingFastestInterval)
    {
        // Seconds to milliseconds, for example 30 becomes 30000. A null argument throws
        // NullPointerException on unboxing.
        int lInterval = pTrackingInterval.intValue() * MILLISECONDS_PER_SECOND;
        int lFastestInterval = pTrackingFastestInterval.intValue() * MILLISECONDS_PER_SECOND;

        doStartTracking(lInterval, lFastestInterval);
    }

    /**
     * No expiration or update count is set here, unlike instant requests, so updates continue
     * until stopTracking.
     */
    private void doStartTracking(long pInterval, long pFastestInterval)
    {
        mLocationType = LOCATION_TYPE_TRACKING;

        mLocationRequestTracking = LocationRequest.create();

        mLocationRequestTracking.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequestTracking.setInterval(pInterval);
        mLocationRequestTracking.setFastestInterval(pFastestInterval);

        mLocationClient.connect();
    }

    /**
     * Stop the location tracking.
     */
    public void stopTracking()
    {
        // Same component, request code and flags as in onConnected. The PendingIntent therefore
        // matches the registered one, and removeLocationUpdates can find it.
        Intent lActiveIntent = new Intent(mContext, LanvazoLocationTrackingService.class);
        PendingIntent lCallbackIntentHigh = PendingIntent.getService(mContext,
                REQUEST_TRACKING, lActiveIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mContext.stopService(lActiveIntent);

        // Updates are removed only if this helper's own client is connected. A helper that never
        // connected only stops the service.
        if (mLocationClient.isConnected())
        {
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, lCallbackIntentHigh);
            mLocationClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int i)
    {

    }

    /**
     * Tracking helpers have a null listener, so for them a failure is only logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        LanvazoLogger.logGenericError(TAG, "Unable to connect to the Location Services :(");

        if (mListener != null)
        { mListener.onError(new LanvazoException("Unable to connect to the Location Services.")); }
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        switch (mLocationType)
        {
            case LOCATION_TYPE_INSTANT:
            {
                // The expiration is set here, not at creation, so the 10 s count starts once the
                // client is connected.
                mLocationRequestInstant.setExpirationDuration(EXPIRATION_MILLIS);

                LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, mLocationRequestInstant, this);

                // Arms the fallback for the current level. If a fix arrives first,
                // onLocationChanged removes it.
                switch (mLevel)
                {
                    case LEVEL_ACCURATE:
                    {
                        sHandler.postDelayed(mExpiredRunnableAccurate, EXPIRATION_MILLIS);
                        break;
                    }
                    case LEVEL_BALANCED:
                    {
                        sHandler.postDelayed(mExpiredRunnableBalanced, EXPIRATION_MILLIS);
                        break;
                    }
                    case LEVEL_LOW_POWER:
                    {
                        sHandler.postDelayed(mExpiredRunnableLowPower, EXPIRATION_MILLIS);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }

                break;
            }

            case LOCATION_TYPE_TRACKING:
            {
                // We are going to turn on the service , first
                Intent lActiveIntent = new Intent(mContext, LanvazoLocationTrackingService.class);
                // Started without extras, so the service logs an empty location for this start.
                // The same intent then backs the pending intent that carries each fix.
                mContext.startService(lActiveIntent);

                // Now create a pending intent pointing to the active service
                PendingIntent lCallbackIntent = PendingIntent.getService(mContext,
                        REQUEST_TRACKING, lActiveIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // Tracking fixes go to the service through the pending intent, never to
                // onLocationChanged, so the service stores them.
                LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, mLocationRequestTracking, lCallbackIntent);

                break;
            }

            default:
            {
                break;
            }
        }
    }

    /**
     * Requires a non-null mListener and pLocation. It is reached only from instant lookups.
     */
    public void returnLocation(Location pLocation)
    {
        LanvazoLogger.logGeneric(TAG, "Obtained location: " + pLocation.toString());

        mListener.onGetCurrentLocation(pLocation);
    }

    /*               */
    /*  METHODS      */
    /*               */

    public static boolean locationsMatch(Location pLocationA, Location pLocationB)
    {
        // Two fixes match when their distance is strictly below the sum of their accuracies, so
        // their accuracy circles overlap. With 50 m and 30 m, up to 79.99 m matches and 80 m does
        // not.
        boolean lRes;
        float lDistance = pLocationA.distanceTo(pLocationB);

        lRes = lDistance < pLocationA.getAccuracy() + pLocationB.getAccuracy();

        return lRes;
    }

    /**
     * Great-circle midpoint of two points given in degrees. For example, (0, 0) and (0, 90) give
     * (0, 45). LatLng normalises a longitude past 180.
     */
    private static LatLng midPoint(LatLng lLocationA, LatLng lLocationB)
    {
        double lBX, lBY, lLatCenter, lLongCenter;

        double lDLon = Math.toRadians(lLocationB.longitude - lLocationA.longitude);
        double lLat1 = Math.toRadians(lLocationA.latitude);
        double lLat2 = Math.toRadians(lLocationB.latitude);
        double lLon1 = Math.toRadians(lLocationA.longitude);

        lBX = Math.cos(lLat2) * Math.cos(lDLon);
        lBY = Math.cos(lLat2) * Math.sin(lDLon);
        lLatCenter = Math.atan2(Math.sin(lLat1) + Math.sin(lLat2),
                Math.sqrt((Math.cos(lLat1) + lBX) * (Math.cos(lLat1) + lBX) + lBY * lBY));
        lLongCenter = lLon1 + Math.atan2(lBY, Math.cos(lLat1) + lBX);

        return new LatLng(Math.toDegrees(lLatCenter), Math.toDegrees(lLongCenter));
    }

    /**
     * Merges a fix only into the newest merged record, the one with the highest Id; older records
     * are never changed. The raw fix is always inserted as well.
     */
    protected static void insertLocation(Location pLocation)
    {
        NPLocationDao lLocationDao = DatabaseHelper.getLocationDao();
        NPMergedLocationDao lMergedLocationDao = DatabaseHelper.getMergedLocationDao();

        boolean lNew = true;

        List<NPMergedLocation> lSavedLocations = lMergedLocationDao.queryBuilder().orderDesc(
                NPMergedLocationDao.Properties.Id).limit(1).list();

        if (!lSavedLocations.isEmpty())
        {
            // First of all, I'll look for matches
            NPMergedLocation lSavedLocation = lSavedLocations.get(0);

            // The stored circle is rebuilt as a Location so that locationsMatch and distanceTo can
            // be applied.
            Location lSavedPoint = new Location("DUMMY");
            lSavedPoint.setLatitude(lSavedLocation.getLatitude());
            lSavedPoint.setLongitude(lSavedLocation.getLongitude());
            lSavedPoint.setAccuracy(lSavedLocation.getRadius());

            if (LocationHelper.locationsMatch(pLocation, lSavedPoint))
            {
                // Merging needs both overlapping circles and accuracies within 100 m of each
                // other; failing either starts a new merged record.
                if (Math.abs(pLocation.getAccuracy() - lSavedPoint.getAccuracy()) < MAX_ACCURACY_DIFFERENCE)
                {
                    // If the calculation is correct... Both locations should be drawn as a circle and the midpoint of the circles
                    // this would be the new location. The easiest way to calculate this is:
                    LatLng lAverageLatLng = midPoint(new LatLng(pLocation.getLatitude(), pLocation.getLongitude()),
                            new LatLng(lSavedPoint.getLatitude(), lSavedPoint.getLongitude()));

                    // The best way to calculate the new radius is not as easy: it should be the biggest distance between the new and
                    // the old radius [max(a,b)], added to the distance between the two circles. In an easier and faster way, this
                    // would be the max radius plus the distance between points divided by 2
                    float lRadius = pLocation.distanceTo(lSavedPoint) / 2 + Math.max(pLocation.getAccuracy(),
                            lSavedPoint.getAccuracy());

                    // Radius example: accuracies 40 m and 60 m, 50 m apart, give 25 + 60 = 85 m.
                    // The start date is kept and only the end date moves to this fix.
                    lSavedLocation.setLatitude(lAverageLatLng.latitude);
                    lSavedLocation.setLongitude(lAverageLatLng.longitude);
                    lSavedLocation.setRadius(lRadius);
                    lSavedLocation.setEndDate(new Date(pLocation.getTime()));

                    lMergedLocationDao.update(lSavedLocation);

                    lNew = false;
                }
            }
        }

        // A new merged record spans a single instant, with start and end both set to the fix time.
        if (lNew)
        {
            lMergedLocationDao.insert(
                    new NPMergedLocation(null, new Date(pLocation.getTime()),
                            new Date(pLocation.getTime()), pLocation.getLatitude(),
                            pLocation.getLongitude(), pLocation.getAccuracy()));
        }

        // Store the location in the underlying DB
        lLocationDao.insert(new NPLocation(null, new Date(pLocation.getTime()), pLocation.getLatitude(),
                pLocation.getLongitude(), pLocation.getAccuracy()));
    }

    /**
     * Cancels the expiry runnables first, so no lower level starts after a success. It then
     * disconnects, since the request asked for one update.
     */
    @Override
    public void onLocationChanged(Location pLocation)
    {
        if (sHandler != null)
        {
            sHandler.removeCallbacks(mExpiredRunnableAccurate);
            sHandler.removeCallbacks(mExpiredRunnableBalanced);
            sHandler.removeCallbacks(mExpiredRunnableLowPower);
        }

        // Disconnect the location client
        mLocationClient.disconnect();

        // Stored before notifying, so the listener already finds the fix in the history.
        insertLocation(pLocation);

        returnLocation(pLocation);
    }

}
