package com.lanvazo.platform.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.LanvazoLogger;
import com.lanvazo.platform.beans.LanvazoLocation;
import com.lanvazo.platform.database.DatabaseHelper;
import com.lanvazo.platform.db.NPLocation;
import com.lanvazo.platform.db.NPLocationDao;
import com.lanvazo.platform.db.NPMergedLocation;
import com.lanvazo.platform.db.NPMergedLocationDao;
import com.lanvazo.platform.helpers.ConfigurationHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The helper and context are static, so every instance shares the same tracking state. Tracking
 * flags and intervals persist in the default shared preferences.
 */
public final class LanvazoLocationManager
{
    private static final String TAG = "LanvazoLocationManager";

    // Minor constants for the shared preferences
    private static String KEY_IS_TRACKING = "IS_TRACKING";
    private static String KEY_FASTEST_INTERVAL = "FASTEST_INTERVAL";
    private static String KEY_TRACKING_INTERVAL = "TRACKING_INTERVAL";

    // The tracking helper
    private static LocationHelper sLocationHelper;

    // Context
    private static Context sContext;

    public interface LanvazoLocationListener
    {
        void onGetCurrentLocation(Location pLocation);

        void onError(LanvazoException pE);
    }

    /**
     * Define the statuses for the location services
     */
    public enum LanvazoLocationStatus
    {
        LOCATION_DISABLED, // Location is disabled or unavailable at this moment.
        LOCATION_NETWORK, // Location is available from the network, but not the GPS.
        LOCATION_GPS, // Location is available from the GPS, but not from the network.
        LOCATION_GPS_AND_NETWORK // Location is available from both GPS and network.
    }

    /**
     * Each new instance overwrites sContext. The application context keeps the static field from
     * holding an activity.
     */
    public LanvazoLocationManager(Context pContext)
    {
        sContext = pContext.getApplicationContext();
    }

    /**
     * Search for locations in the history of locations. Search similarity is based on "radius + radius".
     *
     * @param pLocation         Location to search for, with an accuracy.
     * @param pRadiusDifference Searching radius, which can be added to the inserted location.
     * @param pStart            Start date for the search. If null, the search is made between all the locations.
     * @param pEnd              End date for the search. If null, the search is made between all the locations.
     * @return True if there is a location in the list.
     */
    public boolean hasBeenInLocation(LatLng pLocation, float pRadiusDifference, Date pStart, Date pEnd)
    {
        boolean lRes = false;

        // Searches the raw history, not the merged one. An empty history returns false.
        List<LanvazoLocation> lLocations = getLocationHistory(pStart, pEnd);

        // Build the location to search
        Location lPlace = new Location("BASE");

        lPlace.setLatitude(pLocation.latitude);
        lPlace.setLongitude(pLocation.longitude);
        // The search radius acts as this point's accuracy, so a match means distance <
        // pRadiusDifference + stored radius. For example, 100 m and 20 m match under 120 m.
        lPlace.setAccuracy(pRadiusDifference);

        // One Location is reused for every entry, and all three fields are overwritten on each
        // pass.
        Location lSavedPoint = new Location("DUMMY");

        for (LanvazoLocation lLocation : lLocations)
        {
            lSavedPoint.setLatitude(lLocation.getLatitude());
            lSavedPoint.setLongitude(lLocation.getLongitude());
            lSavedPoint.setAccuracy(lLocation.getRadius());

            if (LocationHelper.locationsMatch(lPlace, lSavedPoint))
            {
                // MATCH
                lRes = true;
                break;
            }
        }

        return lRes;
    }

