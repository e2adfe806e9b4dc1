package com.lanvazo.platform.beacons.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.beacons.actions.NimbeaconActionCustom;
import com.lanvazo.platform.beacons.actions.NimbeaconActionMessage;
import com.lanvazo.platform.beacons.actions.NimbeaconActionTriggerMethod;
import com.lanvazo.platform.beacons.actions.NimbeaconActionUrl;
import com.lanvazo.platform.beacons.actions.NimbeaconEvent;
import com.lanvazo.platform.beacons.exceptions.NBAlreadyScanningException;
import com.lanvazo.platform.beacons.exceptions.NBBluetoothNotEnabledException;
import com.lanvazo.platform.beacons.exceptions.NBCannotConfigureWhileScanning;
import com.lanvazo.platform.beacons.exceptions.NBLibraryNotInitializedException;
import com.lanvazo.platform.beacons.exceptions.NBNoBeaconsToScanException;
import com.lanvazo.platform.beacons.exceptions.NBNoListenersDefined;
import com.lanvazo.platform.beacons.exceptions.NimbeaconException;
import com.lanvazo.platform.beacons.listener.NimbeaconActionListener;
import com.lanvazo.platform.beacons.listener.NimbeaconEventListener;
import com.lanvazo.platform.beacons.model.Nimbeacon;
import com.lanvazo.platform.beacons.model.NimbeaconAction;
import com.lanvazo.platform.beacons.model.NimbeaconRule;
import com.lanvazo.platform.callbacks.NimbeaconDownloadCallback;
import com.lanvazo.platform.callbacks.NimbeaconRuleDownloadCallback;
import com.lanvazo.platform.ws.RestClient;

import es.welvavia.lanvazo.common.responses.beacon.NimbeaconResponse;
import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Main Manager class for the Library.
 */
public class NimbeaconManager {

    /**
     * Tag for printing enabled or disabled by the toggleDebugMode method
     */
    private static final String TAG = "NimbeaconManager";

    /**
     * Millisegunds that it takes to determine that a beacon is out of range
     */
    private static final long TIMEOUT_MILLISECONDS = 20000;

    /**
     * Milliseconds that occur between checking for timeouts
     */
    private static final long TIME_BETWEEN_TIMEOUT_CHECKS = 10000;

    /**
     * Distance below which an Nimbeacon will be considered to be "NEAR"
     */
    private static final double DISTANCE_NEAR = 5.0;

    /**
     * Distance below which an Nimbeacon will be considered to be "IMMEDIATE"
     */
    private static final double DISTANCE_IMMEDIATE = 1.0;


    /**
     * Interval scanner for scanning
     */
    private NimbeaconScanner mNimbeaconScanner;

    /**
     * Boolean to check if the Library has been correctly initialised
     */
    private boolean mInitialized = false;

    /**
     * Application Context for the current Manager
     */
    private Context mContext;

    /**
     * Flag to determine if the library is searching
     */
    private boolean mScanning = false;

    /**
     * Flag for detecting if the user has correctly registered
     */
    private boolean mUserRegistered = false;

    /**
     * Flag for showing debug logs
     */
    private boolean mDebugMode = false;

    /**
     * Distance (in meters) specified by the developer that will let a beacon be considered as "NEAR"
     */
    private double mDistanceNear;

    /**
     * Distance (in meters) specified by the developer that will let a beacon be considered as "IMMEDIATE"
     */
    private double mDistanceImmediate;

