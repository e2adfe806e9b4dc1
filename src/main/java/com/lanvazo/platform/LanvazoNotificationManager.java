/*
 * Builds and posts Android status-bar notifications for stored messages, and calls the
 * notification web service through RestClient. Every incoming-message handler goes through
 * handleSimpleMessage to the showNotification overloads. These read the message timestamp from the
 * message manager and the look and feel from the app customization in ConfigurationHelper, then
 * attach a PendingIntent that opens NotificationDisplayActivity with the content, the id and the
 * extra data. sendNotificationOpened reports an opened message on an RxJava IO thread, while
 * sendNotification, toggleNotifications and getUserNotificationsStatus use Retrofit callbacks and
 * hand the data or a wrapped LanvazoException to a LanvazoCallback. Every request names the user
 * by the alias from ConfigurationHelper's user data.
 */
package com.lanvazo.platform;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;

import com.lanvazo.platform.beans.LanvazoBeacon;
import com.lanvazo.platform.beans.LanvazoMessage;
import com.lanvazo.platform.callbacks.LanvazoCallback;
import com.lanvazo.platform.database.DatabaseHelper;
import com.lanvazo.platform.helpers.ConfigurationHelper;
import com.lanvazo.platform.ws.RestClient;
import com.lanvazo.platform.ws.RetryWithDelay;
import com.squareup.picasso.Picasso;

