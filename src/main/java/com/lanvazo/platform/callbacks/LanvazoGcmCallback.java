/*
 * Delivers either the obtained registration token string or a LanvazoException.
 */
package com.lanvazo.platform.callbacks;

import com.lanvazo.platform.LanvazoException;

public interface LanvazoGcmCallback {

	void onSuccess(String registrationToken);

	void onFailure(LanvazoException exception);
}
