/*
 * Receives the int outcome of a Nimbeacon download, or a LanvazoException.
 */
package com.lanvazo.platform.callbacks;

import com.lanvazo.platform.LanvazoException;

public interface NimbeaconDownloadCallback {

	void onSuccess(int nimbeacons);

	void onFailure(LanvazoException e);
}
