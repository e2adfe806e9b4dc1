package com.lanvazo.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanvazo.platform.beans.LanvazoDeviceInfo;
import com.lanvazo.platform.beans.LanvazoUser;
import com.lanvazo.platform.callbacks.LanvazoRegistrationCallback;
import com.lanvazo.platform.events.ErrorEvent;
import com.lanvazo.platform.events.GcmRegistrationCompleteEvent;
import com.lanvazo.platform.helpers.ConfigurationHelper;
import com.lanvazo.platform.helpers.InstallationHelper;
import com.lanvazo.platform.helpers.RegistrationIntentService;
import com.lanvazo.platform.ws.RestClient;

import de.greenrobot.event.EventBus;

import es.welvavia.lanvazo.common.requests.appUser.AppUserRegistrationWithDeviceInfoRequest;
import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class is in charge of the management and synchronisation of the
 * user data between server Lanvazo and local Android databases.
 *
 */
public final class LanvazoUserManager {

	/** The Constant TAG. */
	private static final String TAG = "LanvazoUserManager";

	/** The device info. */
	private LanvazoDeviceInfo mDeviceInfo;

	/** The is registering state flag. */
	private Boolean mIsRegistering;

	/** The context. */
	private Context mContext;

	/** The registration callback. */
	private LanvazoRegistrationCallback mRegistrationCallback;

	/** The alias. */
	private String mAlias;

	/**
	 * Protected constructor.
	 *
	 * @param context the context
	 */
	protected LanvazoUserManager(final Context context) {
		// The context must be set before generateDeviceInfoData, which reads the package manager
		// and telephony service through it.
		mContext = context;
		mDeviceInfo = generateDeviceInfoData();
		// Registering with the bus is what delivers the GCM completion and error events to the
		// onEventMainThread handlers.
		EventBus.getDefault().register(this);
		// mIsRegistering is a boxed Boolean that register unboxes. It must be set here, or the
		// first register call would throw on null.
		toggleRegisteringFlag(false);
	}

