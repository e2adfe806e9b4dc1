package com.lanvazo.platform.beacons.library;

import android.bluetooth.BluetoothDevice;

import java.util.Date;
import java.util.Locale;

/**
 * One Bluetooth LE advertisement as the scanner received it. An iBeacon record gives its UUID,
 * major, minor and calibrated tx power; any other record leaves the UUID null.
 */
public class ScannedBeacon {

    private BluetoothDevice device;
    private String uuid;
    private int major;
    private int minor;
    private double distance;
    private long timestamp;

    public ScannedBeacon(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.timestamp = timestamp;
        // The iBeacon prefix 0x02 0x15 follows the manufacturer's company id a few bytes in
        for (int s = 2; scanRecord != null && s <= 5 && s + 24 < scanRecord.length; s++) {
            if ((scanRecord[s + 2] & 0xff) == 0x02 && (scanRecord[s + 3] & 0xff) == 0x15) {
                StringBuilder hex = new StringBuilder();
                for (int i = s + 4; i < s + 20; i++) {
                    hex.append(String.format(Locale.US, "%02X", scanRecord[i] & 0xff));
                }
                hex.insert(20, '-').insert(16, '-').insert(12, '-').insert(8, '-');
                uuid = hex.toString();
                major = ((scanRecord[s + 20] & 0xff) << 8) | (scanRecord[s + 21] & 0xff);
                minor = ((scanRecord[s + 22] & 0xff) << 8) | (scanRecord[s + 23] & 0xff);
                int txPower = scanRecord[s + 24];
                // Log-distance path loss: tx power is the rssi at one metre
                distance = Math.pow(10d, (txPower - rssi) / 20d);
                break;
            }
        }
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public String getUuid() {
        return uuid;
    }

    public double getDistance() {
        return distance;
    }

    public Date getTimeStamp() {
        return new Date(timestamp);
    }
}