    /**
     * Get the location history during the specified dates.
     *
     * @param pStart Start date for the search. If null, the search is made between all the locations.
     * @param pEnd   End date for the search. If null, the search is made between all the locations.
     * @return List with the locations, ordered as they have been inserted.
     */
    public List<LanvazoLocation> getLocationHistory(Date pStart, Date pEnd)
    {
        List<LanvazoLocation> lRes = new ArrayList<LanvazoLocation>();

        List<NPLocation> lLocations;

        // The dates filter only when both are given; one null bound returns everything. Both
        // bounds are inclusive.
        if (pStart != null && pEnd != null)
        {
            lLocations = DatabaseHelper.getLocationDao().queryBuilder().where(
                    DatabaseHelper.getLocationDao().queryBuilder().
                            and(NPLocationDao.Properties.LocationTimestamp.le(pEnd),
                                    NPLocationDao.Properties.LocationTimestamp.ge(pStart))).
                    orderAsc(NPLocationDao.Properties.Id).list();
        }
        else
        {
            lLocations = DatabaseHelper.getLocationDao().queryBuilder().
                    orderAsc(NPLocationDao.Properties.Id).list();
        }

        for (NPLocation lLocation : lLocations)
        {
            lRes.add(new LanvazoLocation(lLocation.getLocationTimestamp(), lLocation.getLatitude(),
                    lLocation.getLongitude(), lLocation.getRadius()));
        }

        return lRes;
    }

    /**
     * Get the location history during the specified dates, clustering the locations. I mean, assuming the the locations
     * are all approximately the same location, they are summarized into an average location with a wider radius.
     *
     * @param pStart Start date for the search. If null, the search is made between all the locations.
     * @param pEnd   End date for the search. If null, the search is made between all the locations.
     * @return List with the merged locations.
     */
    public List<LanvazoLocation> getMergedLocationHistory(Date pStart, Date pEnd)
    {
        List<LanvazoLocation> lRes = new ArrayList<LanvazoLocation>();

        List<NPMergedLocation> lLocations;

        // A merged record is kept only if its whole span lies within the bounds, inclusive;
        // records straddling either bound are excluded. No order is requested.
        if (pStart != null && pEnd != null)
        {
            lLocations = DatabaseHelper.getMergedLocationDao().queryBuilder().where(
                    DatabaseHelper.getMergedLocationDao().queryBuilder().
                            and(NPMergedLocationDao.Properties.EndDate.le(pEnd),
                                    NPMergedLocationDao.Properties.StartDate.ge(pStart))).
                    list();
        }
        else
        {
            lLocations = DatabaseHelper.getMergedLocationDao().queryBuilder().list();
        }

        for (NPMergedLocation lLocation : lLocations)
        {
            lRes.add(new LanvazoLocation(
                    lLocation.getStartDate(), lLocation.getEndDate(), lLocation.getLatitude(),
                    lLocation.getLongitude(), lLocation.getRadius()));
        }

        return lRes;
    }

    /**
     * Start the location tracking, using the configured intervals.
     */
    public void startTracking()
    {
        LanvazoLogger.logGeneric(TAG, "Start location tracking every " +
                ConfigurationHelper.getAppData().getCustomization().getTrackingInterval().toString() +
                " seconds");

        // The previous helper's updates are removed before a new helper registers its own.
        if (sLocationHelper != null)
        {
            sLocationHelper.stopTracking();
        }

        // A null listener is enough here, because tracking fixes go to the service and never to
        // returnLocation.
        sLocationHelper = new LocationHelper(sContext, null);
        sLocationHelper.startTracking();

        // Stored in seconds, as configured, not milliseconds.
        setTracking(true, ConfigurationHelper.getAppData().getCustomization().getTrackingInterval(),
                ConfigurationHelper.getAppData().getCustomization().getTrackingFastestInterval());
    }

    public void obtainCurrentLocation(final LanvazoLocationListener pListener)
    {
        // A new helper is made per call and is not kept. Its expiry runnables belong to it,
        // although the handler is shared.
        LocationHelper lLocationHelper = new LocationHelper(sContext, new LocationHelper.LocationHelperListener()
        {
            @Override
            public void onError(LanvazoException pE)
            {
                pListener.onError(pE);
            }

            @Override
            public void onGetCurrentLocation(Location pLocation)
            {
                pListener.onGetCurrentLocation(pLocation);
            }
        });

        lLocationHelper.obtainAccurateLocation();
    }