	/**
	 * Registers user in lanvazo. This methods register the user in lanvazo
	 * when the GCM registration finishes or update it in case the device's GCM token has changed.
	 * If no alias was passed the last alias used is reused.
	 *
	 * @param event The event containing the current GCM Token
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(final GcmRegistrationCompleteEvent event) {
		LanvazoUser userData = ConfigurationHelper.getUserData();

		String alias;

		//If no alias passed, we reuse the last one
		if (StringUtils.isBlank(mAlias)) {
			// When register was not called in this session, the alias stored from the last
			// successful registration is used, and there is none before the first one.
			alias = userData != null ? userData.getAlias() : null;

			if (StringUtils.isBlank(alias)) {
				LanvazoLogger.logMethodEnter(TAG, "registerUser", "[AUTO] null");
			} else {
				LanvazoLogger.logMethodEnter(TAG, "registerUser", "[AUTO] " + alias);
			}
		} else {
			alias = mAlias;
			LanvazoLogger.logMethodEnter(TAG, "registerUser", mAlias);
		}

		if (mRegistrationCallback == null) {
			LanvazoLogger.logMethodError(TAG,
			                             "registerUser",
			                             "Warning: registration callback not set. It will be processed in background only.");
		}

		// Every branch below clears the registering flag, so a finished or rejected attempt never
		// blocks the next register call.
		if (StringUtils.isBlank(event.getToken())) {

			//GCM token is null
			//Update isRegistering flag
			toggleRegisteringFlag(false);

			if (mRegistrationCallback == null) {
				LanvazoLogger.logMethodError(TAG, "registerUser", "GCM Token is null - Cannot register on lanvaZo");
			} else {
				mRegistrationCallback.onFailure(new LanvazoException("GCM Token is null - Cannot register on lanvaZo"));
			}

		} else if (StringUtils.isBlank(alias)) {

			//Alias is null
			//Update isRegistering flag
			toggleRegisteringFlag(false);

			if (mRegistrationCallback == null) {
				LanvazoLogger.logMethodError(TAG, "registerUser", "User alias cannot be empty when registering");
			} else {
				mRegistrationCallback.onFailure(new LanvazoException("User alias cannot be empty when registering"));
			}

		} else if (userData != null
				   && userData.getGcmToken() != null
				   && userData.getGcmToken().equals(event.getToken())
		           && InstallationHelper.id(mContext).equals(userData.getDeviceId())
		           && userData.getAlias() != null
		           && userData.getAlias().equals(alias)
		           && LanvazoClient.LIBRARY_VERSION.equals(userData.getLibraryVersion())
				   && !isNewInfoAvailable()) {

			//User is already registered with the same GCM token, is running the current version
			//And is using the same alias and device ID. Nothing to do, don't call lanvaZo server
			LanvazoLogger.logMethodExit(TAG, "registerUser - nothing changed, not calling lanvaZo server");

			//Update isRegistering flag
			toggleRegisteringFlag(false);

			if (mRegistrationCallback != null) {
				mRegistrationCallback.onSuccess();
			}
		} else {

			//New user or not registered with the same GCM token (either different token, or SDK version, etc...)

			//Create a local user
			//The users ID is not updated until the lanvaZo server has successfully touched the record.
			final LanvazoUser user = new LanvazoUser(alias,
			                                         InstallationHelper.id(mContext),
			                                         event.getToken(),
			                                         LanvazoClient.LIBRARY_VERSION,
			                                         mDeviceInfo.getOsVersion(),
			                                         mDeviceInfo.getAppVersion(),
			                                         mDeviceInfo.getPlayServicesVersion(),
			                                         mDeviceInfo.getPlayServicesStatus(),
			                                         mDeviceInfo.getDeviceManufacturer(),
			                                         mDeviceInfo.getDeviceModel(),
			                                         mDeviceInfo.getNetworkOperator());

			AppUserRegistrationWithDeviceInfoRequest request =
					new AppUserRegistrationWithDeviceInfoRequest(alias,
					                                             ConfigurationHelper.DEVICE_TYPE,
					                                             event.getToken(), InstallationHelper.id(mContext),
					                                             LanvazoClient.LIBRARY_VERSION,
					                                             mDeviceInfo.getOsVersion(),
					                                             mDeviceInfo.getAppVersion(),
					                                             mDeviceInfo.getPlayServicesVersion(),
					                                             mDeviceInfo.getPlayServicesStatus(),
					                                             mDeviceInfo.getDeviceManufacturer(),
					                                             mDeviceInfo.getDeviceModel(),
					                                             mDeviceInfo.getNetworkOperator());
			//Register user in lanvazo, using lanvazo method
			RestClient.get().registerUserWithDeviceInfo(request, new Callback<LanvazoResponse<Long>>() {

				@Override
				public void success(LanvazoResponse<Long> longLanvazoResponse, Response response) {
					LanvazoLogger.logMethodExit(TAG, "registerUser");

					//Use newly created userID
					user.setIdUser(longLanvazoResponse.getData());
					// The server's returned id is attached before saving, so the stored user
					// always carries the server-side id.
					ConfigurationHelper.saveUserData(user);

					//Update isRegistering flag
					toggleRegisteringFlag(false);

					if (mRegistrationCallback != null) {
						mRegistrationCallback.onSuccess();
					}
				}

				@Override
				public void failure(RetrofitError error) {
					LanvazoLogger.logMethodError(TAG, "registerUser", error.getMessage());

					//Update isRegistering flag
					toggleRegisteringFlag(false);

					if (mRegistrationCallback != null) {
						mRegistrationCallback.onFailure(new LanvazoException(error.getMessage()));
					} else {
						LanvazoLogger.logMethodError(TAG, "registerUser", "User alias cannot be empty when registering");
					}

				}
			});
		}
	}

	/**
	 * Returns true in case current device info differs with Lanvazo stored one
	 *
	 * @return is new info available value
	 */
	private boolean isNewInfoAvailable() {
		LanvazoUser storedInfo = ConfigurationHelper.getUserData();

		// This is only reached after the caller has checked that the stored user is not null.
		// StringUtils.equals treats two nulls as equal, so fields null on both sides count as
		// unchanged.
		return !StringUtils.equals(mDeviceInfo.getOsVersion(), storedInfo.getOsVersion())
		       || !StringUtils.equals(mDeviceInfo.getAppVersion(), storedInfo.getAppVersion())
		       || !StringUtils.equals(mDeviceInfo.getPlayServicesVersion(), storedInfo.getPlayServicesVersion())
		       || !StringUtils.equals(mDeviceInfo.getPlayServicesStatus(), storedInfo.getPlayServicesStatus())
		       || !StringUtils.equals(mDeviceInfo.getDeviceManufacturer(), storedInfo.getDeviceManufacturer())
		       || !StringUtils.equals(mDeviceInfo.getDeviceModel(), storedInfo.getDeviceModel())
		       || !StringUtils.equals(mDeviceInfo.getNetworkOperator(), storedInfo.getNetworkOperator());
	}

	/**
	 * Re-registers the stored user so that device information differing from the registered one
	 * is sent to lanvazo server.
	 */
	void checkNewDeviceInfo() {

		//Looks for a previously user registered on this device
		LanvazoUser user = ConfigurationHelper.getUserData();

		// No callback is passed, so a blank alias or a registration already running is dropped
		// with no report.
		if (user != null) {
			//If alias exists, we reregister with that alias. Then auto-register code will check if something needs to be updated
			register(user.getAlias(), null);
		} else {
			LanvazoLogger.logMethodError(TAG, "updateInfo", "User is not registered, so can't send new info");
		}
	}

