package com.lanvazo.platform;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.lanvazo.platform.location.LanvazoLocationManager;

public final class LanvazoBroadcastReceiver extends WakefulBroadcastReceiver {

	private static final String TAG = "LanvazoBroadcastReceiver";

	/** {@inheritDoc} */
	@Override
	public void onReceive(Context context, Intent intent) {

				//Initialize the LanvazoClient if it hasn't been yet
		try {
			// Must run first: getLocationManager below throws LanvazoRuntimeException if the
			// client was never initialized.
			LanvazoClient.init(context);

			LanvazoLogger.logMethodEnter(TAG, "onReceive", intent.getAction());

		} catch (LanvazoException e) {
			// On failed initialization the result code is set to -1 and nothing else is done.
			setResultCode(-1);
			LanvazoLogger.logMethodError(TAG, "onReceive", e.getMessage());
			return;
		}

		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){

			LanvazoLocationManager locationManager = LanvazoClient.getLocationManager();

			//If tracking was active, re-start it
			if(locationManager.isTracking()){
				// After boot, tracking is restarted only when the location manager still reports
				// it as active.
				locationManager.startTracking();
			}
		}
	}
}
