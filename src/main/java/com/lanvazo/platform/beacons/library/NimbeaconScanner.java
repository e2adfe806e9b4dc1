package com.lanvazo.platform.beacons.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.util.Log;

/**
 * Class for scanning of Bluetooth Low Energy devices
 */
public class NimbeaconScanner {

    /**
     * Log tag information
     */
    private String BEACON_SCANNER = "NimbeaconScanner";

    /**
     * NimbeaconInternalEventListener for detecting Beacons, calls onEvent() from NimbeaconManager
     */
    private NimbeaconInternalEventListener mInternalEventListener;

    /**
     * Boolean flag that determines if the scan is running
     */
    private boolean mScanning;

    /**
     * Callback implemented for Bluetooth Low Energy scans (API level 18 on)
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        // Receives every BLE advertisement, not just known beacons. Filtering against the local
        // database happens in the manager's listener.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Creating nimbeacon
            ScannedBeacon beacon = new ScannedBeacon(device, rssi, scanRecord, System.currentTimeMillis());
            // This line always logs, whatever the manager's debug mode.
            Log.d(BEACON_SCANNER, "ScannedBeacon " + beacon.getName() + ", UUID : " + beacon.getUuid() + " found at " + beacon.getDistance() + " m");
            mInternalEventListener.onEvent(beacon);
        }
    };


    /**
     * Bluetooth Adapter used for the scan
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Constructor for the scanner, It's recommended to call this constructor if the support
     * for Bluetooth Low Energy has been checked with NimbeaconUtils
     */
    public NimbeaconScanner() {
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Starts scanning
     *
     * @param listener Custom listener defined by the NimbeaconManager.
     */
    public void startScanning(NimbeaconInternalEventListener listener) {
        // The listener is assigned before the scan starts, because the callback can fire as soon
        // as startLeScan is called.
        mInternalEventListener = listener;
        mScanning = true;
        // Below API 18 no scan is started, yet mScanning is still set and the start is still
        // logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
        Log.d(BEACON_SCANNER, "Starting BLE Scanner");

    }

    /**
     * Force Scan to stop
     */
    public void stopScanning() {
        mScanning = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        Log.d(BEACON_SCANNER, "Stopping BLE Scanner");
    }
}
