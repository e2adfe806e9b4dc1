package com.lanvazo.platform.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.R;
import com.lanvazo.platform.beans.LanvazoAppData;
import com.lanvazo.platform.beans.LanvazoConfiguration;
import com.lanvazo.platform.beans.LanvazoServerData;
import com.lanvazo.platform.beans.LanvazoUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper to work with configuration objects.
 */
abstract public class ConfigurationHelper {
    public static final String DEVICE_TYPE = "A";

    private static final String TAG = "ConfigurationHelper";
    private static final String KEY_SERVER_URL = "lanvazo.url";

    private static final String KEY_GCM_SENDER = "gcm.sender";

    private static final String KEY_APP_KEY = "app.key";
    private static final String KEY_APP_SECRET = "app.secret";

    private static final String KEY_APP_DIALOG_TITLE = "dialog.title";
    private static final String KEY_APP_DIALOG_TITLE_COLOR = "dialog.title.text.color";
    private static final String KEY_APP_DIALOG_TITLE_BACKGROUND_COLOR = "dialog.title.background.color";

    private static final String KEY_APP_NOTIFICATION_LED_COLOR = "notification.led.color";
    private static final String KEY_APP_NOTIFICATION_TITLE = "notification.title";
    private static final String KEY_APP_NOTIFICATION_SMALL_ICON = "notification.icon.small";
    private static final String KEY_APP_NOTIFICATION_BIG_ICON = "notification.icon.big";
    private static final String KEY_APP_NOTIFICATION_MANAGER = "app.notificationmanager.class";
    private static final String KEY_APP_NOTIFICATION_VIBRATION = "notification.vibration";
    private static final String KEY_APP_NOTIFICATION_SOUND_RESOURCES = "notification.sound.resources";

    private static final String KEY_APP_LOCATION_PERMISSION_SHOW_DIALOGS = "dialog.location.permission.request.dialog.enabled";
    private static final String KEY_APP_LOCATION_PERMISSION_EXPLAIN_TITLE = "dialog.location.permission.request.title";
    private static final String KEY_APP_LOCATION_PERMISSION_EXPLAIN_BODY = "dialog.location.permission.request.body";
    private static final String KEY_APP_LOCATION_NO_PERMISSION_GRANTED_TEXT = "dialog.location.permission.deny.text";

    private static final String KEY_APP_LOCATION_INTERVAL = "location.tracking.interval";
    private static final String KEY_APP_LOCATION_FASTEST_INTERVAL = "location.tracking.fastest_interval";

    private static final String KEY_DEBUG_MODE = "app.lanvazo.debug_mode";

    private static final String KEY_SERVER_TYPE = "lanvazo.server.type";
    private static final String KEY_SERVER_KEYSTORE = "lanvazo.keystore.name";
    private static final String KEY_SERVER_KEYSTORE_PASSWORD = "lanvazo.keystore.password";
    private static final Integer DEFAULT_LOCATION_INTERVAL = 60 * 60;
    private static final Integer DEFAULT_LOCATION_FASTEST_INTERVAL = 30 * 60;
    private static final String KEY_USER_DATA = "UserData";
    private static final String LOCAL_SERVER_URL = "http://10.20.30.25:8080/lanvazo_platform_mobile_api/";
    private static final String DEVELOPMENT_SERVER_URL = "http://203.0.113.37:8080/platform_mobile_api/";
    private static final String TEST_PRODUCTION_SERVER_URL = "http://dev-server.example:8080/api/";
    private static final String PRODUCTION_SERVER_URL = "https://api.platform.example/platform_mobile_api/";
    private static final String LOCAL_SERVER_KEYSTORE = "nimbeesplatform";
    private static final String DEVELOPMENT_SERVER_KEYSTORE = "nimbeesplatform";
    private static final String TEST_PRODUCTION_SERVER_KEYSTORE = "lanvazo_platform_api";
    private static final String PRODUCTION_SERVER_KEYSTORE = "lanvazo_platform_api";
    private static final String LOCAL_SERVER_KEYSTORE_PASSWORD = "DEV_KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String DEVELOPMENT_SERVER_KEYSTORE_PASSWORD = "DEV_KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String TEST_PRODUCTION_SERVER_KEYSTORE_PASSWORD = "PROD_KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String PRODUCTION_SERVER_KEYSTORE_PASSWORD = "PROD_KEYSTORE_PASSWORD_PLACEHOLDER";

