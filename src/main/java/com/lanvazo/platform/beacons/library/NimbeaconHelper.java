/*
 * Turns a beacon's latest proximity change into triggered actions, notifies the registered
 * listeners, and records each dispatched action as a log that is pushed to the server.
 * dispatchActions asks getCurrentActionsForBeacon for the actions implied by the move from the
 * cached penultimate status to the last one. It hands each action to the action listener by type,
 * then passes them to saveLog. saveLog stores one log row per action and then sends every
 * still-pending row, marking rows sent only when the server call succeeds. The two listeners are
 * static state shared by all calls, so setListeners must run before dispatch for anything to
 * happen.
 */
package com.lanvazo.platform.beacons.library;

import android.util.Log;

import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.beacons.actions.NimbeaconActionCustom;
import com.lanvazo.platform.beacons.actions.NimbeaconActionMessage;
import com.lanvazo.platform.beacons.actions.NimbeaconActionUrl;
import com.lanvazo.platform.beacons.actions.NimbeaconEvent;
import com.lanvazo.platform.beacons.listener.NimbeaconActionListener;
import com.lanvazo.platform.beacons.listener.NimbeaconEventListener;
import com.lanvazo.platform.beacons.model.Nimbeacon;
import com.lanvazo.platform.beacons.model.NimbeaconAction;
import com.lanvazo.platform.beacons.model.NimbeaconActionLog;
import com.lanvazo.platform.beacons.model.NimbeaconActionLogRequest;
import com.lanvazo.platform.ws.RestClient;

import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

abstract class NimbeaconHelper {

    /**
     * Receives dispatched actions; while this is null, dispatchActions computes, dispatches and
     * logs nothing.
     */
    private static NimbeaconActionListener sActionListener;
    /**
     * Receives zone-change callbacks; it may be null on its own, in which case those callbacks are
     * simply skipped.
     */
    private static NimbeaconEventListener sEventListener;

    private final static String TAG = "NimbeaconHelper";

    /**
     * Replaces both listeners at once; passing null for either one disables that path just as
     * clearListeners does.
     */
    public static void setListeners(NimbeaconActionListener actionListener,
                                    NimbeaconEventListener eventListener) {
        sActionListener = actionListener;
        sEventListener = eventListener;
    }

    public static void clearListeners() {
        sActionListener = null;
        sEventListener = null;
    }

