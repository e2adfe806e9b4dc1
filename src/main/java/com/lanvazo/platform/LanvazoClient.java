package com.lanvazo.platform;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvazo.platform.beacons.library.NimbeaconManager;
import com.lanvazo.platform.beans.LanvazoConfiguration;
import com.lanvazo.platform.beans.LanvazoServerData;
import com.lanvazo.platform.database.DatabaseHelper;
import com.lanvazo.platform.database.RealmDatabaseMigration;
import com.lanvazo.platform.helpers.ConfigurationHelper;
import com.lanvazo.platform.location.LanvazoLocationManager;
import com.lanvazo.platform.utils.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.StringUtils;

/**
 * Static entry point owning every manager; all getters except the debug and context ones require
 * init to have completed.
 */
public final class LanvazoClient {

    public static final String LIBRARY_VERSION = "1.5.0";

    /**
     * lanvaZo Server
     */

    private static final LanvazoServerData.LanvazoServerType SERVER_TYPE = LanvazoServerData.LanvazoServerType.PRODUCTION;

    private static final String TAG = "LanvazoClient";

    /**
     * Request code handed to the Play Services error dialog; it comes back to the activity's
     * onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static Context sContext;
    private static LanvazoNotificationManager sNotificationManager;
    private static LanvazoMessageManager sMessageManager;
    private static LanvazoUserManager sUserManager;
    private static LanvazoLocationManager sLocationManager;
    private static LanvazoTagManager sTagManager;
    private static LanvazoAppCatalogManager sAppCatalogManager;
    private static LanvazoPermissionManager sPermissionManager;
    private static NimbeaconManager sBeaconManager;

    /**
     * Read by LanvazoLogger and getMessageHistory; it needs no initialization, so it can be set
     * before init.
     */
    private static Boolean sDebugMode = false;
    private static boolean sInitialized = false;
    
    /** Default constructor */
    private LanvazoClient() {
        //DO NOTHING
    }

    /**
     * Method to check if the client has been initialized
     */
    private static void checkInitialization() throws LanvazoRuntimeException{
        if( !sInitialized ){
            throw new LanvazoRuntimeException("LanvazoClient.init must be called before calling any other method of the class.",
                    LanvazoRuntimeException.RuntimeErrorType.ILLEGAL_STATE);
        }
    }

    /**
     * Initialize the client
     * @param context The context from which the class is called
     * @throws LanvazoException If an error occurs during initialization
     */
    public static void init(Context context) throws LanvazoException{

        // A second call is a no-op. If init throws partway, the flag stays false and the next call
        // starts over.
        if(!sInitialized){

            //Set the global context as the application's context
            sContext = context.getApplicationContext();

            // Set before any database use, so Realm.getDefaultInstance returns the library's
            // "lanvazo.realm" file limited to LanvazoLibraryModule classes.
            Realm.setDefaultConfiguration(new RealmConfiguration.Builder(sContext)
                    .name("lanvazo.realm")
                    .schemaVersion(0L)
                    .migration(new RealmDatabaseMigration())
                    .setModules(new LanvazoLibraryModule())
                    .build());

            //Load configuration file data
            ConfigurationHelper.init(sContext, SERVER_TYPE);

            //Initialize the database helper and create a DB session
            DatabaseHelper.createDbSession(sContext);

            //Init Utils
            Utils.init(sContext);

            //Create the Notification Manager class
            String customNotificationManager = ConfigurationHelper.getAppData().getNotificationManager();
            // isBlank treats null, empty and whitespace-only names alike, so the default manager
            // is used for all three.
            if( StringUtils.isBlank(customNotificationManager) ){
                // An existing default manager from an earlier failed init is reused rather than
                // replaced.
                if( sNotificationManager == null ){
                    sNotificationManager = new LanvazoNotificationManager(sContext);
                }
            }
            else{
                try {
                    //Retrieve the class constructor
                    Class<?> notificationManagerClass = Class.forName(customNotificationManager);
                    // A custom class must have a public constructor taking a Context and must
                    // extend LanvazoNotificationManager for the cast below.
                    Constructor<?> constructor = notificationManagerClass.getConstructor(Context.class);
                    //Instantiate the custom Notification Manager
                    Object notificationManagerInstance = constructor.newInstance(sContext);
                    //Cast the object
                    sNotificationManager = (LanvazoNotificationManager)notificationManagerInstance;
                }
                catch(NoSuchMethodException | IllegalArgumentException ex){
                    // Each reflection failure becomes a checked CUSTOM_NOTIFICATION_MANAGER_ERROR,
                    // and init stops before any other manager is created.
                    throw new LanvazoException("Error instantiating the custom Notification Manager " + customNotificationManager + ". The class does not have a valid constructor.",
                            LanvazoException.ErrorType.CUSTOM_NOTIFICATION_MANAGER_ERROR);
                }
                catch(ClassNotFoundException ex){
                    throw new LanvazoException("Error instantiating the custom Notification Manager " + customNotificationManager + ". The class does not exist.",
                            LanvazoException.ErrorType.CUSTOM_NOTIFICATION_MANAGER_ERROR);
                }
                catch(InstantiationException ex){
                    throw new LanvazoException("Error instantiating the custom Notification Manager " + customNotificationManager + ". The class cannot be instantiated.",
                            LanvazoException.ErrorType.CUSTOM_NOTIFICATION_MANAGER_ERROR);
                }
                catch(IllegalAccessException ex){
                    throw new LanvazoException("Error instantiating the custom Notification Manager " + customNotificationManager + ". The class cannot be accessed.",
                            LanvazoException.ErrorType.CUSTOM_NOTIFICATION_MANAGER_ERROR);
                }
                catch(InvocationTargetException ex){
                    throw new LanvazoException("Error instantiating the custom Notification Manager " + customNotificationManager + ". The class cannot be invoked.",
                            LanvazoException.ErrorType.CUSTOM_NOTIFICATION_MANAGER_ERROR);
                }
            }

            //Create the Message Manager class
            sMessageManager = new LanvazoMessageManager();

            //Create the Tag Manager class
            sTagManager = new LanvazoTagManager();

            //Create the Location Manager class
            sLocationManager = new LanvazoLocationManager(sContext);

            //Create the User Manager class
            sUserManager = new LanvazoUserManager(sContext);
            
            //Create the App Catalog Manager class
            sAppCatalogManager = new LanvazoAppCatalogManager();

            //Create the Beacon Manager
            sBeaconManager = new NimbeaconManager(sContext);

            sPermissionManager = new LanvazoPermissionManager(sContext);

            // Set before checkNewDeviceInfo, so anything it reaches through the getters passes
            // checkInitialization.
            sInitialized = true;

            sUserManager.checkNewDeviceInfo();

            LanvazoLogger.logGeneric(TAG, "lanvaZo Client initialized successfully");
        }
    }

