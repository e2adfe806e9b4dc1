/*
 * Callback contract with one method per action kind, so a receiver handles custom, URL and message
 * actions through separate typed entry points, each given the matching action object.
 */
package com.lanvazo.platform.beacons.listener;

import com.lanvazo.platform.beacons.actions.NimbeaconActionCustom;
import com.lanvazo.platform.beacons.actions.NimbeaconActionMessage;
import com.lanvazo.platform.beacons.actions.NimbeaconActionUrl;

public interface NimbeaconActionListener {
    void onCustomAction(NimbeaconActionCustom nimbeaconActionCustom);
    void onUrlAction(NimbeaconActionUrl nimbeaconActionUrl);
    void onMessageAction(NimbeaconActionMessage nimbeaconActionMessage);
}