    /**
     * Compares the cached penultimate status with the last one, so both must exist in the cache
     * for this uuid before calling. Actions come out in this order: enter or exit actions, then
     * the current zone's actions, then stay actions. Zone actions are added on every call while
     * the beacon stays in that zone, but enter, exit and listener callbacks fire only on a change.
     * Example: previous OUT and now NEAR gives the ON_ENTER actions, a call to onNear, the ON_NEAR
     * actions and any stay actions that are due.
     */
    public static List<NimbeaconAction> getCurrentActionsForBeacon(String uuid) {


        List<NimbeaconAction> actions = new ArrayList<>();
        NimbeaconStatus lastStatus = NimbeaconCacheManager.getInstance().getPenultimateStatus(uuid);
        NimbeaconStatus newStatus = NimbeaconCacheManager.getInstance().getLastStatus(uuid);
        Nimbeacon beacon = NimbeaconDatabaseManager.getBeaconByUUID(uuid);

        switch (newStatus.getDistanceType()) {

            case OUT:
                logMessage("OUT detected for beacon " + uuid);
                if (lastStatus.getDistanceType() != NimbeaconStatus.NimbeaconDistance.OUT) {
                    //Exit event
                    logMessage("     EXIT detected for beacon " + uuid);
                    actions.addAll(NimbeaconDatabaseManager.getActionsByUUIDAndType(uuid,
                            NimbeaconEvent.NimbeaconEventType.ON_EXIT));
                    // Leaving the zone re-arms the stay actions that getStayActions disabled, so
                    // they can fire again on the next visit.
                    NimbeaconDatabaseManager.enableStayActions(uuid);
                }
                //Check for special events
                if (lastStatus.getDistanceType() != NimbeaconStatus.NimbeaconDistance.OUT
                        && sEventListener != null) {
                    // Fires only on the move into OUT, not on repeated OUT readings.
                    sEventListener.onOut(beacon);
                }
                break;

            case FAR:
                logMessage("      FAR detected for beacon " + uuid);
                if (lastStatus.getDistanceType() == NimbeaconStatus.NimbeaconDistance.OUT) {
                    //Enter event
                    logMessage("    ENTER detected for beacon " + uuid);
                    actions.addAll(NimbeaconDatabaseManager.getActionsByUUIDAndType(uuid,
                            NimbeaconEvent.NimbeaconEventType.ON_ENTER));

                }
                //Check for special events
                if (lastStatus.getDistanceType() != NimbeaconStatus.NimbeaconDistance.FAR
                        && sEventListener != null) {
                    // Fires on any change into FAR, including a change from NEAR or IMMEDIATE, not
                    // only on entry from OUT.
                    sEventListener.onFar(beacon);
                }
                actions.addAll(NimbeaconDatabaseManager.getActionsByUUIDAndType(uuid,
                        NimbeaconEvent.NimbeaconEventType.ON_FAR));

                // Stay actions are checked on every in-zone reading, but each fires at most once
                // per visit because getStayActions disables it.
                actions.addAll(getStayActions(uuid));
                break;

            case NEAR:
                logMessage("     NEAR detected for beacon " + uuid);
                if (lastStatus.getDistanceType() == NimbeaconStatus.NimbeaconDistance.OUT) {
                    //Enter event
                    logMessage("    ENTER detected for beacon " + uuid);
                    actions.addAll(NimbeaconDatabaseManager.getActionsByUUIDAndType(uuid,
                            NimbeaconEvent.NimbeaconEventType.ON_ENTER));

                }
                //Check for special events
                if (lastStatus.getDistanceType() != NimbeaconStatus.NimbeaconDistance.NEAR
                        && sEventListener != null) {
                    sEventListener.onNear(beacon);
                }

                actions.addAll(NimbeaconDatabaseManager.getActionsByUUIDAndType(uuid,
                        NimbeaconEvent.NimbeaconEventType.ON_NEAR));

                actions.addAll(getStayActions(uuid));
                break;

            case IMMEDIATE:
                logMessage("IMMEDIATE detected for beacon " + uuid);
                if (lastStatus.getDistanceType() == NimbeaconStatus.NimbeaconDistance.OUT) {
                    //Enter event
                    logMessage("    ENTER detected for beacon " + uuid);
                    actions.addAll(NimbeaconDatabaseManager.getActionsByUUIDAndType(uuid,
                            NimbeaconEvent.NimbeaconEventType.ON_ENTER));

                }
                //Check for special events
                if (lastStatus.getDistanceType() != NimbeaconStatus.NimbeaconDistance.IMMEDIATE
                        && sEventListener != null) {
                    sEventListener.onImmediate(beacon);
                }

                actions.addAll(NimbeaconDatabaseManager.getActionsByUUIDAndType(uuid,
                        NimbeaconEvent.NimbeaconEventType.ON_IMMEDIATE));

                actions.addAll(getStayActions(uuid));
                break;

        }

        return actions;

    }

    /**
     * Returns the ON_STAY actions whose duration has been reached, using the time inside the zone
     * from the cache; a value of -1 means no time is known, and then nothing fires. Each returned
     * action is disabled by uuid and duration, so it is not returned again until an exit
     * re-enables it. Example: 45 inside with durations 30 and 60 returns only the 30 action; at 60
     * the 60 action fires alone. A null or empty list gives an empty list, never null.
     */
    private static List<NimbeaconAction> getStayActions(String uuid) {
        List<NimbeaconAction> actionsToTrigger = new ArrayList<>();
        List<NimbeaconAction> actions = NimbeaconDatabaseManager.getActionsByUUIDAndType(uuid,
                NimbeaconEvent.NimbeaconEventType.ON_STAY);
        if (actions == null || actions.size() == 0) {
            return actionsToTrigger;

        } else {
            long timeInsideZone = NimbeaconCacheManager.getInstance().getTimeInsideZone(uuid);
            if (timeInsideZone != -1) {
                logMessage(" *** " + uuid + " inside zone for " + timeInsideZone);
                for (NimbeaconAction action : actions) {
                    // Duration and time inside the zone are compared in the same unit, which the
                    // log text calls seconds.
                    if (action.getEvent().getDuration() <= timeInsideZone) {
                        logMessage("     STAY(" + action.getEvent().getDuration() + ") detected for beacon " + uuid + ": " + timeInsideZone + " seconds in zone");
                        actionsToTrigger.add(action);
                        NimbeaconDatabaseManager.disableStayAction(uuid, action.getEvent().getDuration());
                    }
                }

            }

            return actionsToTrigger;

        }
    }

