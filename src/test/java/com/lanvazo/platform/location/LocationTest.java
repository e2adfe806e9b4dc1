/*
 * Robolectric tests of LanvazoLocationManager that feed fixes to Robolectric's shadow of Android's
 * LocationManager. They then check what the SDK does with them: raw and merged location histories,
 * tracking that resumes after a boot broadcast, and one-shot current location with a network
 * fallback. giveFix first runs the main looper so pending location requests are registered, which
 * is why PushTest reuses it. track advances the clock a minute before each fix and then runs the
 * services the fix starts.
 */
package com.lanvazo.platform.location;

import static com.lanvazo.platform.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.SdkTestSupport;
import com.lanvazo.platform.beans.LanvazoLocation;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fixes that Android's LocationManager gets reach the SDK through the Play Services location stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Fixed base time keeps stored dates deterministic; the steps below are whole minutes after
     * it.
     */
    private static final long T0 = 1462089600000L; // 2016-05-01T08:00:00Z

    private LanvazoLocationManager locations;

    @Before
    public void startSdk() throws Exception {
        SdkTestSupport.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The same manager instance that LanvazoClient hands out; each test gets a fresh SDK from
        // startSdk.
        locations = LanvazoClient.getLocationManager();
    }

    @Test
    public void trackingStoresFixesInBothHistoriesUntilStopped() throws Exception {
        locations.startTracking(60, 30);
        // The first two fixes lie about 0.0002 degrees apart, close enough to merge; the third is
        // in another city.
        track(37.3891, -5.9845, T0);
        track(37.3893, -5.9845, T0 + 60000);
        track(40.4168, -3.7038, T0 + 120000);
        assertTrue(locations.isTracking());

        // The raw history keeps every fix, oldest first, so index 2 is the Madrid one.
        List<LanvazoLocation> history = locations.getLocationHistory(null, null);
        assertEquals(3, history.size());
        assertEquals(40.4168, history.get(2).getLatitude(), 1e-9);
        // Merging joins the two nearby fixes into one entry spanning T0 to T0+60000 at their mean
        // latitude, (37.3891 + 37.3893) / 2 = 37.3892; Madrid stays separate, giving 2 entries.
        List<LanvazoLocation> merged = locations.getMergedLocationHistory(null, null);
        assertEquals(2, merged.size());
        assertEquals(new Date(T0), merged.get(0).getStartDate());
        assertEquals(new Date(T0 + 60000), merged.get(0).getEndDate());
        assertEquals(37.3892, merged.get(0).getLatitude(), 1e-6);
        // A range ending at T0+90000 excludes the fix at T0+120000, leaving the merged entry in
        // the merged history and two fixes in the raw history.
        List<LanvazoLocation> morning = locations.getMergedLocationHistory(new Date(T0), new Date(T0 + 90000));
        assertEquals(1, morning.size());
        assertEquals(new Date(T0), morning.get(0).getStartDate());
        assertEquals(2, locations.getLocationHistory(new Date(T0), new Date(T0 + 90000)).size());

        locations.stopTracking();
        // After stopTracking, a new fix is not stored, so the count stays 3.
        track(37.3891, -5.9845, T0 + 180000);
        assertFalse(locations.isTracking());
        assertEquals(3, locations.getLocationHistory(null, null).size());
    }

    @Test
    public void theBootReceiverRestartsTrackingThatWasOn() throws Exception {
        locations.startTracking(60, 30);
        // Runs the services that startTracking launched before the simulated reboot.
        SdkTestSupport.runStartedServices();
        // With every request dropped, this fix reaches no listener and the history stays empty.
        reboot();
        track(37.3891, -5.9845, T0);
        assertTrue(locations.getLocationHistory(null, null).isEmpty());

        // The boot broadcast re-registers tracking because it was on, so the next fix is stored.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        track(37.3891, -5.9845, T0 + 60000);
        assertEquals(1, locations.getLocationHistory(null, null).size());

        locations.stopTracking();
        // Tracking is off this time, so the boot broadcast starts nothing and the later fix is not
        // stored.
        reboot();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        track(37.3891, -5.9845, T0 + 3600000);
        assertEquals(1, locations.getLocationHistory(null, null).size());
    }

    @Test
    public void obtainCurrentLocationReturnsAFixFallingBackToTheNetwork() throws Exception {
        final Location[] found = new Location[1];
        LanvazoLocationManager.LanvazoLocationListener listener = new LanvazoLocationManager.LanvazoLocationListener() {
            @Override
            public void onGetCurrentLocation(Location location) {
                found[0] = location;
            }

            @Override
            public void onError(LanvazoException e) {
            }
        };
        // A GPS fix answers the request, and the fix is also added to the history.
        locations.obtainCurrentLocation(listener);
        giveFix(LocationManager.GPS_PROVIDER, 37.3891, -5.9845, T0);
        await(() -> found[0] != null);
        assertEquals(LocationManager.GPS_PROVIDER, found[0].getProvider());
        assertEquals(1, locations.getLocationHistory(null, null).size());

        found[0] = null;
        locations.obtainCurrentLocation(listener);
        // The first idle registers the request; then 11 seconds of main-looper time pass with no
        // GPS fix, after which the network fix is the one reported.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        giveFix(LocationManager.NETWORK_PROVIDER, 40.4168, -3.7038, T0 + 60000);
        await(() -> found[0] != null);
        assertEquals(LocationManager.NETWORK_PROVIDER, found[0].getProvider());
        // The network fix follows the GPS fix in the history at index 1.
        assertEquals(40.4168, locations.getLocationHistory(null, null).get(1).getLatitude(), 1e-9);
    }

    /** Gives Android's location manager a fix, once the requests made so far are in. */
    public static void giveFix(String provider, double latitude, double longitude, long time) {
        // Idling first lets pending requestLocationUpdates calls register, otherwise the simulated
        // fix would reach no listener.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(20);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        manager().simulateLocation(fix);
        // Idles again so listener callbacks posted to the main looper run before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A gps fix a minute after the last, then the services Android starts for it. */
    private static void track(double latitude, double longitude, long time) throws Exception {
        // Moves the main looper's clock on a minute, letting interval-based location requests come
        // due before the fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        giveFix(LocationManager.GPS_PROVIDER, latitude, longitude, time);
        SdkTestSupport.runStartedServices();
    }

    /** What a restart of the device drops: every location request. */
    private static void reboot() {
        // Every listener the shadow reports is removed through the real manager, as a restart
        // would leave none.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        for (android.location.LocationListener listener : manager().getLocationUpdateListeners()) {
            manager.removeUpdates(listener);
        }
    }

    private static org.robolectric.shadows.ShadowLocationManager manager() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }
}
