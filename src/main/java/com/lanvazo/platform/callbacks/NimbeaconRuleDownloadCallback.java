/*
 * Receives the downloaded list of NimbeaconRule objects on success, or a LanvazoException on
 * failure.
 */
package com.lanvazo.platform.callbacks;

import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.beacons.model.NimbeaconRule;

import java.util.List;

public interface NimbeaconRuleDownloadCallback {

	void onSuccess(List<NimbeaconRule> beaconRules);

	void onFailure(LanvazoException e);
}
