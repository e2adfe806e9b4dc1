/*
 * Reports whether the device has a connected mobile or Wi-Fi network, using a static application
 * context that init must set first.
 */
package com.lanvazo.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvazo.platform.LanvazoLogger;

public abstract class Utils {

	private final static String TAG = "Utils";
	private static Context sContext;
	

	/**
	 * This method needs to be called before any other method in order to initialize the context.
	 */
	public static void init(Context context) {
		// Stores the application context rather than the one passed in, so the static field does
		// not keep an activity alive.
		sContext = context.getApplicationContext();
	}
		
	public static boolean isNetworkOnline() {
		boolean status = false;
		try{
			// If init was never called, sContext is null; the resulting exception is caught below
			// and the method returns false.
			ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if(netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
				status= true;
			}else {
				// Wi-Fi is checked only when mobile is absent or not connected, and either being
				// connected gives true.
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
					status= true;
			}
		}catch(Exception e){
			LanvazoLogger.logGeneric(TAG, "Error while determining if there is a network connection active");
			return false;
		}
		return status;
	}
}
