/*
 * Declares the server's HTTP endpoints as a Retrofit interface: Retrofit builds the implementation
 * and turns each method into a request to the path in its annotation. Most methods send a request
 * object as the body and deliver the reply asynchronously to a Callback. Three methods return an
 * RxJava Observable instead. Replies are mostly wrapped in LanvazoResponse, with the payload type
 * as its parameter.
 */
package com.lanvazo.platform.ws;

import com.lanvazo.platform.beacons.model.NimbeaconActionLogRequest;
import com.lanvazo.platform.beacons.model.NimbeaconRule;

import es.welvavia.lanvazo.common.beans.appcatalog.PlayStoreAppBean;
import es.welvavia.lanvazo.common.beans.tag.CompleteTagBean;
import es.welvavia.lanvazo.common.beans.tag.TagBean;
import es.welvavia.lanvazo.common.requests.appUser.AppUserRegistrationWithDeviceInfoRequest;
import es.welvavia.lanvazo.common.requests.appUser.GetAppUserNotificationsStatusRequest;
import es.welvavia.lanvazo.common.requests.appUser.ToggleAppUserNotificationsRequest;
import es.welvavia.lanvazo.common.requests.appcatalog.GetPlayStoreInformationRequest;
import es.welvavia.lanvazo.common.requests.beacon.BeaconOpenedRequest;
import es.welvavia.lanvazo.common.requests.group.CreateGroupMobileRequest;
import es.welvavia.lanvazo.common.requests.group.GroupFilterAckRequest;
import es.welvavia.lanvazo.common.requests.notification.NotificationAckRequest;
import es.welvavia.lanvazo.common.requests.notification.NotificationOpenedRequest;
import es.welvavia.lanvazo.common.requests.notification.SendMobileNotificationRequest;
import es.welvavia.lanvazo.common.requests.tag.AddTagValuesRequest;
import es.welvavia.lanvazo.common.requests.tag.ClearTagValuesRequest;
import es.welvavia.lanvazo.common.requests.tag.DeleteTagValuesRequest;
import es.welvavia.lanvazo.common.requests.tag.GetServerTagValuesRequest;
import es.welvavia.lanvazo.common.requests.tag.GetServerTagsAndValuesRequest;
import es.welvavia.lanvazo.common.responses.beacon.NimbeaconResponse;
import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface LanvazoApi {

	/**
	 * The payload is a plain list of strings.
	 */
	@POST("/getServerTagValues/")
	void getServerTagValues(@Body GetServerTagValuesRequest getServerTagValuesRequest, Callback<LanvazoResponse<List<String>>> message);

	/**
	 * This has the same Java name as the method above but posts to a different path. The
	 * argument's request type selects the endpoint, and the payload is complete tag beans rather
	 * than strings.
	 */
	@POST("/getServerTagsAndValues/")
	void getServerTagValues(@Body GetServerTagsAndValuesRequest getServerTagsAndValuesRequest, Callback<LanvazoResponse<List<CompleteTagBean>>> message);

	/**
	 * This and the two calls below each answer with a Boolean payload.
	 */
	@POST("/addTagValues/")
	void addTagValues(@Body AddTagValuesRequest addTagValuesRequest, Callback<LanvazoResponse<Boolean>> message);

	@POST("/deleteTagValues/")
	void deleteTagValues(@Body DeleteTagValuesRequest deleteTagValuesRequest, Callback<LanvazoResponse<Boolean>> message);
	
	@POST("/clearTagValues/")
	void clearTagValues(@Body ClearTagValuesRequest clearTagValuesRequest, Callback<LanvazoResponse<Boolean>> message);

	/**
	 * This and createGroup both answer with an Integer payload.
	 */
	@POST("/sendNotification/")
	void sendNotification(@Body SendMobileNotificationRequest sendMobileNotificationRequest, Callback<LanvazoResponse<Integer>> message);

	@POST("/createGroup/")
	void createGroup(@Body CreateGroupMobileRequest createGroupMobileRequest, Callback<LanvazoResponse<Integer>> message);

	/**
	 * This is the only path under /v2/, and its payload is a Long.
	 */
	@POST("/v2/registerUser/")
	void registerUserWithDeviceInfo(@Body AppUserRegistrationWithDeviceInfoRequest deviceInfoRequest, Callback<LanvazoResponse<Long>> response);

	/**
	 * Instead of taking a Callback, this returns an Observable that the caller subscribes to for
	 * the Boolean response. sendNotificationAck and sendBeaconOpened follow the same pattern.
	 */
	@POST("/notificationOpened/")
	Observable<LanvazoResponse<Boolean>> sendNotificationOpened(@Body NotificationOpenedRequest notificationOpenedRequest);

	@POST("/notificationAck/")
	Observable<LanvazoResponse<Boolean>> sendNotificationAck(@Body NotificationAckRequest notificationAckRequest);

	/**
	 * This and toggleUserNotifications both deliver a Boolean payload through a Callback.
	 */
	@POST("/getUserNotificationsStatus/")
	void getUserNotificationsStatus(@Body GetAppUserNotificationsStatusRequest getAppUserNotificationsStatusRequest,
			Callback<LanvazoResponse<Boolean>> message);

	@POST("/toggleUserNotifications/")
	void toggleUserNotifications(
			@Body ToggleAppUserNotificationsRequest toggleAppUserNotificationsRequest,
			Callback<LanvazoResponse<Boolean>> message);

	/**
	 * The payload is a list of PlayStoreAppBean entries.
	 */
	@POST("/getPlayStoreInformation/")
	void getPlayStoreInformation (@Body GetPlayStoreInformationRequest getPlayStoreInformationRequest,
								  Callback<LanvazoResponse<List<PlayStoreAppBean>>> message);

	/**
	 * A GET with no request body; the callback receives a NimbeaconResponse rather than a
	 * LanvazoResponse wrapper.
	 */
	@GET("/getBeaconsForApp/")
	void getBeaconsForApp(Callback<NimbeaconResponse> message);
	
	/**
	 * Retrofit replaces the {id} segment of the path with beaconId, so this GET needs no body.
	 */
	@GET("/getBeaconRulesForBeacon/{id}")
	void getBeaconRulesForBeacon(@Path("id") String beaconId, Callback<LanvazoResponse<List<NimbeaconRule>>> message);

	/**
	 * The callback's LanvazoResponse has no type argument, so its payload is not typed.
	 */
	@POST("/saveActionLog/")
	void sendLog(@Body NimbeaconActionLogRequest actionLogRequest, Callback<LanvazoResponse> message);

	/**
	 * This takes no request body, and its TagBean list matches the input type of
	 * TagHelper.saveTags.
	 */
	@GET("/getTagsForApp/")
	void getTagsForApp(Callback<LanvazoResponse<List<TagBean>>> message);

	/**
	 * This returns an Observable like sendNotificationOpened rather than using a Callback.
	 */
	@POST("/beaconOpened/")
	Observable<LanvazoResponse<Boolean>> sendBeaconOpened(@Body BeaconOpenedRequest beaconOpenedRequest);

	/**
	 * Unlike the notification ack, this acknowledgement reports through a Callback instead of an
	 * Observable.
	 */
	@POST("/groupFilterAck/")
	void sendGroupFilterAck(@Body GroupFilterAckRequest groupFilterAckRequest, Callback<LanvazoResponse<Boolean>> message);
}