	/**
	 * Method to check the availability of Google Play Services. If the Services are not available of are not up to date, it will show a
	 * dialog with an option to install or update them.
	 * @param activity The activity to be used as context
	 * @param showDialog true to show a dialog with options to install or update Google Play Services, false otherwise
	 * @return true if the Services are available and update, false otherwise
	 */
	public static boolean checkPlayServicesWithDialog(Activity activity, boolean showDialog){

		// Static helper that does not require init.
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

		int result = googleAPI.isGooglePlayServicesAvailable(activity);

		// Any result other than SUCCESS returns false, whether or not a dialog was shown.
		if (result != ConnectionResult.SUCCESS) {
			if(showDialog) {
				// A dialog is offered only for errors the user can fix, such as a missing or
				// outdated install.
				if (googleAPI.isUserResolvableError(result)) {
					googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
				}
			}
			return false;
		}
		else{
			return true;
		}
	}

    /**
     * Method to configure the lanvaZo Client.
     * @param configuration The configuration to apply
     * @throws LanvazoException If any error occurs
     */
    public static void configure(final LanvazoConfiguration configuration) throws LanvazoException{
        // Throws LanvazoRuntimeException if init has not completed.
        checkInitialization();
        ConfigurationHelper.configure(configuration);
    }

    /**
     * Method to get the Notification Manager.
     * @return The Notification Manager
     */
    public static LanvazoNotificationManager getNotificationManager(){
        checkInitialization();
        return sNotificationManager;
    }

    /**
     * Method to get the Message Manager.
     * @return The Message Manager
     */
    public static LanvazoMessageManager getMessageManager(){
        checkInitialization();
        return sMessageManager;
    }

    /**
     * Method to get the Location Manager.
     * @return The Location Manager
     */
    public static LanvazoLocationManager getLocationManager(){
        checkInitialization();
        return sLocationManager;
    }

    /**
     * Method to get the User Manager.
     * @return The User Manager
     */
    public static LanvazoUserManager getUserManager(){
        checkInitialization();
        return sUserManager;
    }

    /**
     * Method to get the Tag Manager.
     * @return The Tag Manager
     */
    public static LanvazoTagManager getTagManager(){
        checkInitialization();
        return sTagManager;
    }

    /**
     * Method to get the App Catalog Manager.
     * @return The App Catalog Manager
     */
    public static LanvazoAppCatalogManager getAppCatalogManager(){
        checkInitialization();
        return sAppCatalogManager;
    }

    /**
     * Method to get the Beacon Manager
     * @return The Beacon Manager
     */
    public static NimbeaconManager getBeaconManager(){
        checkInitialization();
        return sBeaconManager;
    }

    public static LanvazoPermissionManager getPermissionManager() {
        checkInitialization();
        return sPermissionManager;
    }

    /**
     * Method to set the debug mode
     * @param mode If true, the messages will always be shown, regardless of the time filtering information.
     */
    public static void setDebugMode(Boolean mode) {
        // Besides logging, this widens getMessageHistory to messages that did not pass the filter.
        LanvazoClient.sDebugMode = mode;
    }

    /**
     * Method to get the debug mode
     * @return debug mode flag
     */
    public static Boolean isDebugMode() {
        return sDebugMode;
    }
    
    /**
     * Getter for property 'context'.
     * @return Value for property 'context'.
     */
    public static Context getContext() {
        // Returns null until init has run; afterwards this is always the application context.
        return sContext;
    }

    /**
     * Library module covering all Realm classes of this library, used so the app's own Realm
     * schema stays separate.
     */
    @RealmModule(allClasses = true, library = true)
    public static class LanvazoLibraryModule {

    }
}
