package com.lanvazo.platform.callbacks;

import com.lanvazo.platform.LanvazoException;

/**
 * Represents a generic callback for all Lanvazo calls to web services.
 *
 */
public interface LanvazoWebServiceCallback {

	/**
	 * The result is an untyped Object, so callers must cast it to the type they expect.
	 */
	void onSuccess(Object result);

	void onFailure(LanvazoException e);
}