import es.welvavia.lanvazo.common.beans.notifications.MessageContent;
import es.welvavia.lanvazo.common.requests.appUser.GetAppUserNotificationsStatusRequest;
import es.welvavia.lanvazo.common.requests.appUser.ToggleAppUserNotificationsRequest;
import es.welvavia.lanvazo.common.requests.beacon.BeaconOpenedRequest;
import es.welvavia.lanvazo.common.requests.notification.NotificationOpenedRequest;
import es.welvavia.lanvazo.common.requests.notification.SendMobileNotificationRequest;
import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LanvazoNotificationManager {
    private static final String TAG = "LanvazoNotificationManager";

    /**
     * Set to the application context rather than the caller's context, so the manager does not
     * keep an Activity alive; it is used for Picasso, the intent, the system notification service
     * and the package name in sound URIs.
     */
    private Context mContext;
    public static final String KEY_ARGUMENTS = "KEY_ARGUMENTS";


    public LanvazoNotificationManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Shows a notification to the user
     *
     * @param notificationId
     * @param content
     * @param additionalData
     */
    protected final void showNotification(
            Long notificationId,
            String content,
            Map<String, String> additionalData,
            Class<?> activityToLaunch,
            Bundle arguments,
            Integer flags) {
        int notificationIconResId;

        TaskStackBuilder stackBuilder;
        Intent resultIntent;
        PendingIntent resultPendingIntent;

        // A message must already be stored under notificationId, because its timestamp becomes the
        // notification's time; a null message here makes the next line throw before anything is
        // posted.
        LanvazoMessage message = LanvazoClient.getMessageManager().getMessage(notificationId);
        Date notificationTime = message.getTimestamp();

        // Uses the customized notification icon when there is one
        if (ConfigurationHelper.getAppData().getCustomization().getBigNotificationResource() == null) {
            notificationIconResId = android.R.drawable.ic_dialog_info;
        } else {
            notificationIconResId = ConfigurationHelper.getAppData().getCustomization().getBigNotificationResource();
        }

        NotificationCompat.Style style = null;

        // When the extra data carries an image URL, Picasso's get() loads the bitmap synchronously
        // and the expanded view shows it with the content as summary text; any exception from
        // loading or decoding is swallowed and leaves style null.
        if (additionalData.containsKey(MessageContent.ADDITIONAL_CONTENT_IMAGE_URL)) {
            try {
                style = new NotificationCompat.BigPictureStyle().bigPicture(Picasso.with(mContext).load(additionalData.get(MessageContent.ADDITIONAL_CONTENT_IMAGE_URL))
                        .get()).setSummaryText(content);
            } catch (Exception e) {
            }
        }
        // Covers both the no-image case and a failed image load, so the expanded view then shows
        // the whole content text instead.
        if (style == null) {
            style = new NotificationCompat.BigTextStyle().bigText(content);
        }

        // The collapsed line parses the content as HTML, while the big-text style gets the raw
        // string; auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setWhen(notificationTime.getTime())
                .setContentTitle(ConfigurationHelper.getAppData().getCustomization().getNotificationTitle())
                .setSmallIcon(notificationIconResId)
                .setContentText(Html.fromHtml(content))
                .setAutoCancel(true)
                .setStyle(style);

        /* Vibrates the device */
        if (ConfigurationHelper.getAppData().getCustomization().isVibrate()) {
            // Pattern in milliseconds: wait 1000 before starting, vibrate for 1000, then pause for
            // 1000.
            mBuilder.setVibrate(new long[]{1000, 1000, 1000});
        }

        if (ConfigurationHelper.getAppData().getCustomization().isSound()) {
            // A sound is picked afresh for each posted notification from the configured list, see
            // getRandomSound.
            mBuilder.setSound(getSoundUri());
        }

        /* Controls the led's rhythm */
        if (ConfigurationHelper.getAppData().getCustomization().isControlLed()) {
            // The LED takes the configured color and blinks 3000 ms on, 3000 ms off.
            mBuilder.setLights(ConfigurationHelper.getAppData().getCustomization().getLedColor(),
                    3000, 3000);
        }
        if (ConfigurationHelper.getAppData().getCustomization().isControlLed()) {
            // The same LED flag also makes the LED color the notification's accent color.
            mBuilder.setColor(ConfigurationHelper.getAppData().getCustomization().getLedColor());
        }

        /*
        * The stack builder object will contain an artificial back stack for the
        * started Activity.
        * This ensures that navigating backward from the Activity leads out of
        * your application to the Home screen.
        */
        stackBuilder = TaskStackBuilder.create(mContext);
        // Creates an explicit intent for an Activity in your app
        resultIntent = new Intent(mContext, NotificationDisplayActivity.class);
        // A null flags value keeps the intent's default flags; the five-argument overload always
        // passes FLAG_ACTIVITY_CLEAR_TOP.
        if(flags!=null) {
            resultIntent.setFlags(flags);
        }

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(NotificationDisplayActivity.class);

        // Extras are added in order and a later key overwrites an earlier one: content and id
        // first, then each additionalData entry, then the launch target, then the arguments
        // bundle. So the bundle wins over the map on a shared key, and a map entry with the
        // content or id key replaces that value.
        resultIntent.putExtra(NotificationDisplayActivity.KEY_NOTIFICATION_CONTENT, content);
        resultIntent.putExtra(NotificationDisplayActivity.KEY_NOTIFICATION_ID, notificationId);
        for(Map.Entry<String, String> entry : additionalData.entrySet()){
            resultIntent.putExtra(entry.getKey(), entry.getValue());
        }

        // The launch target is recorded only when it differs from the display activity itself, so
        // the three-argument overload, which passes NotificationDisplayActivity, adds no such
        // extra.
        if(activityToLaunch != null && activityToLaunch != NotificationDisplayActivity.class){
            resultIntent.putExtra(NotificationDisplayActivity.KEY_ACTIVITY_TO_LAUNCH, activityToLaunch.getName());
        }
        if(arguments!=null){
            resultIntent.putExtras(arguments);
        }

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // The request code and the notification id are both the id truncated to int, e.g.
        // 4294967297L becomes 1. With FLAG_UPDATE_CURRENT, a later notification with the same int
        // id reuses this PendingIntent and replaces its extras, and notify below replaces the
        // earlier notification instead of adding a new one.
        resultPendingIntent = stackBuilder.getPendingIntent(notificationId.intValue(), PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId.intValue(), mBuilder.build());
    }

    /**
     * Shows a notification to the user
     *
     * @param notificationId
     * @param content
     * @param additionalData
     */
    protected final void showNotification(Long notificationId, String content, Map<String, String> additionalData,
                                    Class<?> activityToLaunch,
                                    Bundle arguments) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing display activity to the top and closes the
        // activities above it, instead of stacking another copy.
        showNotification(notificationId, content, additionalData, activityToLaunch, arguments, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /***
     *
     * @param notificationId
     * @param content
     * @param additionalData
     */
    protected final void showNotification(Long notificationId, String content, Map<String, String> additionalData){
        // Targets the display activity with no arguments bundle, so neither a launch-target extra
        // nor extra arguments reach the intent.
        showNotification(notificationId, content, additionalData, NotificationDisplayActivity.class, null);
    }

    /***
     * Manages a simple notification like text with or without links using Html format.
     *
     * @param notificationId
     * @param content
     * @param additionalData
     */
    public void handleSimpleMessage(long notificationId, String content, Map<String, String> additionalData) {
        // The primitive id is boxed to Long here. The custom, beacon and screen-transition
        // handlers all reach the notification through this method, so a subclass that overrides it
        // changes them too, unless it overrides them as well.
        showNotification(notificationId, content, additionalData);
    }


    /**
     * Manages a custom message.
     *
     * @param notificationId
     * @param content
     * @param additionalData
     */
    public void handleCustomMessage(long notificationId, String content, Map<String, String> additionalData) {
        handleSimpleMessage(notificationId, content, additionalData);
    }

    /***
     *
     * @param notificationId
     * @param content
     * @param beacon
     * @param action
     */
    public void handleBeaconMessage(long notificationId, String content, LanvazoBeacon beacon, String action) {
        // An empty map is passed, so a beacon notification never gets the big-picture style and
        // its intent carries only the content and id extras.
        handleSimpleMessage(notificationId, content, new HashMap<String, String>());
    }
    /***
     *
     * @param notificationId
     * @param content
     * @param screenTransition
     * @param additionalData
     */
    public void handleScreenTransitionMessage(long notificationId, String content, String screenTransition, Map<String, String> additionalData) {
        handleSimpleMessage(notificationId, content, additionalData);
    }


    /***
     * Acknowledges that a notification has been opened.
     * Executes for both standard notifications and beacon messages.
     *
     * @param notificationId The identifier of the notification opened
     */
    public final void sendNotificationOpened(long notificationId) {

        LanvazoMessage message =
                LanvazoClient.getMessageManager().getMessage(notificationId);
        // An unknown id, or a null or zero value in both ids, means the message has no server id,
        // so there is nothing to acknowledge.
        if (message == null || (message.getIdUserNotification() == null || message.getIdUserNotification() == 0) &&
                (message.getIdNotification() == null || message.getIdNotification() == 0)) {
            LanvazoLogger.logMethodError(TAG, "sendNotificationOpened",
                    "Cannot send notification opened ack because the notification was an offline one. ");
            return;
        }

        // A usable user-notification id takes precedence and is reported as a beacon open. The
        // standard open is sent only when that id is null or zero, and by the check above the
        // notification id is then non-zero; e.g. user-notification id 0 with notification id 12
        // sends a standard open for 12.
        if (message.getIdUserNotification() != null && message.getIdUserNotification() != 0) {

            LanvazoLogger.logMethodEnter(TAG, "sendNotificationOpened [beacon notification]",
                    String.valueOf(notificationId));

            // The id is narrowed to int for the request. subscribeOn moves the call to the IO
            // scheduler, so this method returns at once; errors first go through RetryWithDelay(5,
            // 5000) via retryWhen before the error action sees one.
            RestClient.get().sendBeaconOpened(new BeaconOpenedRequest(message.getIdUserNotification().intValue(),
                    ConfigurationHelper.getUserData().getAlias(),
                    true))
                    .retryWhen(new RetryWithDelay(5, 5000))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<LanvazoResponse<Boolean>>() {

                                   @Override
                                   public void call(LanvazoResponse<Boolean> arg0) {
                                       // Only logs; the response body is not inspected.
                                       LanvazoLogger.logGeneric(TAG, "sendNotificationOpened [beacon notification] - One pass");
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // RxJava calls either this error action or the completion
                                    // action below, never both, so the exit log is written only
                                    // when the request succeeds.
                                    if (e != null) {
                                        LanvazoLogger.logMethodError(TAG, "sendNotificationOpened [beacon notification]", e.getMessage());
                                    } else {
                                        LanvazoLogger.logMethodError(TAG, "sendNotificationOpened [beacon notification]","Something happened :(");
                                    }
                                }
                            }, new Action0() {

                                @Override
                                public void call() {
                                    LanvazoLogger.logMethodExit(TAG, "sendNotificationOpened [beacon notification]");
                                }
                            });
        } else {

            LanvazoLogger.logMethodEnter(TAG, "sendNotificationOpened [standard notification]",
                    String.valueOf(notificationId));

            // Same flow as the beacon branch, but with the notification id and the
            // standard-notification endpoint.
            RestClient.get()
                    .sendNotificationOpened(new NotificationOpenedRequest(
                            message.getIdNotification().intValue(),
                            ConfigurationHelper.getUserData().getAlias(),
                            true))
                    .retryWhen(new RetryWithDelay(5, 5000))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<LanvazoResponse<Boolean>>() {

                                   @Override
                                   public void call(LanvazoResponse<Boolean> arg0) {
                                       LanvazoLogger.logGeneric(TAG, "sendNotificationOpened [standard notification]" +
                                               "- One pass");
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    if (e != null) {
                                        LanvazoLogger.logMethodError(TAG, "sendNotificationOpened [standard notification]", e.getMessage());
                                    } else {
                                        LanvazoLogger.logMethodError(TAG, "sendNotificationOpened [standard notification]","Something happened :(");
                                    }
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    LanvazoLogger.logMethodExit(TAG, "sendNotificationOpened [standard notification]");
                                }
                            });

        }

    }


    /***
     * Sends a notification. This method is asynchronous.
     *
     * @param content
     * @param type
     * @param filters
     * @param callback
     */
    public final void sendNotification(String content,
                                 MessageContent.NotificationType type,
                                 List<Object> filters,
                                 LanvazoCallback<Integer> callback) {

        LanvazoLogger.logMethodEnter(TAG, "sendNotification", content);

        // Wraps the text and its type in the payload the request carries; filters are passed on
        // unchanged.
        MessageContent mc = new MessageContent(type, content);

        // Completes asynchronously through the Retrofit callback. Both outcomes call callback, so
        // it must not be null. The two null arguments are sent as given.
        RestClient.get().sendNotification(new SendMobileNotificationRequest(filters,
                mc,
                null,
                null,
                ConfigurationHelper.getUserData().getAlias()),
                new Callback<LanvazoResponse<Integer>>() {

                    @Override
                    public void success(LanvazoResponse<Integer> nbResponse, Response arg1) {
                        LanvazoLogger.logMethodExit(TAG, "sendNotification");
                        // Hands over the response data as it is, without checking it.
                        callback.onSuccess(nbResponse.getData());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LanvazoLogger.logMethodError(TAG, "sendNotification", error.getMessage());
                        // A failure keeps Retrofit's message and cause and is tagged
                        // WS_INVOCATION_ERROR, so callers can tell web-service errors apart.
                        callback.onFailure(
                                new LanvazoException(error.getMessage(),
                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
                                        error.getCause()));
                    }
                });
    }

    /***
     * Toggles notifications for the current application/user. This method is asynchronous.
     *
     * @param enable
     * @param callback
     */
    public final void toggleNotifications(Boolean enable, LanvazoCallback<Boolean> callback) {
        // The ternary unboxes enable, so a null value throws a NullPointerException before any
        // request is made.
        LanvazoLogger.logMethodEnter(TAG, "toggleNotifications", (enable) ? "Enable" : "Disable");
        // Sends the current alias with the desired state; the Boolean in the server's reply goes
        // to onSuccess.
        RestClient
                .get()
                .toggleUserNotifications(new ToggleAppUserNotificationsRequest(ConfigurationHelper
                        .getUserData().getAlias(), enable), new Callback<LanvazoResponse<Boolean>>() {

                    @Override
                    public void success(LanvazoResponse<Boolean> nbResponse, Response arg1) {
                        LanvazoLogger.logMethodExit(TAG, "toggleNotifications");
                        callback.onSuccess(nbResponse.getData());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LanvazoLogger.logMethodError(TAG, "toggleNotifications", error.getMessage());
                        callback.onFailure(
                                new LanvazoException(error.getMessage(),
                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
                                        error.getCause()));
                    }
                });
    }

    /***
     * Fetches the notifications status for the current user and context.
     * This method is asynchronous.
     *
     * @param callback
     */
    public final void getUserNotificationsStatus(LanvazoCallback<Boolean> callback) {
        // Sends only the alias; the user's status comes back as the response data and goes
        // straight to the callback.
        RestClient
                .get()
                .getUserNotificationsStatus(new GetAppUserNotificationsStatusRequest(ConfigurationHelper
                        .getUserData().getAlias()), new Callback<LanvazoResponse<Boolean>>() {

                    @Override
                    public void success(LanvazoResponse<Boolean> nbResponse, Response arg1) {
                        LanvazoLogger.logMethodExit(TAG, "getUserNotificationsStatus");
                        callback.onSuccess(nbResponse.getData());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LanvazoLogger.logMethodError(TAG, "getUserNotificationsStatus", error.getMessage());

                        callback.onFailure(
                                new LanvazoException(error.getMessage(),
                                        LanvazoException.ErrorType.WS_INVOCATION_ERROR,
                                        error.getCause()));
                    }
                });
    }

    /***
     * Retrieves a random sound to play when a notification arrives
     *
     * @return What sound should be played 
     */
    private final int getRandomSound() {
        // Math.random() lies in [0, 1), so the product, floored by the cast, is an index from 0 to
        // length - 1; with three sounds, 0.7 gives 2.1 and index 2. The list must hold at least
        // one entry, since with an empty one index 0 is out of range.
        return ConfigurationHelper.getAppData().getCustomization().getSoundResources()[(int)
                (Math.random() * ConfigurationHelper.getAppData().getCustomization().getSoundResources().length)];
    }

    /***
     * Returns the uri to the resource that plays as sound when a notification arrives
     *
     * @return The uri that tells the app where's the resource to play
     */
    private final Uri getSoundUri() {
        // Builds an android.resource URI from the app's package name and the numeric resource id,
        // which lets the notification play that packaged resource.
        return Uri.parse("android.resource://" + mContext.getApplicationInfo().packageName + "/" + getRandomSound());
    }


}
