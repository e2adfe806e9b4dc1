/*
 * Callback contract that reports a beacon through one of four methods: immediate, near, far or
 * out.
 */
package com.lanvazo.platform.beacons.listener;

import com.lanvazo.platform.beacons.model.Nimbeacon;

public interface NimbeaconEventListener {
    void onImmediate(Nimbeacon nimbeacon);
    void onNear(Nimbeacon nimbeacon);
    void onFar(Nimbeacon nimbeacon);
    void onOut(Nimbeacon nimbeacon);
}