    /**
     * Internal Callback that will be called by the Scanner upon seeing an Nimbeacon
     */
    private NimbeaconInternalEventListener mInternalEventListener = new NimbeaconInternalEventListener() {

        // Beacons missing from the local database are ignored. The status is stored in the cache
        // before dispatchActions runs, so dispatch sees this detection as the latest status.
        @Override
        public void onEvent(ScannedBeacon beacon) {
            //Looking the beacon up in the local database
            Nimbeacon b = NimbeaconDatabaseManager.getBeaconByUUID(beacon.getUuid());
            if (b == null) {
                logMessage("Detected beacon with UUID " + beacon.getUuid() + " that was NOT on the local database. Not doing anything else.");
            } else {
                logMessage("Detected beacon with UUID " + beacon.getUuid() + " with a distance of " + String.valueOf(beacon.getDistance()));
                //Adding the event to the beacons status Map
                String uuid = beacon.getUuid();
                //Adding the beacon into the map
                NimbeaconStatus newStatus = parseStatusFromBeacon(beacon);
                // The status goes in under the same UUID key that dispatchActions receives.
                NimbeaconCacheManager.getInstance().addBeaconStatus(uuid, newStatus);
                //Checking if there are actions to do with that beacon
                NimbeaconHelper.dispatchActions(uuid);
            }
        }
    };

    /**
     * Constructor for the manager
     *
     * @param context Context to make the NimbeaconManager
     */
    public NimbeaconManager(Context context) {
        // If init fails below, these defaults stay in place: mInitialized remains false and no
        // scanner is created.
        mInitialized = false;
        mScanning = false;
        mContext = context;
        mDistanceNear = DISTANCE_NEAR;
        mDistanceImmediate = DISTANCE_IMMEDIATE;

        // The exception is only printed. A device without BLE support still gets a manager, and
        // every method guarded by checkInitialized then throws NBLibraryNotInitializedException.
        try {
            init(mContext);
        } catch (NimbeaconException e) {
            e.printStackTrace();
        }
    }

    //////////////////////////
    //// INIT METHODS     ////
    //////////////////////////

    /**
     * Checks whether the library has been initialised
     *
     * @throws NBLibraryNotInitializedException Library not initialised
     */
    private void checkInitialized() throws NBLibraryNotInitializedException {
        if (!mInitialized) {
            throw new NBLibraryNotInitializedException();
        }
    }

    /**
     * Initialises the library
     *
     * @param context Context for the Manager
     * @throws NimbeaconException Library not supported by any of the devices
     */
    private void init(Context context) throws NimbeaconException {
        // The application context is kept instead of the caller's, so the manager does not hold on
        // to an Activity.
        mContext = context.getApplicationContext();

        //Checking if the Bluetooth and BLE are supported by the device
        NimbeaconUtils.checkSupport(context);

        // Set only after checkSupport returns without throwing.
        mInitialized = true;

        //Initialising Scanner
        mNimbeaconScanner = new NimbeaconScanner();
    }

    ////////////////////////////////
    //// BLUETOOTH METHODS     ////
    ////////////////////////////////

