/*
 * Wraps the app's private SharedPreferences file with typed getters and setters, one key per
 * setting. Every read supplies a default for a key that was never written. Every write goes
 * through apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package com.peldedor.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    /**
     * Name of the preferences file; changing it would make all previously saved settings
     * unreachable.
     */
    private static final String APP_SETTINGS = "peldedor";
    private static final String NOTIFICATIONS = "notifications";
    private static final String LOCATION_PERMISSION = "location_permission";
    private static final String CITY = "city";
    private static final String LAST_SCREEN_TITLE = "last_screen_title";
    private static final String LAST_SCREEN_TITLE_BASE = "last_screen_title_base";
    private static final String LAST_CATEGORY_SELECTED = "last_category_id";
    private static final String CALENDAR_ENABLED = "calendar_enabled";
    private static final String CALENDAR_SIZE = "calendar_size";
    private static final String APP_VERSION = "app_version";
    private static final String USERNAME = "username";

    private SharedPreferencesManager() {
    }

    /**
     * Android returns the same SharedPreferences instance for the same name within a process, so
     * an edit made through one call is seen by later reads.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
    }

    public static Boolean isLocationPermissionGiven(Context context) {
        // Defaults to false until setLocationPermission stores a value.
        return getSharedPreferences(context).getBoolean(LOCATION_PERMISSION, false);
    }

    public static void setLocationPermission(Context context, Boolean permission) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // A null permission throws NullPointerException when unboxed for putBoolean.
        editor.putBoolean(LOCATION_PERMISSION, permission);
        editor.apply();
    }

    public static Boolean getNotifications(Context context) {
        // Notifications default to on when never set.
        return getSharedPreferences(context).getBoolean(NOTIFICATIONS, true);
    }

    public static void setNotifications(Context context, Boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // As with the location flag, a null value fails on unboxing.
        editor.putBoolean(NOTIFICATIONS, enabled);
        editor.apply();
    }

    public static int getCity(Context context) {
        // 0 stands for no city chosen; UpdateManager.checkVersionUP skips the re-download in that
        // case.
        return getSharedPreferences(context).getInt(CITY, 0);
    }

    public static void setCity(Context context, int city) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(CITY, city);
        editor.apply();
    }

    public static String getLastScreenTitle(Context context) {
        // Returns an empty string, not null, when nothing is stored; the same holds for the other
        // string getters.
        return getSharedPreferences(context).getString(LAST_SCREEN_TITLE, "");
    }

    public static void setLastScreenTitle(Context context, String screen_title) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(LAST_SCREEN_TITLE, screen_title);
        editor.apply();
    }

    public static String getLastScreenTitleBase(Context context) {
        return getSharedPreferences(context).getString(LAST_SCREEN_TITLE_BASE, "");
    }

    public static void setLastScreenTitleBase(Context context, String screen_title) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(LAST_SCREEN_TITLE_BASE, screen_title);
        editor.apply();
    }

    public static void setLastCategorySelected(Context context, int category) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(LAST_CATEGORY_SELECTED, category);
        editor.apply();
    }

    public static boolean isCalendarEnabled(Context context) {
        return getSharedPreferences(context).getBoolean(CALENDAR_ENABLED, false);
    }

    /**
     * The flag is stored under CALENDAR_ENABLED.
     */
    public static void setCalendarState(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CALENDAR_ENABLED, enabled);
        editor.apply();
    }

    public static int getCalendarHeight(Context context) {
        // 0 when no height was ever stored.
        return getSharedPreferences(context).getInt(CALENDAR_SIZE, 0);
    }

    public static void setCalendarHeight(Context context, int height) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(CALENDAR_SIZE, height);
        editor.apply();
    }

    public static int getStoredAppVersion(Context context) {
        // 0 until the first store, so on first launch any positive versionCode counts as newer in
        // UpdateManager.checkVersionUP.
        return getSharedPreferences(context).getInt(APP_VERSION, 0);
    }

    public static void setStoredAppVersion(Context context, int appVersion) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(APP_VERSION, appVersion);
        editor.apply();
    }

    public static String getUserName(Context context) {
        // An empty result is what UserManager treats as no name set.
        return getSharedPreferences(context).getString(USERNAME, "");
    }

    public static void setUserName(Context context, String username) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(USERNAME, username);
        editor.apply();
    }
}
