package com.lanvazo.platform.callbacks;

import com.lanvazo.platform.LanvazoException;

/**
 * Represents a generic callback for all Lanvazo calls.
 *
 */
public interface LanvazoCallback<T> {

	/**
	 * T is the result type each caller picks; errors always arrive as LanvazoException.
	 */
	void onSuccess(T result);

	void onFailure(LanvazoException e);
}