    /**
     * Checks the state of the Bluetooth service on the device
     *
     * @return True if the Bluetooth service is enabled
     */
    public boolean isBluetoothEnabled() {
        // Assumes the device has a Bluetooth adapter; getDefaultAdapter returns null on devices
        // without one, and this method is not guarded by checkInitialized.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Enables the Bluetooth service on the device
     *
     * @throws NBLibraryNotInitializedException Library not initialised
     */
    public void enableBluetooth() throws NBLibraryNotInitializedException {
        checkInitialized();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The request is asynchronous and its boolean result is ignored, so isBluetoothEnabled may
        // still report false right after this returns.
        bluetoothAdapter.enable();
    }

    /**
     * Disables the Bluetooth service on the device
     *
     * @throws NBLibraryNotInitializedException Library not initialised
     */
    public void disableBluetooth() throws NBLibraryNotInitializedException {
        checkInitialized();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Also asynchronous, with the result ignored. Disabling during a scan does not change
        // mScanning.
        bluetoothAdapter.disable();
    }

    ///////////////////////////
    //// DEBUG METHODS    ////
    ///////////////////////////

    /**
     * Enables or disables the current debug mode, if it is enabled, prints will appear on LogCat
     *
     * @param value Boolean value, if 'true', then debug mode will be set to 'true', else it will become 'false'
     */
    public void toggleDebugMode(Boolean value) {
        // A null Boolean throws NullPointerException when unboxed here.
        mDebugMode = value;
    }

    /**
     * Checks if debug mode is currently active.
     *
     * @return - True if it's active, false in other case
     */
    public boolean isDebug() {
        return mDebugMode;
    }

    ///////////////////////////
    //// BEACON METHODS   ////
    //////////////////////////

    private int counter;
    private int saved;

    /**
     * Downloads the beacons of the app and the rules of each beacon, and stores them locally
     *
     * @param nimbeaconDownloadCallback Download Callback
     */
    public void downloadBeaconsAndRules(final NimbeaconDownloadCallback nimbeaconDownloadCallback) {
        // counter holds the number of rule downloads still outstanding, and saved the number of
        // beacons stored. They are single fields, so overlapping calls share and reset them.
        counter = 0;
        saved = 0;
        RestClient.get().getBeaconsForApp(new Callback<NimbeaconResponse>() {
            @Override
            public void success(final NimbeaconResponse listLanvazoResponse, Response response) {
                logMessage("Beacons descargados : " + listLanvazoResponse.getData().size());
                counter = listLanvazoResponse.getData().size();
                // With no beacons there is nothing left to wait for, so success is reported
                // immediately with 0.
                if (counter == 0) {
                    nimbeaconDownloadCallback.onSuccess(counter);
                } else {
                    for (final Nimbeacon n : listLanvazoResponse.getData()) {
                        // One rule request is made per beacon. A beacon is saved only after its
                        // own rules arrive.
                        downloadBeaconRules(n.getIdBeacon(), new NimbeaconRuleDownloadCallback() {
                            @Override
                            public void onSuccess(List<NimbeaconRule> rule) {
                                // The rules become the beacon's action list before saving, so the
                                // stored beacon carries its actions.
                                n.setNimbeaconActionList(nimbeaconActionsRetrofitToNimbeaconActionsDTO(rule));
                                saveOrUpdateBeacon(n);
                                saved++;
                                counter--;
                                // The number of beacons saved is reported once, when the last
                                // rule download brings counter to zero.
                                if (counter == 0) {
                                    nimbeaconDownloadCallback.onSuccess(saved);
                                }
                            }

                            @Override
                            public void onFailure(LanvazoException failure) {
                                counter--;
                                // A beacon whose rules fail is not saved. If it was the last
                                // download, the beacons saved are reported, or the failure if
                                // none was.
                                if (counter == 0) {
                                    if (saved > 0) {
                                        nimbeaconDownloadCallback.onSuccess(saved);
                                    } else {
                                        nimbeaconDownloadCallback.onFailure(failure);
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Any Retrofit error on the beacon list is reported as NO_NETWORK, and no rules
                // are requested.
                nimbeaconDownloadCallback.onFailure(new LanvazoException(retrofitError.getMessage(),
                        LanvazoException.ErrorType.NO_NETWORK, retrofitError));
            }

        });

    }

    private void downloadBeaconRules(final String idBeacon, final NimbeaconRuleDownloadCallback nimbeaconDownloadCallback) {
        RestClient.get().getBeaconRulesForBeacon(idBeacon, new Callback<LanvazoResponse<List<NimbeaconRule>>>() {
            @Override
            public void success(LanvazoResponse<List<NimbeaconRule>> nimbeaconRules, Response response) {
                // The log line is written only when the beacon has at least one rule.
                if (nimbeaconRules.getData().size() > 0)
                    logMessage("Rules descargados : " + nimbeaconRules.getData().size() + " para el beacon " + idBeacon);
                nimbeaconDownloadCallback.onSuccess(nimbeaconRules.getData());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Rule download errors are also mapped to NO_NETWORK.
                nimbeaconDownloadCallback.onFailure(new LanvazoException(retrofitError.getMessage(),
                        LanvazoException.ErrorType.NO_NETWORK, retrofitError));
            }
        });
    }

    ///////////////////////////
    //// ACTION METHODS   ////
    //////////////////////////

    /**
     * Tells the NimbeaconManager to start searching for beacons nearby
     *
     * @param actionListener Action Callback for the search
     * @param eventListener  Event Callback for the search
     * @param clearCache     Deletes the HashMap status of the results
     * @throws NimbeaconException Specific Nimbeacon exception when the process cannot start
     */
    public void startSearching(NimbeaconActionListener actionListener,
                               NimbeaconEventListener eventListener, boolean clearCache)
            throws NimbeaconException {
        // The checks run in this order and stop at the first failure, so nothing is started or
        // changed unless all of them pass.
        checkInitialized();

        //Checking if the service is already searching
        if (mScanning) {
            throw new NBAlreadyScanningException();
        }

        //Checking if the bluetooth service is enabled
        if (!isBluetoothEnabled()) {
            throw new NBBluetoothNotEnabledException();
        }

        //Checking if there are beacons on local database to scan
        if (getLocalBeacons().size() == 0) {
            throw new NBNoBeaconsToScanException();
        }

        //Checking that there is at least one listener
        if (actionListener == null && eventListener == null) {
            throw new NBNoListenersDefined();
        }
        NimbeaconHelper.setListeners(actionListener, eventListener);
        // Clearing the cache empties all statuses and seeds it again from the local database. When
        // clearCache is false, statuses from earlier scans are kept.
        if (clearCache) {
            //If the cache needs to be cleared, it also needs to be filled with the database
            NimbeaconCacheManager.getInstance().clearMap();
            NimbeaconCacheManager.getInstance().initMap(getLocalBeacons());
        }

        //Setting the listeners
        NimbeaconHelper.setListeners(actionListener, eventListener);

        //Launching Scanning
        mNimbeaconScanner.startScanning(mInternalEventListener);
        //Checking for timeout
        logMessage("Launching scanning....");
        // new Handler() binds to the calling thread's Looper, so startSearching must be called
        // from a thread that has one. The timeout loop then runs on that thread.
        mHandler = new Handler();
        // The first check runs after this method returns, by which time mScanning is already true.
        // Each run reschedules itself every 10000 ms.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Nimbeacon> beacons = getLocalBeacons();
                Date currentDate = new Date();
                long currentTimestamp = currentDate.getTime();
                for (Nimbeacon beacon : beacons) {
                    // A value of -1 is skipped, so beacons without a recorded detection are never
                    // marked OUT.
                    long lastDetectionTimestamp = NimbeaconCacheManager.getInstance().getLastDetectionTimestamp(beacon.getUuid());
                    if (lastDetectionTimestamp != -1) {
                        // The rule is: more than 20000 ms since the last detection means OUT.
                        // Because checks run every 10000 ms, a beacon last seen at t=0 is marked
                        // OUT at some check between t=20 s and t=30 s.
                        if (currentTimestamp - lastDetectionTimestamp > TIMEOUT_MILLISECONDS) {
                            // A timeout is recorded as OUT with distance Double.MAX_VALUE and the
                            // current time as its timestamp.
                            NimbeaconCacheManager.getInstance().addBeaconStatus(beacon.getUuid(),
                                    new NimbeaconStatus(Double.MAX_VALUE, NimbeaconStatus.NimbeaconDistance.OUT, currentDate));
                            //Checking if there are actions to do with that beacon
                            NimbeaconHelper.dispatchActions(beacon.getUuid());
                        }
                    }
                }

                if (mScanning) {
                    mHandler.postDelayed(this, TIME_BETWEEN_TIMEOUT_CHECKS);
                }
            }
        });
        // Set last, after the scanner is started and the timeout loop is posted.
        mScanning = true;
    }

    /**
     * Stops scanning for beacons
     */
    public void stopSearching() {
        // Calling this when not scanning does nothing.
        if (mScanning) {
            mNimbeaconScanner.stopScanning();
            NimbeaconHelper.clearListeners();
            // The pending timeout check is removed, so a later startSearching runs a single loop.
            mHandler.removeCallbacksAndMessages(null);
            mScanning = false;
        }
    }

    /**
     * Checks whether the NimbeaconManager is scanning for beacons or not
     */
    public boolean isSearching() {
        return mScanning;
    }

    /**
     * Allows the developer to customize the distances for NEAR and IMMEDIATE distances, in the
     * ScannedBeacon Object
     *
     * @param distanceNear      New NEAR distance (in meters) that will classify a ScannedBeacon
     * @param distanceImmediate New IMMEDIATE distance (in meters) that will classify a ScannedBeacon
     */
    public void customizeDistances(double distanceNear, double distanceImmediate)
            throws NimbeaconException {
        // Thresholds may only change while scanning is stopped, so every status in one scan is
        // classified with the same values.
        if (mScanning) {
            throw new NBCannotConfigureWhileScanning();
        }

        // No validation is done. If distanceImmediate is at least distanceNear, no reading is ever
        // classified as NEAR.
        mDistanceNear = distanceNear;
        mDistanceImmediate = distanceImmediate;
    }

    //////////////////////////////////
    /////// DATABASE METHODS     ////
    //////////////////////////////////


    /**
     * Converts the downloaded rules into actions; returns null if a rule has an unknown action type
     */
    public List<NimbeaconAction> nimbeaconActionsRetrofitToNimbeaconActionsDTO(List<NimbeaconRule> nimbeaconRulesR) {
        List<NimbeaconAction> nimbeaconActionsDTO = new ArrayList<NimbeaconAction>();
        for (NimbeaconRule nimbeaconRule : nimbeaconRulesR) {

            // The action type comes from the rule's action name. Each action's event type comes
            // from the trigger name, mapped through toMyEnum.
            switch (nimbeaconRule.getAction().getName()) {
                case "MESSAGE_ACTION": {
                    // Message and URL actions also carry the rule name. Custom and trigger-method
                    // actions receive only the action value.
                    nimbeaconActionsDTO.add(new NimbeaconActionMessage(nimbeaconRule.getIdBeaconTriggerRule().intValue(),
                            NimbeaconAction.NimbeaconActionType.MESSAGE,
                            new NimbeaconEvent(NimbeaconEvent.NimbeaconEventType.toMyEnum(nimbeaconRule.getTrigger().getName())),
                            nimbeaconRule.getName(), nimbeaconRule.getActionValue()));
                    break;
                }
                case "URL_ACTION": {
                    // Every URL action is typed as WEBSITE, whatever its value.
                    nimbeaconActionsDTO.add(new NimbeaconActionUrl(nimbeaconRule.getIdBeaconTriggerRule().intValue(),
                            NimbeaconAction.NimbeaconActionType.URL,
                            new NimbeaconEvent(NimbeaconEvent.NimbeaconEventType.toMyEnum(nimbeaconRule.getTrigger().getName())),
                            nimbeaconRule.getName(), nimbeaconRule.getActionValue(), NimbeaconActionUrl.UrlType.WEBSITE));
                    break;
                }
                case "CUSTOM_ACTION": {
                    nimbeaconActionsDTO.add(new NimbeaconActionCustom(nimbeaconRule.getIdBeaconTriggerRule().intValue(),
                            NimbeaconAction.NimbeaconActionType.CUSTOM,
                            new NimbeaconEvent(NimbeaconEvent.NimbeaconEventType.toMyEnum(nimbeaconRule.getTrigger().getName())),
                            nimbeaconRule.getActionValue()));
                    break;
                }
                case "TRIGGERMETHOD_ACTION": {
                    nimbeaconActionsDTO.add(new NimbeaconActionTriggerMethod(nimbeaconRule.getIdBeaconTriggerRule().intValue(),
                            NimbeaconAction.NimbeaconActionType.TRIGGERMETHOD,
                            new NimbeaconEvent(NimbeaconEvent.NimbeaconEventType.toMyEnum(nimbeaconRule.getTrigger().getName())),
                            nimbeaconRule.getActionValue()));
                    break;
                }
                default: {
                    return null;
                }
            }
            // An ON_STAY rule's trigger value is the stay in seconds
            if (NimbeaconEvent.NimbeaconEventType.toMyEnum(nimbeaconRule.getTrigger().getName()) == NimbeaconEvent.NimbeaconEventType.ON_STAY) {
                nimbeaconActionsDTO.get(nimbeaconActionsDTO.size() - 1).getEvent().setDuration(Integer.valueOf(nimbeaconRule.getTriggerValue()));
            }
        }
        return nimbeaconActionsDTO;
    }

    /**
     * Deletes the beacon in the local database with that UUID
     *
     * @param idBeacon UUID of the beacon
     */
    public void deleteBeacon(String idBeacon) {
        NimbeaconDatabaseManager.deleteBeacon(idBeacon);
    }

    /**
     * Adds a beacon to the database, or updates it if already exists
     *
     * @param beacon new beacon
     */
    public void saveOrUpdateBeacon(Nimbeacon beacon) {
        NimbeaconDatabaseManager.saveOrUpdateBeacon(beacon);
    }

    /**
     * Clears the actions assigned to a beacon
     *
     * @param uuid uuid from the beacon
     */
    public void clearBeaconActions(String uuid) {
        NimbeaconDatabaseManager.clearBeaconActions(uuid);
    }

    /**
     * Gives a list of all the actions assigned in a beacon
     *
     * @param uuid Uuid of the beacon
     * @return List of actions assigned
     */
    public List<NimbeaconAction> getBeaconActions(String uuid) {
        return NimbeaconDatabaseManager.getActionsFromBeacon(uuid);
    }

    /**
     * Gets a list of all the beacons in the local database
     *
     * @return List of all the beaons
     */
    public List<Nimbeacon> getLocalBeacons() {
        return NimbeaconDatabaseManager.getAllDTOBeacons();
    }

    /**
     * Clears the local database
     */
    public void clearLocalBeacons() {
        NimbeaconDatabaseManager.clearLocalBeacons();
    }

    /////////////////////////////
    //// AUXILIARY METHODS   ////
    ////////////////////////////

    private Handler mHandler;

    /**
     * Parses a ScannedBeacon object into a proper NimbeaconStatus object
     *
     * @param b Beacon object
     * @return State object for the Beacon
     */
    private NimbeaconStatus parseStatusFromBeacon(ScannedBeacon b) {
        NimbeaconStatus status = new NimbeaconStatus();
        status.setDistance(b.getDistance());

        // Both bounds are inclusive. With the defaults 1.0 and 5.0: 0.8 m and 1.0 m give
        // IMMEDIATE, 3.2 m and 5.0 m give NEAR, and 7.0 m gives FAR.
        if (b.getDistance() <= mDistanceImmediate) {
            status.setDistanceType(NimbeaconStatus.NimbeaconDistance.IMMEDIATE);
        } else if (b.getDistance() <= mDistanceNear) {
            status.setDistanceType(NimbeaconStatus.NimbeaconDistance.NEAR);
        } else {
            status.setDistanceType(NimbeaconStatus.NimbeaconDistance.FAR);
        }

        // The scanner's capture time is used rather than the time of parsing, which keeps timeout
        // comparisons tied to when the beacon was actually seen.
        status.setTimestamp(b.getTimeStamp());
        return status;
    }

    /**
     * Function that serves as a filter for logs, to avoid long lines in code with if (mDebugMode)
     *
     * @param message The message for the Log.d
     */
    private void logMessage(String message) {
        // Messages are dropped entirely unless debug mode is on.
        if (mDebugMode) {
            Log.d(TAG, message);
        }
    }
}
