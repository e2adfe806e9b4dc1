package com.lanvazo.platform;

import android.util.Log;

/**
 * Every method writes only while LanvazoClient.isDebugMode() is true, under the single tag
 * "lanvaZo Platform".
 */
public class LanvazoLogger {
	
	private static final String TAG = "lanvaZo Platform";
	
	/**
	 * Logs method entering
	 * @param className Name of the class
	 * @param methodName Name of the method
	 */
	public static void logMethodEnter(String className, String methodName){
		// The debug flag needs no init, so logging is safe before LanvazoClient.init.
		if(LanvazoClient.isDebugMode()) {
			// Example: ("LanvazoClient", "init") logs ">>> [LanvazoClient] Enter init".
			Log.i(TAG, ">>> [" + className + "] Enter " + methodName);
		}
	}
	
	/**
	 * Logs method entering
	 * @param className Name of the class
	 * @param methodName Name of the method
	 * @param description Description associated to the log message
	 */
	public static void logMethodEnter(String className, String methodName, String description){
		if(LanvazoClient.isDebugMode()) {
			Log.i(TAG, ">>> [" + className + "] Enter " + methodName + ": " + description);
		}
	}
	
	/**
	 * Logs method exit
	 * @param className Name of the class
	 * @param methodName Name of the method
	 */
	public static void logMethodExit(String className, String methodName){
		if(LanvazoClient.isDebugMode()) {
			// Exit lines start with "<<<", error lines with "!!!" at error level, and generic
			// lines with "***" at debug level.
			Log.i(TAG, "<<< [" + className + "] Exit " + methodName);
		}
	}
	
	/**
	 * Logs method exit
	 * @param className Name of the class
	 * @param methodName Name of the method
	 * @param description Description associated to the log message
	 */
	public static void logMethodExit(String className, String methodName, String description){
		if(LanvazoClient.isDebugMode()) {
			Log.i(TAG, "<<< [" + className + "] Exit " + methodName + ": " + description);
		}
	}
	
	/**
	 * Logs method error
	 * @param className Name of the class
	 * @param methodName Name of the method
	 */
	public static void logMethodError(String className, String methodName){
		if(LanvazoClient.isDebugMode()) {
			Log.e(TAG, "!!! [" + className + "] Error " + methodName);
		}
	}
	
	/**
	 * Logs method error
	 * @param className Name of the class
	 * @param methodName Name of the method
	 * @param description Description associated to the log message
	 */
	public static void logMethodError(String className, String methodName, String description){
		if(LanvazoClient.isDebugMode()) {
			Log.e(TAG, "!!! [" + className + "] Error " + methodName + ": " + description);
		}
	}
	
	/**
	 * Logs generic information
	 * @param className Name of the class
	 * @param description Description associated to the log message
	 */
	public static void logGeneric(String className, String description){
		if(LanvazoClient.isDebugMode()) {
			Log.d(TAG, "*** [" + className + "] " + description);
		}
	}

	/**
	 * Logs generic information
	 * @param description Description associated to the log message
	 */
	public static void logGeneric(String description){
		if(LanvazoClient.isDebugMode()) {
			Log.d(TAG, "*** " + description);
		}
	}

	/**
	 * Logs a generic error
	 * @param className Name of the class
	 * @param description Description associated to the log message
	 */
	public static void logGenericError(String className, String description){
		if(LanvazoClient.isDebugMode()) {
			Log.e(TAG, "!!! [" + className + "] " + description);
		}
	}

	/**
	 * Logs a generic error
	 * @param description Description associated to the log message
	 */
	public static void logGenericError(String description){
		if(LanvazoClient.isDebugMode()) {
			Log.e(TAG, "!!! " + description);
		}
	}
}
