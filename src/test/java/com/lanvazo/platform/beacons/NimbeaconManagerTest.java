package com.lanvazo.platform.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.SdkTestSupport;
import com.lanvazo.platform.beacons.actions.NimbeaconActionCustom;
import com.lanvazo.platform.beacons.actions.NimbeaconActionMessage;
import com.lanvazo.platform.beacons.actions.NimbeaconActionUrl;
import com.lanvazo.platform.beacons.actions.NimbeaconEvent;
import com.lanvazo.platform.beacons.exceptions.NBAlreadyScanningException;
import com.lanvazo.platform.beacons.exceptions.NBBluetoothNotEnabledException;
import com.lanvazo.platform.beacons.exceptions.NBCannotConfigureWhileScanning;
import com.lanvazo.platform.beacons.exceptions.NBLibraryNotInitializedException;
import com.lanvazo.platform.beacons.exceptions.NBNoBeaconsToScanException;
import com.lanvazo.platform.beacons.exceptions.NBNoListenersDefined;
import com.lanvazo.platform.beacons.exceptions.NimbeaconException;
import com.lanvazo.platform.beacons.library.NimbeaconDatabaseManager;
import com.lanvazo.platform.beacons.library.NimbeaconManager;
import com.lanvazo.platform.beacons.library.NimbeaconStatus;
import com.lanvazo.platform.beacons.library.NimbeaconStatusContainer;
import com.lanvazo.platform.beacons.listener.NimbeaconActionListener;
import com.lanvazo.platform.beacons.listener.NimbeaconEventListener;
import com.lanvazo.platform.beacons.model.Nimbeacon;
import com.lanvazo.platform.beacons.model.NimbeaconAction;
import com.lanvazo.platform.callbacks.NimbeaconDownloadCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.lanvazo.LanvazoServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NimbeaconManagerTest {

    private static final String TOWN_HALL = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";
    private static final String MUSEUM = "B9407F30-F5F8-466E-AFF9-25556B57FE6D";
    /** The tx power that the advertisements carry, the rssi at one metre. */
    private static final int TX = -59;

    /**
     * Kept so a test can make the server fail rules or read back the rules logged for a user.
     */
    private LanvazoServer server;
    private NimbeaconManager manager;
    /**
     * The calls the Recorder has seen since the last assertSeen, in arrival order.
     */
    private final List<String> seen = new ArrayList<>();
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        // The Bluetooth and Bluetooth LE features are switched on before the SDK starts, so the
        // beacon manager is created on a device that has them.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        server = SdkTestSupport.start();
        manager = LanvazoClient.getBeaconManager();
    }

    @Test
    public void downloadStoresTheServersBeaconsWithTheirActionsAndDeleteRemovesThem() throws Exception {
        assertEquals(2, download());

        List<String> uuids = new ArrayList<>();
        for (Nimbeacon beacon : manager.getLocalBeacons()) {
            uuids.add(beacon.getUuid());
        }
        // The UUIDs are sorted because the order of getLocalBeacons is not what is being tested.
        Collections.sort(uuids);
        assertEquals(Arrays.asList(MUSEUM, TOWN_HALL), uuids);
        List<String> actions = new ArrayList<>();
        for (NimbeaconAction action : manager.getBeaconActions(TOWN_HALL)) {
            actions.add(action.getClass().getSimpleName() + " " + action.getIdBeaconTriggerRule() + " "
                    + action.getEvent().getEventType() + " " + action.getEvent().getDuration());
        }
        // Each action shows its class, rule id, event type and duration. Only the ON_STAY rule 9
        // has a duration (2); the others have null.
        assertEquals(Arrays.asList("NimbeaconActionMessage 7 ON_ENTER null", "NimbeaconActionUrl 8 ON_FAR null",
                "NimbeaconActionCustom 9 ON_STAY 2", "NimbeaconActionMessage 10 ON_EXIT null"), actions);
        assertEquals(3, manager.getBeaconActions(MUSEUM).size());

        // Deleting a beacon also removes its actions, and clearLocalBeacons removes what is left.
        manager.deleteBeacon(MUSEUM);
        assertEquals(1, manager.getLocalBeacons().size());
        assertTrue(manager.getBeaconActions(MUSEUM).isEmpty());
        manager.clearLocalBeacons();
        assertTrue(manager.getLocalBeacons().isEmpty());
    }

    @Test
    public void startSearchingRefusesInTheOrderOfItsChecksAndScansOtherwise() throws Exception {
        // The checks run in this order: Bluetooth enabled, then local beacons present, then
        // listeners given. Each refusal here passes null listeners, so only the condition being
        // tested can fail.
        expectRefusal(NBBluetoothNotEnabledException.class, null);
        manager.enableBluetooth();
        expectRefusal(NBNoBeaconsToScanException.class, null);
        download();
        expectRefusal(NBNoListenersDefined.class, null);

        manager.startSearching(recorder, recorder, true);
        assertTrue(manager.isSearching());
        // A running scan registers exactly one LE scan callback with the adapter, and
        // stopSearching removes it.
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
        expectRefusal(NBAlreadyScanningException.class, recorder);
        try {
            // Distances cannot be changed while scanning, so NBCannotConfigureWhileScanning is
            // expected.
            manager.customizeDistances(3, 0.5);
            fail("distances change while scanning");
        } catch (NBCannotConfigureWhileScanning expected) {
        }

        manager.stopSearching();
        assertFalse(manager.isSearching());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        // A device without Bluetooth LE gets a manager that refuses everything
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        // The manager is built after Bluetooth LE is turned off, because it reads that feature
        // when it is created and then refuses to start.
        manager = new NimbeaconManager(RuntimeEnvironment.getApplication());
        expectRefusal(NBLibraryNotInitializedException.class, recorder);
    }

    @Test
    public void aVisitGivesZoneEventsAndTheRulesActionsAndLogsThemForTheUser() throws Exception {
        // The user is registered first because the fired rules are logged for ana on the server.
        SdkTestSupport.register("ana");
        download();
        manager.enableBluetooth();
        manager.startSearching(recorder, recorder, true);
        // Lets the main looper run any pending start-up work before the first advertisement
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // A UUID with each 'B' replaced by 'C' matches no downloaded beacon. Together with the
        // non-beacon record below, it is expected to produce no call at all.
        advertise(MUSEUM.replace('B', 'C'), TX - 6);
        byte[] notABeacon = {2, 1, 6, 5, 9, 'L', 'a', 'm', 'p'};
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D0:F0:18:00:00:99"), TX, notABeacon);
        assertTrue(seen.isEmpty());

        // 2 m away
        advertise(TOWN_HALL, TX - 6);
        // At rssi -65 (TX - 6), the town hall gives a near event, and its ON_ENTER rule 7 fires.
        assertSeen("near 12", "message 7 Welcome to the town hall");
        // 10 m away
        advertise(TOWN_HALL, TX - 20);
        // At rssi -79 (TX - 20), it turns far, and the ON_FAR rule 8 fires.
        assertSeen("far 12", "url 8 http://api.city-guide.example/map/square");
        // Waits 2 seconds, the duration of the ON_STAY rule 9. The next far sighting fires rule 8
        // again and then rule 9.
        Thread.sleep(2000);
        advertise(TOWN_HALL, TX - 20);
        assertSeen("url 8 http://api.city-guide.example/map/square", "custom 9 visit:town-hall");
        // The stay action fires once a visit
        advertise(TOWN_HALL, TX - 20);
        // Rule 9 does not fire again on this visit, while rule 8 fires on every far sighting.
        assertSeen("url 8 http://api.city-guide.example/map/square");

        // The town hall unseen for longer than the timeout, until the next check
        Thread.sleep(20100);
        // After 20.1 seconds without a sighting of the town hall, the museum is seen at -65 and
        // gives near 13 with its rules 20 and 22.
        advertise(MUSEUM, TX - 6);
        assertSeen("near 13", "url 20 http://api.city-guide.example/museum/hours", "custom 22 audioguide:museum");
        // The town hall's out event and its ON_EXIT rule 10 only come once the main looper has
        // moved on by 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSeen("out 12", "message 10 Thanks for your visit");
        // The rules logged on the server follow the firing order above: 7, 8, 8, 9, 8, 20, 22, 10.
        assertEquals(Arrays.asList(7, 8, 8, 9, 8, 20, 22, 10), server.beacons().loggedRules("ana"));
    }

    @Test
    public void aFiredStayActionIsDisabledByItsDurationUntilTheBeaconsExitEnablesIt() throws Exception {
        download();
        // Disabling with a duration of 5 leaves the stay action enabled, while 2, rule 9's
        // duration, disables it.
        NimbeaconDatabaseManager.disableStayAction(TOWN_HALL, 5);
        assertEquals(1, stayActions());
        NimbeaconDatabaseManager.disableStayAction(TOWN_HALL, 2);
        assertEquals(0, stayActions());
        // A disabled stay action still appears in getBeaconActions. Only the lookup by ON_STAY
        // type drops it.
        assertEquals(4, manager.getBeaconActions(TOWN_HALL).size());
        NimbeaconDatabaseManager.enableStayActions(TOWN_HALL);
        assertEquals(1, stayActions());
    }

    @Test
    public void aDownloadCountsOnlyTheBeaconsWhoseRulesArrivedAndFailsWhenNoneDid() throws Exception {
        // With the museum's (id 13) rules failing, only the town hall is counted and stored.
        server.beacons().failRules("13");
        assertEquals(1, download());
        assertEquals(1, manager.getLocalBeacons().size());
        assertEquals(TOWN_HALL, manager.getLocalBeacons().get(0).getUuid());

        manager.clearLocalBeacons();
        // The test then expects onFailure and no stored beacons, which is the case where no
        // beacon's rules arrive.
        server.beacons().failRules("12");
        final LanvazoException[] failure = {null};
        manager.downloadBeaconsAndRules(new NimbeaconDownloadCallback() {
            @Override
            public void onSuccess(int nimbeacons) {
                throw new AssertionError("succeeded with " + nimbeacons);
            }

            @Override
            public void onFailure(LanvazoException e) {
                failure[0] = e;
            }
        });
        SdkTestSupport.await(() -> failure[0] != null);
        assertTrue(manager.getLocalBeacons().isEmpty());
    }

    @Test
    public void theOnlyStatusInsideTheZoneIsTheLastInsideOne() {
        NimbeaconStatusContainer container = new NimbeaconStatusContainer();
        NimbeaconStatus near = new NimbeaconStatus(2, NimbeaconStatus.NimbeaconDistance.NEAR, new Date());
        container.addStatus(near);
        // With a single NEAR status added, getLastInsideStatus returns that same object.
        assertSame(near, container.getLastInsideStatus());
    }

    private int stayActions() {
        return NimbeaconDatabaseManager.getActionsByUUIDAndType(TOWN_HALL, NimbeaconEvent.NimbeaconEventType.ON_STAY).size();
    }

    private int download() throws Exception {
        // -1 marks a callback that has not come yet, since a successful count is never negative.
        // onFailure throws so that a failed download fails the test.
        final int[] count = {-1};
        manager.downloadBeaconsAndRules(new NimbeaconDownloadCallback() {
            @Override
            public void onSuccess(int nimbeacons) {
                count[0] = nimbeacons;
            }

            @Override
            public void onFailure(LanvazoException e) {
                throw new AssertionError(e);
            }
        });
        SdkTestSupport.await(() -> count[0] != -1);
        return count[0];
    }

    private void expectRefusal(Class<? extends NimbeaconException> refusal, Recorder listener) {
        try {
            // Both listeners are the same object or both null, so the passed argument decides
            // whether the listener check is reached.
            manager.startSearching(listener, listener, true);
            fail("started without " + refusal.getSimpleName());
        } catch (NimbeaconException e) {
            // The exact class is compared, not a subclass, so each check's own exception must
            // surface.
            assertEquals(refusal, e.getClass());
        }
    }

    /** Hands the scanner an iBeacon advertisement of that UUID, as the radio would. */
    private void advertise(String uuid, int rssi) {
        // A 30-byte record. The UUID's 32 hex digits are parsed pairwise into bytes 9 to 24, and
        // the last byte carries TX as the tx power.
        byte[] record = new byte[30];
        System.arraycopy(new byte[]{2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15}, 0, record, 0, 9);
        String hex = uuid.replace("-", "");
        for (int i = 0; i < 16; i++) {
            record[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        record[26] = 12;
        record[28] = 1;
        record[29] = (byte) TX;
        // The record is delivered straight to the one registered scan callback, from the same
        // device address each time.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D0:F0:18:00:00:12"), rssi, record);
    }

    /** What the listeners were told since the last check, once its logs reached the server. */
    private void assertSeen(String... expected) throws Exception {
        assertEquals(Arrays.asList(expected), seen);
        seen.clear();
        // Waits until the pending action log is empty, so what the listeners were told has also
        // been logged on the server.
        SdkTestSupport.await(() -> NimbeaconDatabaseManager.getPendingActionLog().isEmpty());
    }

    /**
     * Writes each listener call into seen as "kind id detail". Actions use their rule id, and zone
     * events use the beacon's id.
     */
    private class Recorder implements NimbeaconActionListener, NimbeaconEventListener {
        @Override
        public void onCustomAction(NimbeaconActionCustom action) {
            seen.add("custom " + action.getIdBeaconTriggerRule() + " " + action.getValue());
        }

        @Override
        public void onUrlAction(NimbeaconActionUrl action) {
            seen.add("url " + action.getIdBeaconTriggerRule() + " " + action.getUrl());
        }

        @Override
        public void onMessageAction(NimbeaconActionMessage action) {
            seen.add("message " + action.getIdBeaconTriggerRule() + " " + action.getMessage());
        }

        @Override
        public void onImmediate(Nimbeacon nimbeacon) {
            seen.add("immediate " + nimbeacon.getIdBeacon());
        }

        @Override
        public void onNear(Nimbeacon nimbeacon) {
            seen.add("near " + nimbeacon.getIdBeacon());
        }

        @Override
        public void onFar(Nimbeacon nimbeacon) {
            seen.add("far " + nimbeacon.getIdBeacon());
        }

        @Override
        public void onOut(Nimbeacon nimbeacon) {
            seen.add("out " + nimbeacon.getIdBeacon());
        }
    }
}