    /**
     * Start the location tracking.
     *
     * @param pTrackingInterval
     */
    public void startTracking(Integer pTrackingInterval, Integer pTrackingFastestInterval)
    {
        LanvazoLogger.logGeneric(TAG, "Start location tracking every " + pTrackingInterval.toString() +
                " seconds");

        if (sLocationHelper != null)
        {
            sLocationHelper.stopTracking();
        }

        sLocationHelper = new LocationHelper(sContext, null);
        sLocationHelper.startTracking(pTrackingInterval, pTrackingFastestInterval);

        setTracking(true, pTrackingInterval, pTrackingFastestInterval);
    }

    /**
     * Stop the location tracking.
     */
    public void stopTracking()
    {
        LanvazoLogger.logGeneric(TAG, "Stop location tracking");

        // When no helper exists in this process, a fresh one is made. Its client is not connected,
        // so only the service is stopped.
        if (sLocationHelper == null)
        {
            sLocationHelper = new LocationHelper(sContext, null);
        }
        sLocationHelper.stopTracking();

        // Removing the intervals makes getTrackingInterval fall back to the configured value.
        setTracking(false);
    }

    /**
     * Delete all the saved locations from the underlying DB.
     */
    public void clearLocationDatabase()
    {
        // Only raw locations are deleted; merged records stay.
        DatabaseHelper.getLocationDao().deleteAll();
    }

    /**
     * Methods for the preferences
     */
    private void setTracking(boolean pIsTracking, Integer pTrackingInterval, Integer pFastestInterval)
    {
        SharedPreferences.Editor lEditor = PreferenceManager.getDefaultSharedPreferences(sContext).edit();

        lEditor.putBoolean(KEY_IS_TRACKING, pIsTracking);
        // Unboxes to int, so a null interval throws NullPointerException.
        lEditor.putInt(KEY_TRACKING_INTERVAL, pTrackingInterval);
        lEditor.putInt(KEY_FASTEST_INTERVAL, pFastestInterval);

        // commit() writes synchronously before returning.
        lEditor.commit();
    }

    private void setTracking(boolean pIsTracking)
    {
        SharedPreferences.Editor lEditor = PreferenceManager.getDefaultSharedPreferences(sContext).edit();

        lEditor.putBoolean(KEY_IS_TRACKING, pIsTracking);
        lEditor.remove(KEY_FASTEST_INTERVAL);
        lEditor.remove(KEY_TRACKING_INTERVAL);

        lEditor.commit();
    }

    public boolean isTracking()
    {
        return PreferenceManager.getDefaultSharedPreferences(sContext).getBoolean(KEY_IS_TRACKING, false);
    }

    public Integer getTrackingInterval()
    {
        // The configured interval is returned when none is saved, as after stopTracking.
        return PreferenceManager.getDefaultSharedPreferences(sContext).getInt(
                KEY_TRACKING_INTERVAL, ConfigurationHelper.getAppData().getCustomization().getTrackingInterval());
    }

    public LanvazoLocationStatus getLocationStatus()
    {
        LocationManager lLocationManager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);

        boolean lGPSEnabled = false;
        boolean lNetworkEnabled = false;

        // Exceptions will be thrown if provider is not permitted.
        try
        {
            lGPSEnabled = lLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch (Exception ex)
        { /* ignore */ }

        try
        {
            lNetworkEnabled = lLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch (Exception ex)
        { /* ignore */ }

        // Both providers are checked before either alone, so the combined status is never reported
        // as a single one.
        if (lGPSEnabled && lNetworkEnabled)
        { return LanvazoLocationStatus.LOCATION_GPS_AND_NETWORK; }

        if (lGPSEnabled)
        { return LanvazoLocationStatus.LOCATION_GPS; }

        if (lNetworkEnabled)
        { return LanvazoLocationStatus.LOCATION_NETWORK; }

        return LanvazoLocationStatus.LOCATION_DISABLED;
    }
}