    /**
     * When no action listener is set this does nothing, so stay actions are not disabled and no
     * logs are written. Only message, custom and URL actions are dispatched and logged; any other
     * NimbeaconAction subclass is dropped without notice. Listener calls run before saving, so an
     * exception thrown by a listener stops the whole batch from being logged.
     */
    public static void dispatchActions(String uuid) {

        if (sActionListener != null) {
            List<NimbeaconAction> pendingactions = new ArrayList<>();
            List<NimbeaconAction> actions = NimbeaconHelper.getCurrentActionsForBeacon(uuid);

            for (NimbeaconAction action : actions) {

                if (action instanceof NimbeaconActionMessage) {
                    logMessage("Launching MESSAGE action for beacon " + uuid);
                    sActionListener.onMessageAction((NimbeaconActionMessage) action);
                    pendingactions.add(action);

                } else if (action instanceof NimbeaconActionCustom) {
                    logMessage("Launching CUSTOM action for beacon " + uuid);
                    sActionListener.onCustomAction((NimbeaconActionCustom) action);
                    pendingactions.add(action);

                } else if (action instanceof NimbeaconActionUrl) {
                    logMessage("Launching URL action for beacon " + uuid);
                    sActionListener.onUrlAction((NimbeaconActionUrl) action);
                    pendingactions.add(action);
                }
            }

            // Saving is skipped when nothing was dispatched, which also means pending logs are
            // retried only when some action fires.
            if (pendingactions.size() > 0) {
                saveLog(pendingactions);
            }
        }
    }

    /**
     * Last id handed out; it keeps ids strictly increasing within the process, even when several
     * logs are saved in the same millisecond.
     */
    private static long sLastTimeID;

    /**
     * Every log gets the current time in milliseconds as its first value, or one more than the
     * last log's when that time is already taken.
     */
    public static void saveLog(List<NimbeaconAction> actions) {

       for (NimbeaconAction n: actions) {
           // Example: a clock reading of 1000 with a last id of 1000 gives 1001, and the next
           // action in that millisecond gets 1002.
           sLastTimeID = Math.max(new Date().getTime(), sLastTimeID + 1);
           // The date string comes from a separate clock read at second precision, so it need not
           // match the id's millisecond value.
           NimbeaconActionLog actionlog = new NimbeaconActionLog(sLastTimeID,
                   getISO8601StringForDate(),
                   n.getIdBeaconTriggerRule(), "");

           NimbeaconDatabaseManager.saveActionLog(actionlog);
       }


        logMessage("Guardadas " + actions.size());

        // Sends all pending rows in the database, not just the ones saved here, so rows left by
        // earlier failures are retried too.
        resolvePendingActions();
    }

    private static void resolvePendingActions() {
        // The list is final so the callback marks exactly these rows as sent, even if new rows are
        // saved while the request is in flight.
        final List<NimbeaconActionLog> actionLogs = NimbeaconDatabaseManager.getPendingActionLog();
        if (actionLogs.size() > 0) {

            logMessage("Recuperando " + actionLogs.size());
            NimbeaconActionLogRequest request = new NimbeaconActionLogRequest(LanvazoClient.getUserManager().getUserData().getAlias(),
                    actionLogs);
            // The Retrofit callback runs after the request finishes; this method returns before
            // then.
            RestClient.get().sendLog(request, new Callback<LanvazoResponse>() {
                @Override
                public void success(LanvazoResponse lanvazoResponse, Response response) {
                    logMessage("succcess sending log to server");
                    for (NimbeaconActionLog actionlog : actionLogs) {
                        NimbeaconDatabaseManager.disablePendingState(actionlog.getTimeID());
                    }

                    logMessage("logs sent " + actionLogs.size());
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // On failure the rows keep their pending state and go out with the next
                    // saveLog.
                    logMessage("error sending log to server : " + retrofitError.getLocalizedMessage());
                }
            });
        }
    }

    private static void logMessage(String message) {
        Log.d(TAG, message);
    }

    private static String getISO8601StringForDate() {
        // Formats the current time in UTC with a literal Z suffix and no milliseconds, building a
        // new formatter on each call.
        DateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("es", "ES"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }
}