    /**
     * All state is static and filled by init; the getters, configure and the user data methods
     * assume init has already completed.
     */
    private static Context sContext;
    private static SharedPreferences sSharedPreferences;
    private static Properties sServerProperties, sAppProperties;
    private static LanvazoServerData sServerData;
    private static LanvazoAppData sAppData;

    /**
     * Dates in stored user data use this pattern, with "Z" writing the zone as a numeric offset
     * such as +0100; subclasses share this instance.
     */
    protected static final Gson sGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    /**
     * Initializes the Configuration Helper from an Android context and the server type to use.
     * @param context is the Android context, its application context is kept
     * @param serverType is the type of the server you will point the application to
     */
    public static void init(Context context, LanvazoServerData.LanvazoServerType serverType) throws LanvazoException {
        // The application context is kept so the static field never holds an Activity.
        sContext = context.getApplicationContext();
        // Process Server Properties
        sServerProperties = new Properties();
        // Mobile environment reference
        sServerProperties.put(KEY_SERVER_TYPE, serverType);
        // Each server type picks a URL, a raw keystore name and its password; any other value
        // falls back to the development set.
        switch (serverType) {
            case DEVELOPMENT:
                sServerProperties.put(KEY_SERVER_URL, DEVELOPMENT_SERVER_URL);
                sServerProperties.put(KEY_SERVER_KEYSTORE, DEVELOPMENT_SERVER_KEYSTORE);
                sServerProperties.put(KEY_SERVER_KEYSTORE_PASSWORD, DEVELOPMENT_SERVER_KEYSTORE_PASSWORD);
                break;
            case TEST:
                sServerProperties.put(KEY_SERVER_URL, TEST_PRODUCTION_SERVER_URL);
                sServerProperties.put(KEY_SERVER_KEYSTORE, TEST_PRODUCTION_SERVER_KEYSTORE);
                sServerProperties.put(KEY_SERVER_KEYSTORE_PASSWORD, TEST_PRODUCTION_SERVER_KEYSTORE_PASSWORD);
                break;
            case PRODUCTION:
                sServerProperties.put(KEY_SERVER_URL, PRODUCTION_SERVER_URL);
                sServerProperties.put(KEY_SERVER_KEYSTORE, PRODUCTION_SERVER_KEYSTORE);
                sServerProperties.put(KEY_SERVER_KEYSTORE_PASSWORD, PRODUCTION_SERVER_KEYSTORE_PASSWORD);
                break;
            case LOCAL:
                sServerProperties.put(KEY_SERVER_URL, LOCAL_SERVER_URL);
                sServerProperties.put(KEY_SERVER_KEYSTORE, LOCAL_SERVER_KEYSTORE);
                sServerProperties.put(KEY_SERVER_KEYSTORE_PASSWORD, LOCAL_SERVER_KEYSTORE_PASSWORD);
                break;
            default:
                sServerProperties.put(KEY_SERVER_URL, DEVELOPMENT_SERVER_URL);
                sServerProperties.put(KEY_SERVER_KEYSTORE, DEVELOPMENT_SERVER_KEYSTORE);
                sServerProperties.put(KEY_SERVER_KEYSTORE_PASSWORD, DEVELOPMENT_SERVER_KEYSTORE_PASSWORD);
                break;
        }

        // Read app.properties file under assets folder
        sAppProperties = new Properties(readPropertiesFileFromAssets("app.properties"));
        // Process app properties
        processAppData();
        // Process server properties
        processServerData();

        // Assigned only after both processing steps succeed, so if either throws, saveUserData and
        // getUserData have no preferences to use.
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    /**
     * Saves the user data as JSON into the default shared preferences of the application.
     *
     * @param user the user data to store.
     */
    public static void saveUserData(LanvazoUser user) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        String json = sGson.toJson(user);
        editor.putString(KEY_USER_DATA, json);
        // commit writes synchronously, so the JSON is on disk when this returns.
        editor.commit();
    }