	/**
	 * Receives a registration error and sends same error to callback.
	 *
	 * @param event event containing the error information
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(final ErrorEvent event) {
		//Update isRegistering flag
		toggleRegisteringFlag(false);

		// An error event ends the attempt; the flag is cleared first so register can be called
		// again.
		if (mRegistrationCallback != null) {
			mRegistrationCallback.onFailure(event.getException());
		} else {
			LanvazoLogger.logMethodError(TAG, "registerUser", "Error registering user (plus, callback not set).");
		}
	}

	/**
	 * Registers user in lanvazo. If the alias is blank, or already running a register,
	 * returns an exception in callback.
	 *
	 * @param alias    Alias to register
	 * @param callback the callback, may be null
	 */
	public void register(final String alias, final LanvazoRegistrationCallback callback) {

		// Checks run in order: blank alias, running registration, then Play Services. Each
		// rejection leaves the flag and stored callback untouched.
		if (StringUtils.isBlank(alias)) {
			if (callback != null) {
				callback.onFailure(new LanvazoException("User alias cannot be empty when registering."));
			}
		} else if (mIsRegistering) {
			if (callback != null) {
				callback.onFailure(new LanvazoException("Another registration is in process, don't worry ;)"));
			}
		} else {

			//Check whether the user has Google Play Services installed
			try {
				// A missing Play Services package throws here. That aborts before the flag is set,
				// so no registration is left marked as running.
				int version = mContext.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				if (callback != null) {
					callback.onFailure(new LanvazoException("Google Play Services not found.",
					                                        LanvazoException.ErrorType.GOOGLE_PLAY_SERVICES_ERROR));
				}
				return;
			}

			//Update isRegistering flag
			toggleRegisteringFlag(true);

			//Launch GCM service
			mRegistrationCallback = callback;
			// The callback and alias are stored before the service starts because the completion
			// event handler reads both.
			mAlias = alias;
			Log.i(TAG, "Launching GCM service");

			Intent intent = new Intent(mContext, RegistrationIntentService.class);
			mContext.startService(intent);
		}
	}

	/**
	 * Returns device's main data
	 *
	 * @return Data of the current user on this device
	 */
	public LanvazoUser getUserData() {
		return ConfigurationHelper.getUserData();
	}

	/**
	 * Generate device info data.
	 *
	 * @return the lanvazo device info
	 */
	private LanvazoDeviceInfo generateDeviceInfoData() {
		LanvazoDeviceInfo deviceInfo = new LanvazoDeviceInfo();

		deviceInfo.setOsVersion(String.valueOf(Build.VERSION.RELEASE));

		//Gets current app version
		try {
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			// The version code is stored as a string so it can be compared with the stored user's
			// field through StringUtils.equals.
			deviceInfo.setAppVersion(String.valueOf(pInfo.versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			deviceInfo.setAppVersion(null);
		}

		try {
			deviceInfo.setPlayServicesVersion(String.valueOf(mContext.getPackageManager()
					                                                 .getPackageInfo("com.google.android.gms", 0).versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			deviceInfo.setPlayServicesVersion(null);
		}

		deviceInfo.setPlayServicesStatus(checkPlayServicesStatusBasedOnVersion(deviceInfo.getPlayServicesVersion()));

		deviceInfo.setDeviceModel(Build.MODEL);

		deviceInfo.setDeviceManufacturer(Build.MANUFACTURER);

		TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		// A blank operator name is stored as null, so devices without one compare equal to a
		// stored null.
		deviceInfo.setNetworkOperator(!StringUtils.isBlank(tManager.getNetworkOperatorName())?
				                              tManager.getNetworkOperatorName() : null);

		return deviceInfo;
	}

	private String checkPlayServicesStatusBasedOnVersion(final String playServicesVersionString) {
		//DEFAULT VALUE
		String playServicesStatus = LanvazoDeviceInfo.GPS_HEALTH_BAD;

		// A blank or null version keeps the BAD default; a value from versionCode always parses as
		// an int.
		if (!StringUtils.isBlank(playServicesVersionString)) {
			int playServicesVersion = Integer.parseInt(playServicesVersionString);

			// Bounds: a version equal to PLAY_SERVICES_ACTUAL counts as GREAT, and one equal to
			// PLAY_SERVICES_MIN counts as GOOD.
			if (playServicesVersion >= LanvazoDeviceInfo.PLAY_SERVICES_ACTUAL) {

				//Actual version
				playServicesStatus = LanvazoDeviceInfo.GPS_HEALTH_GREAT;
			} else if (playServicesVersion < LanvazoDeviceInfo.PLAY_SERVICES_MIN) {

				//Is under minimum version
				playServicesStatus = LanvazoDeviceInfo.GPS_HEALTH_BAD;
			} else {

				//Below the actual version but over the minimum version
				playServicesStatus = LanvazoDeviceInfo.GPS_HEALTH_GOOD;
			}
		}

		return playServicesStatus;
	}

	/**
	 * Change registering state flag with synchronization.
	 *
	 * @param status the status
	 */
	private void toggleRegisteringFlag(final boolean status) {
		// Writes to the flag go through this object's monitor, so concurrent toggles apply one at
		// a time.
		synchronized (this) {
			mIsRegistering = status;
		}
	}
}
