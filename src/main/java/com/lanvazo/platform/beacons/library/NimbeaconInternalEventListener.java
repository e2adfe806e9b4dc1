package com.lanvazo.platform.beacons.library;

/**
 * This interface is just for internal use
 */
interface NimbeaconInternalEventListener {

    /**
     * Called with each scanned beacon; not part of the public listeners.
     */
    void onEvent(ScannedBeacon currentBeacon);

}