    /**
     * Gets the User Data currently stored on the UserData shared preferences
     * @return the User Data stored on the UserData shared preferences
     */
    public static LanvazoUser getUserData() {
        String json = sSharedPreferences.getString(KEY_USER_DATA, null);
        // Returns null when nothing was saved, since Gson yields null for a null JSON string.
        return sGson.fromJson(json, LanvazoUser.class);
    }

    /**
     * Returns the Lanvazo Server data built for the configured server type
     * @return the Lanvazo Server data built for the configured server type
     */
    public static LanvazoServerData getServerData() {
        // Null until init has run.
        return sServerData;
    }

    /**
     * Process the LanvazoServerData from the Server Properties.
     */
    private static void processServerData() {

        String url = sServerProperties.getProperty(KEY_SERVER_URL);
        String name = "lanvaZo-platform-server";
        // Resolves the raw keystore by name; getIdentifier gives 0 when there is no such resource,
        // and that 0 is passed on unchecked.
        int keystore = sContext.getResources().getIdentifier("raw/" + sServerProperties.getProperty(KEY_SERVER_KEYSTORE), "raw", sContext.getPackageName());
        String keystorePassword = sServerProperties.getProperty(KEY_SERVER_KEYSTORE_PASSWORD);
        // The type was stored as an enum with put, so it must be read with get; getProperty
        // returns null for non-String values.
        LanvazoServerData.LanvazoServerType type = (LanvazoServerData.LanvazoServerType) sServerProperties.get(KEY_SERVER_TYPE);

        sServerData = new LanvazoServerData(name, url, keystore, keystorePassword, type);
    }

    /**
     * Returns the Lanvazo App data read from the app.properties
     * @return the Lanvazo App data read from the app.properties
     */
    public static LanvazoAppData getAppData() {
        return sAppData;
    }

    /**
     * Reads a property from a Properties object
     * @param properties Properties object to read from
     * @param propertyName Name of the property
     * @param defaultValue Value to return if the property is blank
     * @return Property value read or default value
     * @throws LanvazoException if both the property and the default value are blank
     */
    private static String readPropertyFromFile(Properties properties, String propertyName, String defaultValue) throws LanvazoException {
        // Blank means null, empty or whitespace only. A null default marks the property as
        // required: blank then throws. With default "lanvaZo", a value of "  " returns "lanvaZo".
        String value = properties.getProperty(propertyName);
        if (StringUtils.isBlank(value)) {
            if (StringUtils.isBlank(defaultValue))
                throw new LanvazoException("Error parsing app.properties file: " + propertyName + " cannot be blank.", LanvazoException.ErrorType.CONFIGURATION_FILE_ERROR);
        } else {
            defaultValue = value;
        }
        return defaultValue;
    }

