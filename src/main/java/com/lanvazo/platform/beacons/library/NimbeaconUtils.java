/*
 * Runs the device checks that must pass before beacon scanning and reports each failed requirement
 * as its own NimbeaconException subtype, so the caught type tells which one is missing.
 */
package com.lanvazo.platform.beacons.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanvazo.platform.beacons.exceptions.NBBleNotSupportedException;
import com.lanvazo.platform.beacons.exceptions.NBBluetoothNotSupportedException;
import com.lanvazo.platform.beacons.exceptions.NBLowAndroidVersionException;
import com.lanvazo.platform.beacons.exceptions.NimbeaconException;

/**
 * Checks that the device can scan for beacons.
 */
class NimbeaconUtils {

    /**
     * Returns normally only if all three checks pass; they run in order (OS level, Bluetooth,
     * Bluetooth LE) and the first failure throws, so a device lacking Bluetooth altogether gets
     * NBBluetoothNotSupportedException, never the LE one.
     */
    static void checkSupport(Context context) throws NimbeaconException {
        // Bluetooth LE scanning arrived with Android 4.3
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            throw new NBLowAndroidVersionException();
        }
        PackageManager packageManager = context.getPackageManager();
        // A null default adapter and a missing FEATURE_BLUETOOTH are treated alike, as no
        // Bluetooth.
        if (BluetoothAdapter.getDefaultAdapter() == null
                || !packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            throw new NBBluetoothNotSupportedException();
        }
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            throw new NBBleNotSupportedException();
        }
    }
}
