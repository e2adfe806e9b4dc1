package com.lanvazo.platform.gcm;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.LanvazoLogger;
import com.lanvazo.platform.LanvazoNotificationManager;
import com.lanvazo.platform.LanvazoRuntimeException;
import com.lanvazo.platform.database.DatabaseHelper;
import com.lanvazo.platform.db.NPMessage;
import com.lanvazo.platform.db.NPMessageAdditionalContent;
import com.lanvazo.platform.helpers.ConfigurationHelper;
import com.lanvazo.platform.ws.RestClient;
import com.lanvazo.platform.ws.RetryWithDelay;

import es.welvavia.lanvazo.common.beans.notifications.MessageContent;
import es.welvavia.lanvazo.common.beans.notifications.Payload;
import es.welvavia.lanvazo.common.beans.notifications.filters.Filter;
import es.welvavia.lanvazo.common.requests.group.GroupFilterAckRequest;
import es.welvavia.lanvazo.common.requests.notification.NotificationAckRequest;
import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;
import es.welvavia.lanvazo.common.utils.FilterDeserializer;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Help for Lanvazo-Push: GCM Listener Service
 * <p/>
 * An external code can extend this class to fine-tune the behaviour.
 * Override the onMessageReceived event in order to modify the app behaviour.
 */
public class LanvazoGcmListenerService extends GcmListenerService {

	private static final String TAG = "GcmListener";

	private static final String MESSAGE_TYPE = "MESSAGE";
	private static final String KEY_GROUP_ID = "idGroup";

	// Use the FilterDeserializer
	protected final static Gson sGson = new GsonBuilder().registerTypeAdapter(Filter.class, new FilterDeserializer())
														  .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
														  .create();

	/**
	 * Called when a message is received.
	 *
	 * @param from Sender ID
	 * @param data Set of key/value data
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) {

		final String notificationType = data.getString("notificationType");
		final String jsonNotification = data.getString("msg");

		Log.d(TAG, "From: " + from);
		Log.d(TAG, "JSON: " + jsonNotification);
		Log.d(TAG, "Type: " + notificationType);

		// This is an important point for security!
		// We won't process an empty message or one without the correct GCM sender

		if (StringUtils.isBlank(jsonNotification)) {
			LanvazoLogger.logGenericError(TAG, "Empty notification received: will not be processed.");
			return;
		}

		// Messages from any sender other than the configured GCM sender are dropped before
		// parsing.
		if (!from.equals(ConfigurationHelper.getAppData().getGcmSender())) {
			LanvazoLogger.logGenericError(TAG, "Message received from a different GCM Sender (received: "
					+ from + " || expected: " + ConfigurationHelper.getAppData().getGcmSender() + ") will not be processed.");
			return;
		}

		if (StringUtils.isBlank(from)) {
			// Only API 10 and below accept a blank sender; there it is logged and processing goes
			// on.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				LanvazoLogger.logGenericError(TAG, "Message received without a GCM Sender: Will not be processed.");
				return;
			} else {
				LanvazoLogger.logGeneric(TAG, "Message received without a GCM Sender: It will be processed ONLY on " +
						"Android 2.x devices.");
			}
		}

		if (notificationType.equals(MESSAGE_TYPE)) {
			try {
				// Safe to call per message: only the first call stores the context.
				LanvazoFilterResolver.init(getApplicationContext());
			} catch (LanvazoException e) {
				LanvazoLogger.logGenericError(TAG, "Cannot init the Filter Resolver: " + e.getMessage());
				return;
			}

			LanvazoLogger.logGeneric(TAG, "Received push notification: " + jsonNotification.toString());
			// Parsing uses sGson, so filters go through the registered FilterDeserializer and
			// dates need a numeric zone offset such as +0100.
			Payload payload = sGson.fromJson(jsonNotification.toString(), Payload.class);
			// The result arrives through the listener, possibly later from a location callback,
			// not on return.
			LanvazoFilterResolver.resolveFilters(payload, mFilterResolutionListener);
		} else {
			LanvazoLogger.logGenericError(TAG, "Message with an unexpected message type received: will not be processed.");
		}
	}

	/**
	 * Saves a payload in the database
	 *
	 * @param payload      Data to save
	 * @param filterPassed Whether the payload passed its filters
	 * @return The id of the saved message, or null if it was not saved
	 */
	public Long saveMessage(Payload payload, boolean filterPassed) {
		// Save in the database if we have to ...
		// We will write if the library is in debug mode
		// or the filter has been passed
		Long newId = null;
		// A message is stored if its filter passed or the library is in debug mode; in debug mode
		// failed messages are stored too, flagged false and with empty text.
		if (!(LanvazoClient.isDebugMode()) && !filterPassed) {
			LanvazoLogger.logGeneric(TAG, "Not saving message with Id " + payload.getId().toString() +
					" because the filter was not passed and/or the library is not in debug mode");
		} else {
			// Save the payload and then its additional content
			LanvazoLogger.logGeneric(TAG, "Saving message in the database. Id " + payload.getId().toString());
			newId = DatabaseHelper.getMessageDao()
								   .insert(new NPMessage(null,
														payload.getId(),
														 null,
														 filterPassed ? payload.getContent().getMessage() : "",
														payload.getContent().getCreationDate(),
														filterPassed,
														false,
														 null));

			// Additional content
			for (Map.Entry<String, String> entry : payload.getContent().getAdditionalContent().entrySet()) {
				// Rows point at newId, so the message must be inserted first to have an id.
				DatabaseHelper.getMessageAdditionalContentDao()
							   .insert(new NPMessageAdditionalContent(null, entry.getKey(), entry.getValue(), newId));
			}
		}
		return newId;
	}