    /**
     * Process the LanvazoAppData from the App Properties.
     */
    private static void processAppData() throws LanvazoException {
        // Application tokens
        String keyApp = readPropertyFromFile(sAppProperties, KEY_APP_KEY, null).trim();
        // Required keys are trimmed after reading, so surrounding spaces in the file are dropped.
        String secretApp = readPropertyFromFile(sAppProperties, KEY_APP_SECRET, null).trim();
        String senderApp = readPropertyFromFile(sAppProperties, KEY_GCM_SENDER, null).trim();
        // User Defined parameters
        // Notification configuration params
        String notificationTitle = readPropertyFromFile(sAppProperties, KEY_APP_NOTIFICATION_TITLE, "lanvaZo").trim();
        String dialogTitle = readPropertyFromFile(sAppProperties, KEY_APP_DIALOG_TITLE, "lanvaZo").trim();
        // String, represent a color parsable to int with Color.parseColor
        String dialogTitleTextColor = readPropertyFromFile(sAppProperties, KEY_APP_DIALOG_TITLE_COLOR, "#33b5e5").trim();
        String dialogTitleBackgroundColor = readPropertyFromFile(sAppProperties, KEY_APP_DIALOG_TITLE_BACKGROUND_COLOR, "#00ffffff").trim();
        // String, represents boolean to be parsable by Boolean.parse
        String vibrationConfig = readPropertyFromFile(sAppProperties, KEY_APP_NOTIFICATION_VIBRATION, "false").trim();
        // String, represents boolean to be parsable by Boolean.parse
        String debugMode = readPropertyFromFile(sAppProperties, KEY_DEBUG_MODE, "false").trim();
        //Configuration params for location permission instructions
        String explainDialog = readPropertyFromFile(sAppProperties, KEY_APP_LOCATION_PERMISSION_SHOW_DIALOGS, "false").trim();
        // These defaults come from localized string resources, and unlike the values above they
        // are not trimmed.
        String explainDialogTitle = readPropertyFromFile(sAppProperties, KEY_APP_LOCATION_PERMISSION_EXPLAIN_TITLE, sContext.getString(R.string.locationPermissionTitle));
        String explainDialogExplainMessage = readPropertyFromFile(sAppProperties, KEY_APP_LOCATION_PERMISSION_EXPLAIN_BODY, sContext.getString(R.string.locationPermissionBody));
        String explainDialogNoPermissionMessage = readPropertyFromFile(sAppProperties, KEY_APP_LOCATION_NO_PERMISSION_GRANTED_TEXT, sContext.getString(R.string.locationPermissionDeny));
        // Sets the debug app mode from the read String to Boolean with Boolean object parse method.
        LanvazoClient.setDebugMode(Boolean.parseBoolean(debugMode));

        // Check if NotificationManager class exists
        String className = sAppProperties.getProperty(KEY_APP_NOTIFICATION_MANAGER, null);
        // Only checks that the class can be loaded; the name itself is stored. If the property is
        // absent there is no check and null is stored, but an empty value throws.
        if (className != null) {
            try {
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new LanvazoException("Error parsing app.properties file: " + KEY_APP_NOTIFICATION_MANAGER + " does not point to a valid class.", LanvazoException.ErrorType.CONFIGURATION_FILE_ERROR);
            }
        }
        // Process notification vibration boolean
        Boolean notificationVibration = Boolean.parseBoolean(vibrationConfig);
        // Process sound preferences
        String soundResources = sAppProperties.getProperty(KEY_APP_NOTIFICATION_SOUND_RESOURCES, null);
        List<Integer> soundResourcesArray = new ArrayList<Integer>();
        // Names are split on commas without trimming. Names that do not resolve to a raw resource
        // are skipped silently, e.g. "a,b" with only "a" present gives one id.
        if (StringUtils.isNotBlank(soundResources)) {
            String[] resources = soundResources.split(",");
            for (int i = 0; i < resources.length; i++) {
                int resId = sContext.getResources().getIdentifier(resources[i], "raw", sContext.getPackageName());
                if (resId != 0)
                    soundResourcesArray.add(resId);
            }
        }
        // Process Title color
        Integer dialogTextColor;
        Integer dialogBackground;
        // parseColor accepts forms like #RRGGBB or #AARRGGBB; the background default has alpha 00,
        // so it is fully transparent.
        try {
            dialogTextColor = Color.parseColor(dialogTitleTextColor);
        } catch (IllegalArgumentException e) {
            throw new LanvazoException("Error parsing app.properties file: " + KEY_APP_DIALOG_TITLE_COLOR + " does not point to a valid color.", LanvazoException.ErrorType.CONFIGURATION_FILE_ERROR);
        }
        try {
            dialogBackground = Color.parseColor(dialogTitleBackgroundColor);
        } catch (IllegalArgumentException e) {
            throw new LanvazoException("Error parsing app.properties file: " + KEY_APP_DIALOG_TITLE_BACKGROUND_COLOR + " does not point to a valid color.", LanvazoException.ErrorType.CONFIGURATION_FILE_ERROR);
        }
        // Process LED color
        Integer ledColor = null;
        String ledColorString = sAppProperties.getProperty(KEY_APP_NOTIFICATION_LED_COLOR, null);
        // Absent means no LED; a present but empty value still reaches parseColor and throws.
        if (ledColorString != null) {
            try {
                ledColor = Color.parseColor(ledColorString);
            } catch (IllegalArgumentException e) {
                throw new LanvazoException("Error parsing app.properties file: " + KEY_APP_NOTIFICATION_LED_COLOR + " does not point to a valid color.", LanvazoException.ErrorType.CONFIGURATION_FILE_ERROR);
            }
        }

        // Process small icon
        Integer smallIcon = null;
        String smallIconString = sAppProperties.getProperty(KEY_APP_NOTIFICATION_SMALL_ICON, null);
        if (smallIconString != null) {
            // Icons must be drawable resources; a name that does not resolve gives 0 and fails the
            // whole configuration.
            smallIcon = sContext.getResources().getIdentifier(smallIconString, "drawable", sContext.getPackageName());
            if (smallIcon == 0)
                throw new LanvazoException("Error parsing app.properties file: " + KEY_APP_NOTIFICATION_SMALL_ICON + " does not point to a valid resource.", LanvazoException.ErrorType.CONFIGURATION_FILE_ERROR);
        }

        // Process big icon
        Integer bigIcon = null;
        String bigIconString = sAppProperties.getProperty(KEY_APP_NOTIFICATION_BIG_ICON, null);
        if (bigIconString != null) {
            bigIcon = sContext.getResources().getIdentifier(bigIconString, "drawable", sContext.getPackageName());
            if (bigIcon == 0)
                throw new LanvazoException("Error parsing app.properties file: " + KEY_APP_NOTIFICATION_BIG_ICON + " does not point to a valid resource.", LanvazoException.ErrorType.CONFIGURATION_FILE_ERROR);
        }
        // Process Location request intervals
        String intervalString = sAppProperties.getProperty(KEY_APP_LOCATION_INTERVAL, DEFAULT_LOCATION_INTERVAL.toString());
        Integer interval;
        try {
            interval = Integer.parseInt(intervalString);
        } catch (NumberFormatException e) {
            interval = DEFAULT_LOCATION_INTERVAL;
        }

        String fastestIntervalString = sAppProperties.getProperty(KEY_APP_LOCATION_FASTEST_INTERVAL, DEFAULT_LOCATION_FASTEST_INTERVAL.toString());
        Integer fastestInterval;
        try {
            fastestInterval = Integer.parseInt(fastestIntervalString);
        } catch (NumberFormatException e) {
            fastestInterval = DEFAULT_LOCATION_FASTEST_INTERVAL;
        }

        // Sound is enabled only if at least one resource resolved, and the LED only if a color was
        // given.
        LanvazoConfiguration appConfig = new LanvazoConfiguration(notificationTitle, smallIcon, bigIcon, dialogTitle, dialogTextColor, dialogBackground, notificationVibration,
                soundResourcesArray.size() > 0, ledColor != null, ledColor, soundResourcesArray.toArray(new Integer[soundResourcesArray.size()]),
                interval, fastestInterval, Boolean.parseBoolean(explainDialog), explainDialogTitle, explainDialogExplainMessage, explainDialogNoPermissionMessage);

        // Construct the Application data object
        sAppData = new LanvazoAppData(keyApp, secretApp, senderApp, className, appConfig);
    }

    /**
     * Allows the user to modify the current application configuration that was read from the app.properties file
     * and replace it with custom parameters explicitly set by the developer during runtime.
     *
     * @param parameters New parameters
     */
    public static void configure(LanvazoConfiguration parameters) {
        // Replaces the configuration built from app.properties; the keys, sender and manager class
        // name stay as read.
        sAppData.setCustomizationParameters(parameters);
    }

    /**
     * Reads a properties file located in the assets folder and returns its contents as a Properties object
     * @param propertiesFilename name of the file in the assets folder
     * @return Properties file read, or null if it could not be read
     */
    private static Properties readPropertiesFileFromAssets(String propertiesFilename) {
        Resources resources = sContext.getResources();
        AssetManager assetManager = resources.getAssets();
        Properties appprops = null;
        // Read from the /assets directory; the stream is closed whether or not it loads.
        try (InputStream inputStream = assetManager.open(propertiesFilename)) {
            appprops = new Properties();
            appprops.load(inputStream);
            Log.d(TAG, "lanvaZo Platform Application Properties file loaded.");
        } catch (IOException e) {
            // A missing file yields null; init then builds Properties with no defaults, and the
            // first required key throws LanvazoException.
            appprops = null;
        }
        return appprops;
    }
}
