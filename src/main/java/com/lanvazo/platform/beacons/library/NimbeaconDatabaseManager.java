package com.lanvazo.platform.beacons.library;

import com.google.gson.Gson;
import com.lanvazo.platform.beacons.actions.NimbeaconActionCustom;
import com.lanvazo.platform.beacons.actions.NimbeaconActionMessage;
import com.lanvazo.platform.beacons.actions.NimbeaconActionTriggerMethod;
import com.lanvazo.platform.beacons.actions.NimbeaconActionUrl;
import com.lanvazo.platform.beacons.actions.NimbeaconEvent;
import com.lanvazo.platform.beacons.model.Nimbeacon;
import com.lanvazo.platform.beacons.model.NimbeaconAction;
import com.lanvazo.platform.beacons.model.NimbeaconActionDB;
import com.lanvazo.platform.beacons.model.NimbeaconActionLog;
import com.lanvazo.platform.beacons.model.NimbeaconActionLogDB;
import com.lanvazo.platform.beacons.model.NimbeaconDB;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers that map between Realm rows (the DB classes) and plain objects. Actions are
 * stored as Gson JSON plus their type and event names as strings.
 */
public class NimbeaconDatabaseManager {

    private static final String TAG = "NimbeaconDatabaseManager";

    public static void deleteBeacon(String uuid) {
        Realm realm = Realm.getDefaultInstance();
        NimbeaconDB mNimbeaconDB = realm.where(NimbeaconDB.class).equalTo("uuid", uuid).findFirst();
        if (mNimbeaconDB != null) {
            realm.beginTransaction();
            mNimbeaconDB.removeFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Return a beacon by a nimbeacon uuid.
     *
     * @param uuid the uuid that identifies the beacon.
     * @return the nimbeacon or null if it doesn't exist
     */
    public static Nimbeacon getBeaconByUUID(String uuid) {
        Realm realm = Realm.getDefaultInstance();
        NimbeaconDB nimbeaconDB = realm.where(NimbeaconDB.class).equalTo("uuid", uuid).findFirst();
        // Returns a converted copy, so later edits to the result never reach the database.
        Nimbeacon nimbeacon = nimbeaconDB == null ? null : beaconDbToDto(nimbeaconDB);
        realm.close();
        return nimbeacon;
    }

    /**
     * Returns a list of all beacons stored in the database
     *
     * @return all stored beacons
     */
    public static List<Nimbeacon> getAllDTOBeacons() {
        Realm realm = Realm.getDefaultInstance();
        List<Nimbeacon> nimbeacons = NimbeaconsToNimbeaconsDTO(realm.where(NimbeaconDB.class).findAll());
        realm.close();
        return nimbeacons;
    }

    /**
     * Converts a list of database beacons into beacons
     *
     * @param nimbeaconDBs list of beacons from the database
     * @return list of the converted beacons
     */
    private static List<Nimbeacon> NimbeaconsToNimbeaconsDTO(List<NimbeaconDB> nimbeaconDBs) {

        ArrayList<Nimbeacon> nimbeaconsDTOs = new ArrayList<>();
        for (NimbeaconDB nimbeaconDB : nimbeaconDBs) {
            nimbeaconsDTOs.add(beaconDbToDto(nimbeaconDB));
        }
        return nimbeaconsDTOs;

    }

    /**
     * Saves the provided beacon in the database if it haven't been stored before or updates
     * it with the provided values
     *
     * @param nimbeacon beacon to store or updated
     */
    public static void saveOrUpdateBeacon(Nimbeacon nimbeacon) {

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Inserts the row, or overwrites the row that has the same primary key.
        realm.copyToRealmOrUpdate(beaconDtoToDb(nimbeacon));
        realm.commitTransaction();
        realm.close();
    }

    public static void saveActionLog(NimbeaconActionLog actionLog) {

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Always inserts; unlike saveOrUpdateBeacon, it never updates an existing row.
        realm.copyToRealm(beaconLogDtoToDb(actionLog));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Save a list of provided beacons
     *
     * @param nimbeaconList provided beacon list
     */
    public static void saveBeacons(List<Nimbeacon> nimbeaconList) {
        // Each beacon is committed in its own transaction, so a failure partway through leaves the
        // earlier beacons saved.
        for (Nimbeacon nimbeacon : nimbeaconList) {
            saveOrUpdateBeacon(nimbeacon);
        }
    }

    /**
     * Retrieve the actions assigned to the beacon provided with the uuid
     *
     * @param uuid uuid associated to the beacon
     * @return If the beacon exists, returns its list of actions.
     * Else returns an empty list
     */
    public static List<NimbeaconAction> getActionsFromBeacon(String uuid) {
        Realm realm = Realm.getDefaultInstance();
        NimbeaconDB mNimbeaconDB = realm.where(NimbeaconDB.class)
                .equalTo("uuid", uuid).findFirst();
        // The conversion can return null when a stored action has an unrecognised type, so callers
        // may get null rather than a list.
        List<NimbeaconAction> actions = mNimbeaconDB != null ? actionDbToActionDto(mNimbeaconDB.getNimbeaconActionDBList()) : new ArrayList<NimbeaconAction>();
        realm.close();
        return actions;
    }

    /**
     * Given a beacon's uuid and an event type, return the enabled actions that beacon has
     * associated to that event type
     *
     * @param uuid      uuid of the beacon
     * @param eventType event type of the actions to find
     * @return the matching actions, or an empty list if there are none
     */
    public static List<NimbeaconAction> getActionsByUUIDAndType(String uuid
            , NimbeaconEvent.NimbeaconEventType eventType) {

        Realm realm = Realm.getDefaultInstance();
        NimbeaconDB mNimbeaconDB = realm.where(NimbeaconDB.class).equalTo("uuid", uuid).findFirst();
        // actionsResult is built without a realm, so adding rows to it only collects them and
        // writes nothing.
        RealmList<NimbeaconActionDB> actions, actionsResult = new RealmList<>();

        if (mNimbeaconDB == null) {
            realm.close();
            return actionDbToActionDto(actionsResult);
        } else {
            actions = mNimbeaconDB.getNimbeaconActionDBList();
        }

        if (actions != null) {
            for (NimbeaconActionDB nab : actions) {
                // The event type is stored as a string and turned back into the enum before
                // comparing.
                if (NimbeaconEvent.NimbeaconEventType.toMyEnum(
                        nab.getEventType())
                        == eventType && !nab.isDisabled()) {
                    actionsResult.add(nab);
                }
            }
        }
        List<NimbeaconAction> result = actionDbToActionDto(actionsResult);
        realm.close();
        return result;
    }

    /**
     * Enables again the beacon's stay actions that disableStayAction disabled.
     *
     * @param uuid of the beacon
     */
    public static void enableStayActions(String uuid) {

        Realm realm = Realm.getDefaultInstance();
        NimbeaconDB mNimbeaconDB = realm.where(NimbeaconDB.class).equalTo("uuid", uuid).findFirst();
        // The beacon must exist; an unknown uuid makes this line throw NullPointerException.
        RealmList<NimbeaconActionDB> actions = mNimbeaconDB.getNimbeaconActionDBList();

        if (actions != null) {
            realm.beginTransaction();
            for (NimbeaconActionDB action : actions) {
                action.setDisabled(false);
            }
            // A copy, because the setter empties the stored list before it adds the given one.
            mNimbeaconDB.setNimbeaconActionDBList(new RealmList<>(actions.toArray(new NimbeaconActionDB[actions.size()])));
            realm.copyToRealmOrUpdate(mNimbeaconDB);
            realm.commitTransaction();
        }
        realm.close();

    }

    /**
     * Disables the beacon's stay actions of the given duration, so they are not returned again
     * until enableStayActions.
     *
     * @param uuid of the beacon
     * @param duration stay duration of the actions to disable
     */
    public static void disableStayAction(String uuid, int duration) {

        Realm realm = Realm.getDefaultInstance();
        NimbeaconDB mNimbeaconDB = realm.where(NimbeaconDB.class).equalTo("uuid", uuid).findFirst();
        // The beacon must exist; an unknown uuid throws NullPointerException here.
        RealmList<NimbeaconActionDB> actions = mNimbeaconDB.getNimbeaconActionDBList();

        if (actions != null) {
            realm.beginTransaction();
            for (NimbeaconActionDB action : actions) {
                if (NimbeaconEvent.NimbeaconEventType.toMyEnum(action.getEventType())
                        == NimbeaconEvent.NimbeaconEventType.ON_STAY
                        && actionDbToActionDto(Collections.singletonList(action)).get(0)
                        .getEvent().getDuration() == duration) {
                    action.setDisabled(true);
                }
            }
            // A copy, because the setter empties the stored list before it adds the given one.
            mNimbeaconDB.setNimbeaconActionDBList(new RealmList<>(actions.toArray(new NimbeaconActionDB[actions.size()])));
            realm.copyToRealmOrUpdate(mNimbeaconDB);
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Clear all stored beacons in the database
     */
    public static void clearLocalBeacons() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<NimbeaconDB> results = realm.where(NimbeaconDB.class).findAll();
        realm.beginTransaction();
        // Deletes every matching beacon row from the database, not only the in-memory results, so
        // it must run inside the transaction.
        results.clear();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Retrieve the action logs that haven't been sent yet
     *
     * @return a list of action logs pending to be sent
     */
    public static List<NimbeaconActionLog> getPendingActionLog() {
        List<NimbeaconActionLog> actionLogs = new ArrayList<>();
        // Only rows whose sent flag is still false are returned; disablePendingState sets that
        // flag.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<NimbeaconActionLogDB> aLogs = realm.where(NimbeaconActionLogDB.class).
                equalTo("sent", false).findAll();
        for (NimbeaconActionLogDB nb : aLogs) {
            actionLogs.add(beaconLogDbToDto(nb));
        }
        realm.close();
        return actionLogs;
    }

    /**
     * Mark an action as uploaded by the time id provided
     *
     * @param id timeID of the action
     */
    public static void disablePendingState(long id) {
        Realm realm = Realm.getDefaultInstance();
        NimbeaconActionLogDB nb = realm.where(NimbeaconActionLogDB.class).
                equalTo("timeID", id).findFirst();

        realm.beginTransaction();
        // A log with this timeID must exist, or this throws NullPointerException.
        nb.setSent(true);
        realm.copyToRealmOrUpdate(nb);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Clear all actions of the beacon
     *
     * @param uuid of the beacon where is asigned the actions
     */
    public static void clearBeaconActions(String uuid) {
        Realm realm = Realm.getDefaultInstance();
        NimbeaconDB mNimbeaconDB = realm.where(NimbeaconDB.class).equalTo("uuid", uuid).findFirst();

        realm.beginTransaction();
        // A beacon with this uuid must exist. This only unlinks the old actions; it does not
        // delete the action rows.
        mNimbeaconDB.setNimbeaconActionDBList(new RealmList<NimbeaconActionDB>());
        realm.copyToRealmOrUpdate(mNimbeaconDB);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The stored action type picks the class that the JSON content is decoded into. A null input
     * gives an empty list, but one unrecognised type makes the whole result null, not a partial
     * list.
     */
    public static List<NimbeaconAction> actionDbToActionDto(List<NimbeaconActionDB> actions) {

        List<NimbeaconAction> listActions;
        if (actions != null) {
            listActions = new ArrayList<>();
            Gson gson = new Gson();
            for (NimbeaconActionDB realmAction : actions) {
                switch (NimbeaconAction.NimbeaconActionType.toMyEnum(realmAction.getActionType())) {
                    case MESSAGE:
                        listActions.add(gson.fromJson(realmAction.getContent(), NimbeaconActionMessage.class));
                        break;
                    case URL:
                        listActions.add(gson.fromJson(realmAction.getContent(), NimbeaconActionUrl.class));
                        break;
                    case CUSTOM:
                        listActions.add(gson.fromJson(realmAction.getContent(), NimbeaconActionCustom.class));
                        break;
                    case TRIGGERMETHOD:
                        listActions.add(gson.fromJson(realmAction.getContent(), NimbeaconActionTriggerMethod.class));
                        break;
                    default:
                        return null;
                }
            }
        } else {
            listActions = new ArrayList<>();
        }
        return listActions;
    }

    /**
     * Reverse of actionDbToActionDto: each action is stored with its trigger-rule id, event type
     * name, action type name and full JSON. A null input gives an empty list; an unrecognised type
     * gives null for the whole list.
     */
    private static RealmList<NimbeaconActionDB> actionsToRealmActions(List<NimbeaconAction> actions) {

        RealmList<NimbeaconActionDB> realmActions;

        if (actions != null) {
            realmActions = new RealmList<>();
            Gson gson = new Gson();

            for (NimbeaconAction nimbeaconAction : actions) {
                switch (nimbeaconAction.getType()) {
                    case MESSAGE:
                        // The cast relies on getType matching the concrete class; a mismatch
                        // throws ClassCastException.
                        NimbeaconActionMessage messageAction = (NimbeaconActionMessage) nimbeaconAction;
                        realmActions.add(new NimbeaconActionDB(
                                nimbeaconAction.getIdBeaconTriggerRule(),
                                messageAction.getEvent().getEventType().toString(),
                                NimbeaconAction.NimbeaconActionType.MESSAGE.toString(),
                                gson.toJson(messageAction)));
                        break;
                    case URL:
                        NimbeaconActionUrl urlAction = (NimbeaconActionUrl) nimbeaconAction;
                        realmActions.add(new NimbeaconActionDB(
                                nimbeaconAction.getIdBeaconTriggerRule(),
                                urlAction.getEvent().getEventType().toString(),
                                NimbeaconAction.NimbeaconActionType.URL.toString(),
                                gson.toJson(urlAction)));
                        break;
                    case CUSTOM:
                        NimbeaconActionCustom customAction = (NimbeaconActionCustom) nimbeaconAction;
                        realmActions.add(new NimbeaconActionDB(
                                nimbeaconAction.getIdBeaconTriggerRule(),
                                customAction.getEvent().getEventType().toString(),
                                NimbeaconAction.NimbeaconActionType.CUSTOM.toString(),
                                gson.toJson(customAction)));
                        break;
                    case TRIGGERMETHOD:
                        NimbeaconActionTriggerMethod triggerMethodAction = (NimbeaconActionTriggerMethod) nimbeaconAction;
                        realmActions.add(new NimbeaconActionDB(
                                nimbeaconAction.getIdBeaconTriggerRule(),
                                triggerMethodAction.getEvent().getEventType().toString(),
                                NimbeaconAction.NimbeaconActionType.TRIGGERMETHOD.toString(),
                                gson.toJson(triggerMethodAction)));
                        break;
                    default:
                        return null;
                }
            }
        } else {
            realmActions = new RealmList<>();
        }
        return realmActions;
    }

    private static NimbeaconDB beaconDtoToDb(Nimbeacon dto) {
        // Arguments are positional and must follow the NimbeaconDB constructor order; swapping
        // same-typed ones, such as major and minor, would still compile.
        return new NimbeaconDB(dto.getIdBeacon(), dto.getName(), dto.getDescription(), dto.getManufacturer(), dto
                .getMac(), dto.getUuid(), dto.getMajor(), dto.getMinor(), dto.isHasGeolocation(), dto.getLatitude(),
                dto.getLongitude(), dto.getCreationDate(), dto.getLastUpdatedDate(), actionsToRealmActions(dto
                .getNimbeaconActionList()));
    }

    private static Nimbeacon beaconDbToDto(NimbeaconDB n) {
        // Must mirror beaconDtoToDb field for field, or a save and reload would not give back the
        // same beacon.
        return new Nimbeacon(n.getIdBeacon(), n.getName(), n.getDescription(), n.getManufacturer(), n.getMac(), n
                .getUuid(), n.getMajor(), n.getMinor(), n.isHasGeolocation(), n.getLatitude(), n.getLongitude(), n
                .getCreationDate(), n.getLastUpdatedDate(), actionDbToActionDto(n.getNimbeaconActionDBList()));
    }

    private static NimbeaconActionLogDB beaconLogDtoToDb(NimbeaconActionLog log) {
        // timeID is carried over unchanged because disablePendingState finds the log by it.
        return new NimbeaconActionLogDB(log.getTimeID(), log.getTimestamp(),
                log.getIdBeaconTriggerRule(), log.getData());
    }

    private static NimbeaconActionLog beaconLogDbToDto(NimbeaconActionLogDB logDB) {
        return new NimbeaconActionLog(logDB.getTimeID(), logDB.getTimestamp(), logDB.getIdBeaconTriggerRule(),
                logDB.getData());
    }
}