	//Define the listener to be notified when the filter is fulfilled
	private LanvazoFilterResolver.LanvazoFilterResolutionListener mFilterResolutionListener = new LanvazoFilterResolver.LanvazoFilterResolutionListener() {
		@Override
		public void onFilterResolved(Payload payload, boolean filterResolved) {

			LanvazoLogger.logGeneric(TAG, filterResolved ? "Filter passed" : "Filter NOT passed");
			// Group requests are never stored or shown; only the filter outcome is acknowledged
			// for the group.
			if (payload.getContent().getType() == MessageContent.NotificationType.GROUP_REQUEST) {
				resolveGroupPayload(payload, filterResolved);
			} else {
				resolveMessagePayload(payload, filterResolved);
			}
		}

		private void resolveGroupPayload(Payload payload, boolean filterResolved) {
			String groupIdString = payload.getContent().getAdditionalContent().get(KEY_GROUP_ID);
			// The group id must be present and parse as an int, otherwise no group ack is sent.
			if (StringUtils.isEmpty(groupIdString)) {
				LanvazoLogger.logMethodError(TAG, "sendGroupFilterAck", "Invalid identifier for the group");
				return;
			}
			Integer groupIdInt;
			try {
				groupIdInt = Integer.parseInt(groupIdString);
			} catch (Exception e) {
				LanvazoLogger.logMethodError(TAG, "sendGroupFilterAck", "Invalid identifier for the group");
				return;
			}
			LanvazoLogger.logMethodEnter(TAG, "sendGroupFilterAck", groupIdInt.toString());
			RestClient.get().sendGroupFilterAck(new GroupFilterAckRequest(groupIdInt, ConfigurationHelper.getUserData().getAlias(), filterResolved), new Callback<LanvazoResponse<Boolean>>() {
				@Override
				public void success(LanvazoResponse<Boolean> nbResponse, Response response) {
					LanvazoLogger.logMethodExit(TAG, "sendGroupFilterAck");
				}

				@Override
				public void failure(RetrofitError error) {
					LanvazoLogger.logMethodError(TAG, "sendGroupFilterAck", error.getMessage());
				}
			});
		}

		private void resolveMessagePayload(Payload payload, boolean filterResolved) {

			// Save the message (the id is null if it was not saved)
			// Saved before showing so the notification can carry the database id; newId is null
			// when nothing was stored.
			Long newId = saveMessage(payload, filterResolved);

			LanvazoNotificationManager notificationManager = null;
			try {
				// If the notification manager is unavailable the method returns here, so no
				// notification and no ack are sent, though the message may already be saved.
				notificationManager = LanvazoClient.getNotificationManager();
			} catch (LanvazoRuntimeException e) {
				Log.e(TAG, "Error when resolving the filter.");
				return;
			}

			// Send the notification
			if (filterResolved) {
				// Only passed filters produce a notification; types not listed here show nothing
				// but are still acknowledged.
				switch (payload.getContent().getType()) {
					case MESSAGE:
						notificationManager.handleSimpleMessage(newId,
																payload.getContent()
																	   .getMessage(),
																payload.getContent()
																	   .getAdditionalContent());
						break;
					case CUSTOM:
						notificationManager.handleCustomMessage(newId,
																payload.getContent()
																	   .getMessage(),
																payload.getContent()
																	   .getAdditionalContent());

						break;
					case SCREEN_TRANSITION:
						// The target screen comes from the SCREEN key of the additional content
						// and is null when absent.
						notificationManager.handleScreenTransitionMessage(newId,
																		  payload.getContent()
																				 .getMessage(),
																		  payload.getContent()
																					 .getAdditionalContent()
																					 .get(MessageContent.ADDITIONAL_CONTENT_SCREEN),
																		  payload.getContent()
																				 .getAdditionalContent());
						break;
				}
			}

			// The ack is sent whether or not the filter passed, so the server learns the outcome;
			// it is retried through RetryWithDelay and runs on the io scheduler, off the calling
			// thread.
			if (newId != null) {
				LanvazoLogger.logMethodEnter(TAG,
											 "sendNotificationAck for ",
											 payload.getId().toString() + "(internal " + newId.toString() + ")");
			} else {
				LanvazoLogger.logMethodEnter(TAG,
											 "sendNotificationAck for ",
											 payload.getId().toString() + "(internal id is null)");
			}

			// Send the acknowledgement, retrying on failure
			RestClient.get()
					   .sendNotificationAck(new NotificationAckRequest(payload.getId().intValue(),
																	   ConfigurationHelper.getUserData()
																						  .getAlias(),
																	   filterResolved))
					   .retryWhen(new RetryWithDelay(5, 5000))
					   .subscribeOn(Schedulers.io())
					   .subscribe(
							   //Success
							   new Action1<LanvazoResponse<Boolean>>() {
								   @Override
								   public void call(LanvazoResponse<Boolean> nbResponse) {
									   LanvazoLogger.logGeneric(TAG, "sendNotificationAck - One pass");
								   }
							   },

							   //Error
							   new Action1<Throwable>() {
								   @Override
								   public void call(Throwable e) {
									   if (e != null) {
										   LanvazoLogger.logMethodError(TAG, "sendNotificationAck", e.getMessage());
									   } else {
										   LanvazoLogger.logMethodError(TAG,
																		"sendNotificationAck",
																		"Something happened :(");
									   }

								   }
							   },

							   //On complete (no more events will be received)
							   new Action0() {
								   @Override
								   public void call() {
									   LanvazoLogger.logMethodExit(TAG, "sendNotificationAck");
								   }
							   });
		}

		@Override
		public void onError(LanvazoException exception) {
			// The resolver calls this only when it was not initialized; the error is just
			// logged and no ack is sent.
			LanvazoLogger.logGeneric(TAG, "Error resolving the filter :" + exception.getLocalizedMessage());
		}
	};
}
