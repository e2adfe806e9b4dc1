package com.lanvazo.platform.callbacks;

import com.lanvazo.platform.LanvazoException;

/**
 * Represents a generic callback for all Lanvazo Registration calls.
 */
public interface LanvazoRegistrationCallback {

	/**
	 * Success carries no result; only failure brings details, as a LanvazoException.
	 */
	void onSuccess();

	void onFailure(LanvazoException e);
}
