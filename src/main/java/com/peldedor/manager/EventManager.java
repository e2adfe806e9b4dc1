package com.peldedor.manager;

import android.support.annotation.Nullable;

import com.peldedor.CustomApp;
import com.peldedor.model.db.EventDB;
import com.peldedor.model.db.EventLikeDB;
import com.peldedor.model.db.SpecialEventDB;
import com.peldedor.model.dto.CalendarColor;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.model.dto.Place;
import com.peldedor.model.dto.SpecialEvent;
import com.peldedor.model.mapper.EventMapper;
import com.peldedor.rest.ApiFilter;
import com.peldedor.rest.ApiService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class that provides methods to operate with events
 */
public class EventManager {

    /**
     * Calls to events method in the api and save the response to the database
     */
    static void downloadAllEvents(@Nullable final DownloadEventResult downloadEventResult) {
        // The listener is optional. With null, the response is still saved and errors are dropped
        // silently.
        ApiService.getPlainClient().getEventsByCity(ApiFilter.buildFilterForCity(CityManager.getActualCityId()), new Callback<List<Event>>() {
            @Override
            public void success(List<Event> event, Response response) {
                saveOrUpdateEvents(event);
                if (downloadEventResult != null)
                    downloadEventResult.onDownloadSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                if (downloadEventResult != null)
                    downloadEventResult.onDownloadError(error.getLocalizedMessage());
            }
        });
    }

    /**
     * Calls to events method in the api and save the response to the database,
     * filtered by the last local update of the events for the actual city
     */
    static void downloadAllFutureEvents(@Nullable final DownloadEventResult downloadEventResult) {
        int actualCity = CityManager.getActualCityId();
        // The city's stored last-update time is the cut-off for the server query. With no stored
        // record, getLastLocalUpdateForCity gives the current time instead.
        Date actualLastUpdate = UpdateManager.getLastLocalUpdateForCity(actualCity).getLastUpdateEvents();
        ApiService.getPlainClient().getEventsByCity(ApiFilter.buildFilterForCityAndTimeStamp(actualCity, actualLastUpdate), new Callback<List<Event>>() {
            @Override
            public void success(List<Event> event, Response response) {
                saveOrUpdateOrDeleteEvents(event);
                if (downloadEventResult != null)
                    downloadEventResult.onDownloadSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                if (downloadEventResult != null)
                    downloadEventResult.onDownloadError(error.getLocalizedMessage());
            }
        });
    }

    /**
     * Calls to special events method in the api and save the response to the database
     */
    static void downloadAllSpecialEvents(@Nullable final DownloadSpecialEventResult downloadSpecialEventResult) {
        ApiService.getPlainClient().getEspecialEventsByCity(ApiFilter.buildFilterForCity(CityManager.getActualCityId()), new Callback<List<SpecialEvent>>() {
            @Override
            public void success(List<SpecialEvent> specialEvent, Response response) {
                // Saving happens before the listener is told, so onDownloadSuccess can read the
                // new data.
                saveOrUpdateSpecialEvents(specialEvent);
                if (downloadSpecialEventResult != null)
                    downloadSpecialEventResult.onDownloadSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                if (downloadSpecialEventResult != null)
                    downloadSpecialEventResult.onDownloadError(error.getLocalizedMessage());
            }
        });
    }


    /**
     * Saves or updates a given event into the database.
     *
     * @param event Event to save in the database
     */
    private static void saveOrUpdateEvent(Event event) {
        // Opens a default Realm and upserts one event by primary key in its own transaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(EventMapper.eventDtoToDb(event));
        realm.commitTransaction();
    }

    /**
     * Replaces all events in the database with the given non deleted events.
     *
     * @param eventList List of events to save in the database
     */
    private static void saveOrUpdateEvents(List<Event> eventList) {
        // A full download replaces the local table: clearing first means events missing from the
        // response do not survive, and events flagged deleted are filtered out below so they are
        // not stored again. The clear and the insert run in two separate transactions.
        removeAllEvents();
        Realm realm = Realm.getDefaultInstance();
        List<EventDB> eventDbList = new ArrayList<>();
        for (Event e : eventList) {
            if (!e.isDeleted()) {
                eventDbList.add(EventMapper.eventDtoToDb(e));
            }
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(eventDbList);
        realm.commitTransaction();
    }

    /**
     * Update or delete events that are active or disabled in the database.
     *
     * @param eventList List of events to save in the database
     */
    private static void saveOrUpdateOrDeleteEvents(List<Event> eventList) {
        // Incremental sync. The response holds only events changed since the city's last update
        // timestamp. Deleted ones are removed by id and the rest are upserted, so events missing
        // from the response are left untouched.
        Realm realm = Realm.getDefaultInstance();
        List<EventDB> eventDbList = new ArrayList<>();
        for (Event e : eventList) {
            EventDB eventDB = EventMapper.eventDtoToDb(e);
            if (eventDB.isDeleted()) {
                // removeEvent opens and commits its own transaction. Realm does not allow nested
                // transactions, so deletions must run here, before the batch transaction below
                // begins.
                removeEvent(eventDB.getIdEvent());
            } else {
                eventDbList.add(eventDB);
            }
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(eventDbList);
        realm.commitTransaction();
    }

    /**
     * Remove the intended event
     * @param idEvent : id to remove
     */
    public static void removeEvent(int idEvent) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The lookup runs inside the transaction. A missing id is a no-op, and the empty
        // transaction is still committed.
        EventDB event = realm.where(EventDB.class).equalTo("idEvent", idEvent).findFirst();
        if (event != null) {
            event.removeFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * Remove all events
     */
    public static void removeAllEvents() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<EventDB> events = realm.where(EventDB.class).findAll();
        // clear() deletes the matched objects from the Realm, which requires the open transaction.
        events.clear();
        realm.commitTransaction();
    }

    /**
     * Remove all special events
     */
    public static void removeAllSpecialEvents() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<SpecialEventDB> events = realm.where(SpecialEventDB.class).findAll();
        events.clear();
        realm.commitTransaction();
    }

    /**
     * Saves or updates a given specialEvent into the database
     *
     * @param specialEvent SpecialEvent to save in the database
     */
    private static void saveOrUpdateSpecialEvent(SpecialEvent specialEvent) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(EventMapper.specialEventDtoToDb(specialEvent));
        realm.commitTransaction();
    }

    /**
     * Saves or updates a given specialEvents into the database, we remove all current
     * special Events first
     *
     * @param specialEventList List of events to save in the database
     */
    private static void saveOrUpdateSpecialEvents(List<SpecialEvent> specialEventList) {
        // Special events are always replaced wholesale; no deleted flag is checked for them.
        removeAllSpecialEvents();
        Realm realm = Realm.getDefaultInstance();
        List<SpecialEventDB> specialEventDBList = new ArrayList<>();
        for (SpecialEvent e : specialEventList) {
            specialEventDBList.add(EventMapper.specialEventDtoToDb(e));
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(specialEventDBList);
        realm.commitTransaction();
    }

    /**
     * Return event object given an specific id
     *
     * @param eventId Identifier of the event
     * @return Event object associated to de given identifier in the database
     */
    @Nullable
    public static Event getEventById(int eventId) {
        Event event = null;
        // Id 0 means "no event" and returns null without querying.
        if (eventId != 0) {
            Realm realm = Realm.getDefaultInstance();
            EventDB eventDB = realm.where(EventDB.class).equalTo("idEvent", eventId).findFirst();
            if (eventDB != null)
                event = EventMapper.eventDBoToDto(eventDB);
        }
        return event;
    }

    /**
     * Non-promo events whose start..end range contains the date, with both ends inclusive. Events
     * with a blank starting hour are moved after all timed ones and keep their relative order. For
     * example, [blank, "09:00", "18:30"] becomes ["09:00", "18:30", blank].
     */
    public static List<Event> getEventsForCalendarList(Date date) {
        Realm realm = Realm.getDefaultInstance();
        List<EventDB> eventDbList = realm.where(EventDB.class)
                .equalTo("isPromo", false)
                .lessThanOrEqualTo("startDate", date)
                .greaterThanOrEqualTo("endDate", date)
                .findAllSorted("startingHour", Sort.ASCENDING);

        List<Event> eventList = new ArrayList<>();
        List<Event> eventStartingHourNullList = new ArrayList<>();

        for (EventDB event : eventDbList) {
            if (StringUtils.isNotBlank(event.getStartingHour()))
                eventList.add(EventMapper.eventDBoToDto(event));
            else
                eventStartingHourNullList.add(EventMapper.eventDBoToDto(event));
        }
        eventList.addAll(eventStartingHourNullList);
        return eventList;
    }

    public static int getCountEventsForCalendarList(Date date) {
        Realm realm = Realm.getDefaultInstance();
        // Uses the same filters as getEventsForCalendarList, so the count matches that list's
        // size.
        return (int) realm.where(EventDB.class)
                .equalTo("isPromo", false)
                .lessThanOrEqualTo("startDate", date)
                .greaterThanOrEqualTo("endDate", date)
                .count();
    }

    private static List<Event> getActiveEventsByDate(Date date) {
        Realm realm = Realm.getDefaultInstance();
        List<EventDB> eventDbList = realm.where(EventDB.class)
                .lessThanOrEqualTo("startDate", date)
                .greaterThanOrEqualTo("endDate", date)
                .findAllSorted("name");

        List<Event> eventList = new ArrayList<>();
        for (EventDB event : eventDbList) {
            // isEventActive re-reads the event by id, so each row costs an extra query and a
            // special-event lookup.
            if (isEventActive(event.getIdEvent())) {
                eventList.add(EventMapper.eventDBoToDto(event));
            }
        }
        return eventList;
    }

    /**
     * Obtains a special event of one day
     *
     * @param date Day of the event
     * @return specialEvent that hapens on the given specific day (if is more than
     * one it get the first one found on the database)
     */
    public static SpecialEvent getSpecialEventOneDay(Date date) {
        // Matches only special events whose start and end both equal the date, i.e. single-day
        // ones. Ids of 0 or below are excluded. Returns null when none match.
        Realm realm = Realm.getDefaultInstance();
        SpecialEventDB specialEventDB =
                realm.where(SpecialEventDB.class)
                        .equalTo("startDate", date)
                        .equalTo("endDate", date)
                        .greaterThan("idSpecialEvent", 0)
                        .findFirst();
        return specialEventDB != null ? EventMapper.specialEventDBoToDto(specialEventDB) : null;
    }

    public static SpecialEvent getSpecialEventById(int specialEventId) {
        Realm realm = Realm.getDefaultInstance();
        SpecialEventDB specialEventDB =
                realm.where(SpecialEventDB.class)
                        .equalTo("idSpecialEvent", specialEventId)
                        .findFirst();

        return EventMapper.specialEventDBoToDto(specialEventDB);
    }

    /**
     * This methods resolves which promotion events (events with isPromo equals true) to show according
     * to the enumeration "type" we pass to the method.
     * - ACTIVE promos: has the current date between promotions start date and end date
     * - SOON promos: has the current date BEFORE than promotions start date (they are
     * promotions that starts in the future)
     *
     * @param type Enumerated that has two possible values
     * @return List of promotion events that satisfies the conditions
     */
    public static List<DateEvent> getPromotions(PromotionType type) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<EventDB> promos = null;
        List<DateEvent> eventDateList = new ArrayList<>();

        // Time of day is stripped, so comparisons use the start of today.
        Date today = DateManager.removeTime(new Date());

        switch (type) {
            case SOON:
                // SOON means starting strictly after today. A promo starting today counts as
                // ACTIVE, not SOON.
                promos =
                        realm.where(EventDB.class)
                                .equalTo("isPromo", true)
                                .greaterThan("startDate", today)
                                .findAllSorted("startDate", Sort.ASCENDING);
                break;
            case ACTIVE:
            // Any value other than SOON is treated as ACTIVE. ACTIVE means today lies in
            // start..end, with both ends inclusive.
            default:
                promos =
                        realm.where(EventDB.class)
                                .equalTo("isPromo", true)
                                .lessThanOrEqualTo("startDate", today)
                                .greaterThanOrEqualTo("endDate", today)
                                .findAllSorted("endDate", Sort.ASCENDING);
                break;
        }

        for (EventDB event : promos) {
            // The entry carries the promo's start date, not today.
            eventDateList.add(new DateEvent(event.getStartDate(), EventMapper.eventDBoToDto(event)));
        }

        return eventDateList;
    }

    /**
     * Same selection as getPromotions. Only the ACTIVE ordering differs: latest start first, with
     * ties broken by earliest end.
     */
    public static List<DateEvent> getPromotionsOrdered(PromotionType type) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<EventDB> promos = null;
        List<DateEvent> eventDateList = new ArrayList<>();

        Date today = DateManager.removeTime(new Date());

        switch (type) {
            case SOON:
                promos =
                        realm.where(EventDB.class)
                                .equalTo("isPromo", true)
                                .greaterThan("startDate", today)
                                .findAllSorted("startDate", Sort.ASCENDING);
                break;
            case ACTIVE:
            default:
                promos =
                        realm.where(EventDB.class)
                                .equalTo("isPromo", true)
                                .lessThanOrEqualTo("startDate", today)
                                .greaterThanOrEqualTo("endDate", today)
                                .findAllSorted("startDate", Sort.DESCENDING, "endDate", Sort.ASCENDING);
                break;
        }

        for (EventDB event : promos) {
            eventDateList.add(new DateEvent(event.getStartDate(), EventMapper.eventDBoToDto(event)));
        }

        return eventDateList;
    }

    /**
     * Provides the correct string to set in promotion Cards when a given event has or has not an associated place
     * @param event Given event
     * @return Place name if event has an associated place, otherwise its address if any, otherwise the actual city name
     */
    public static String resolvePlaceForPromotionCard(Event event) {
        Place place = PlaceManager.getPlaceByID(event.getIdPlace());
        // Priority is place name, then address, then current city name. isNotEmpty accepts a
        // whitespace-only address as present.
        return place != null ? place.getName() : StringUtils.isNotEmpty(event.getAddress()) ? event.getAddress() : CityManager.getActualCity().getName();
    }

    /**
     * Obtains all events for calendar by dates
     *
     * @return eventList
     */
    public static List<DateEvent> getEventsForDiary() {

        Realm realm = Realm.getDefaultInstance();
        RealmResults<EventDB> events = realm.where(EventDB.class)
                .equalTo("isPromo", false)
                .findAll();

        // Each event is expanded to one entry per calendar day from start to end, inclusive. For
        // example, start 3rd and end 5th gives entries keyed 3rd, 4th and 5th. If end is before
        // start, the event gives no entries.
        Map<Date, List<Event>> eventMap = new HashMap<>();
        for (EventDB event : events) {
            Date start = event.getStartDate();
            Date end = event.getEndDate();
            while (!start.after(end)) {
                if (!eventMap.containsKey(start)) {
                    eventMap.put(start, new ArrayList<Event>());
                }
                eventMap.get(start).add(EventMapper.eventDBoToDto(event));

                // Calendar.add by DATE moves to the same wall-clock time on the next day in the
                // default time zone. Map keys from different events therefore match only when
                // their stored times of day are equal.
                Calendar c = Calendar.getInstance();
                c.setTime(start);
                c.add(Calendar.DATE, 1);
                start = c.getTime();
            }
        }
        List<DateEvent> eventList = new ArrayList<>(eventMap.keySet().size());

        for (Map.Entry<Date, List<Event>> entry : eventMap.entrySet()) {
            for (Event e : entry.getValue()) {
                eventList.add(new DateEvent(entry.getKey(), e));
            }
        }
        // The sort orders only by date. Entries come from a HashMap, whose iteration order is
        // unspecified, so events within the same day have no defined order.
        Collections.sort(eventList, new Comparator<DateEvent>() {
            @Override
            public int compare(final DateEvent object1, final DateEvent object2) {
                return object1.getDate().getTime() < object2.getDate().getTime() ? -1 :
                        object1.getDate().getTime() > object2.getDate().getTime() ? 1 : 0;
            }
        });
        return eventList;
    }

    public static List<DateEvent> getEspecialEventsForDate() {
        List<DateEvent> eventDateList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        SpecialEvent specialEvent = getActualSpecialEventEnabled();
        // The size check comes first because first() below needs a non-empty result.
        if (specialEvent != null && realm.where(EventDB.class)
                .equalTo("idSpecialEvent", specialEvent.getIdSpecialEvent()).findAll().size() > 0) {
            EventDB firstEvent = realm.where(EventDB.class)
                    .equalTo("idSpecialEvent", specialEvent.getIdSpecialEvent())
                    .findAllSorted("startDate").first();
            EventDB lastEvent = realm.where(EventDB.class)
                    .equalTo("idSpecialEvent", specialEvent.getIdSpecialEvent())
                    .findAllSorted("endDate", Sort.DESCENDING).first();
            // The range runs from the earliest start to the latest end among the special event's
            // events. Each day in it is queried, and only active events of this special event are
            // kept for that day.
            Date start = firstEvent.getStartDate();
            Date end = lastEvent.getEndDate();
            while (!start.after(end)) {
                List<Event> eventsForActualDay = getActiveEventsByDate(start);
                for (Event e : eventsForActualDay) {
                    if (e.getIdSpecialEvent() == specialEvent.getIdSpecialEvent()) {
                        eventDateList.add(new DateEvent(start, e));
                    }
                }
                Calendar c = Calendar.getInstance();
                c.setTime(start);
                c.add(Calendar.DATE, 1);
                start = c.getTime();
            }
        }
        return eventDateList;
    }

    /**
     * Gets all liked events
     *
     * @return List of events that are saved in the database as "liked"
     */
    public static List<DateEvent> getLikedEvents() {

        // Like records are kept with like=false after unliking, so they are skipped here. Likes
        // whose event no longer exists get null from the lookup and are skipped
        // too.
        RealmResults<EventLikeDB> eventLikeList = Realm.getDefaultInstance().where(EventLikeDB.class)
                        .findAll();

        List<DateEvent> eventDateList = new ArrayList<>();
        for (EventLikeDB eventlike : eventLikeList) {
            if (eventlike.getLike()) {
                Event e = EventManager.getEventById(eventlike.getIdEvent());
                if (e != null)
                    eventDateList.add(new DateEvent(e.getStartDate(), e));
            }
        }
        // sort by date
        Collections.sort(eventDateList, new Comparator<DateEvent>() {
            @Override
            public int compare(final DateEvent object1, final DateEvent object2) {
                return object1.getDate().getTime() < object2.getDate().getTime() ? -1 :
                        object1.getDate().getTime() > object2.getDate().getTime() ? 1 : 0;
            }
        });
        return eventDateList;
    }

    /**
     * Gets all liked events by category
     *
     * @return List of events that are saved in the database as "liked"
     */
    public static List<DateEvent> getLikedEventsByCategoryId(int idCategory) {

        List<DateEvent> eventDateList = new ArrayList<>();

        // Events are found through the category's places, so an event without a matching place is
        // never returned here.
        List<Event> events = getEventsFromCategory(idCategory);

        CityManager.getActualCityId();

        for (Event e : events) {
            if (getEventLikeStatus(e.getIdEvent())) {
                eventDateList.add(new DateEvent(e.getStartDate(), e));
            }
        }
        // sort by date
        Collections.sort(eventDateList, new Comparator<DateEvent>() {
            @Override
            public int compare(final DateEvent object1, final DateEvent object2) {
                return object1.getDate().getTime() < object2.getDate().getTime() ? -1 :
                        object1.getDate().getTime() > object2.getDate().getTime() ? 1 : 0;
            }
        });
        return eventDateList;
    }

    /**
     * Calculates color situation of circles that are going to paint on the calendars
     * it has in mind special events too to paint the numbers
     *
     * @return Map of calendar colors keyed by the simple string of each day
     */
    public static Map<String, CalendarColor> getEventsColorMapForCalendar() {

        // Builds calendar dots from the date-sorted diary list. Consecutive entries are collected
        // into a color list, each color at most once, and stored under the day string of the
        // previous entry when the date changes. The last group is stored when the final index is
        // reached. An empty diary gives an empty map.
        Map<String, CalendarColor> calendarcolorMap = new HashMap<>();

        DateEvent lastEvent = null;
        List<String> colorList = new ArrayList<>();
        boolean specialDay = false;
        List<DateEvent> eventsForDiary = getEventsForDiary();

        for (int i = 0; i < eventsForDiary.size(); i++) {
            DateEvent event = eventsForDiary.get(i);
            Boolean isActive = (event.getEvent().getIdSpecialEvent() != 0);
            if (lastEvent == null) {
                lastEvent = event;
            }

            if (event == null) {
                calendarcolorMap.put(DateManager.dateToSimpleString(lastEvent.getDate()),
                        new CalendarColor(isActive, lastEvent.getDate(), colorList));
                break;
            } else if (event.getDate() != lastEvent.getDate()) {
                calendarcolorMap.put(DateManager.dateToSimpleString(lastEvent.getDate()),
                        new CalendarColor(specialDay, lastEvent.getDate(), colorList));
                colorList = new ArrayList<>();
                specialDay = false;
            }
            specialDay = specialDay || isActive;
            // Later puts under the same day string replace earlier ones.
            String color = ColorManager.getColorForEvent(event.getEvent().getIdEvent());
            if (!colorList.contains(color)) {
                colorList.add(color);
            }
            lastEvent = event;
            if (i == eventsForDiary.size() - 1) {
                calendarcolorMap.put(DateManager.dateToSimpleString(lastEvent.getDate()),
                        new CalendarColor(specialDay, lastEvent.getDate(), colorList));
            }
        }

        return calendarcolorMap;
    }

    /**
     * Obtains all events of given category for calendar by dates
     *
     * @return eventList
     */
    public static List<DateEvent> getEventsForDiaryByCategoryId(int idCategory) {

        // Same per-day expansion as getEventsForDiary. Here the same Event object is added for
        // every day of its range.
        List<Event> events = getEventsFromCategory(idCategory);

        Map<Date, List<Event>> eventMap = new HashMap<>();
        for (Event event : events) {
            Date start = event.getStartDate();
            Date end = event.getEndDate();
            while (!start.after(end)) {
                if (!eventMap.containsKey(start)) {
                    eventMap.put(start, new ArrayList<Event>());
                }
                eventMap.get(start).add(event);

                Calendar c = Calendar.getInstance();
                c.setTime(start);
                c.add(Calendar.DATE, 1);
                start = c.getTime();
            }
        }
        List<DateEvent> eventList = new ArrayList<>(eventMap.keySet().size());

        for (Map.Entry<Date, List<Event>> entry : eventMap.entrySet()) {
            for (Event e : entry.getValue()) {
                eventList.add(new DateEvent(entry.getKey(), e));
            }
        }
        Collections.sort(eventList, new Comparator<DateEvent>() {
            @Override
            public int compare(final DateEvent object1, final DateEvent object2) {
                return object1.getDate().getTime() < object2.getDate().getTime() ? -1 :
                        object1.getDate().getTime() > object2.getDate().getTime() ? 1 : 0;
            }
        });

        return eventList;
    }

    /**
     * Returns current date first event position in the list of all events from diary
     */
    public static int getActualPositionInList(List<DateEvent> dateEventList) {

        // Returns the first index whose date is today or later. For example, with dates [1st, 3rd]
        // and today the 2nd, it returns 1.
        Date currentDate = new Date();
        for (int i = 0; i < dateEventList.size(); i++) {
            if (DateManager.isSameDay(dateEventList.get(i).getDate(), currentDate) || DateManager.isAfterDay(dateEventList.get(i).getDate(), currentDate)) {
                return i;
            }
        }
        // If we don't have today events or next to the calendar, then we scroll to the last position
        //return the last position if the date event list is more than 1. If not then return 0
        return dateEventList.size() > 1 ? dateEventList.size() - 1 : 0;
    }

     /*=============================================================
     *             EVENT QUERIES                               *
     *============================================================*/


    /**
     * Returns a list of all active events from a given place
     *
     * @return List of events associated to a place
     */
    public static List<Event> getEventsByPlace(int idPlace) {

        Realm realm = Realm.getDefaultInstance();
        // Events of the place ordered by start date. Events whose special event is inactive are
        // dropped.
        List<EventDB> eventDbList =
                realm.where(EventDB.class)
                        .equalTo("idPlace", idPlace)
                        .findAllSorted("startDate");

        List<Event> eventList = new ArrayList<>();
        for (EventDB event : eventDbList) {
            if (isEventActive(event.getIdEvent()))
                eventList.add(EventMapper.eventDBoToDto(event));
        }
        return eventList;
    }

    /**
     * Obtains the non promotion events of a given place for calendar by dates
     *
     * @return eventList
     */
    public static List<DateEvent> getEventsForPlaceID(int idPlace) {

        Realm realm = Realm.getDefaultInstance();
        // Unlike getEventsByPlace, this applies no active check but excludes promos.
        RealmResults<EventDB> events = realm.where(EventDB.class)
                .equalTo("idPlace", idPlace)
                .equalTo("isPromo", false)
                .findAll();

        Map<Date, List<Event>> eventMap = new HashMap<>();
        for (EventDB event : events) {
            Date start = event.getStartDate();
            Date end = event.getEndDate();
            while (!start.after(end)) {
                if (!eventMap.containsKey(start)) {
                    eventMap.put(start, new ArrayList<Event>());
                }
                eventMap.get(start).add(EventMapper.eventDBoToDto(event));

                Calendar c = Calendar.getInstance();
                c.setTime(start);
                c.add(Calendar.DATE, 1);
                start = c.getTime();
            }
        }
        List<DateEvent> eventList = new ArrayList<>(eventMap.keySet().size());

        for (Map.Entry<Date, List<Event>> entry : eventMap.entrySet()) {
            for (Event e : entry.getValue()) {
                eventList.add(new DateEvent(entry.getKey(), e));
            }
        }
        Collections.sort(eventList, new Comparator<DateEvent>() {
            @Override
            public int compare(final DateEvent object1, final DateEvent object2) {
                return object1.getDate().getTime() < object2.getDate().getTime() ? -1 :
                        object1.getDate().getTime() > object2.getDate().getTime() ? 1 : 0;
            }
        });
        return eventList;
    }


    /**
     * Returns the list of all active events in the database
     *
     * @return List of active events
     */
    public static List<Event> getAllEvents() {
        List<EventDB> eventDbList =
                Realm.getDefaultInstance().where(EventDB.class).findAllSorted("startDate");
        List<Event> eventList = new ArrayList<>();
        for (EventDB e : eventDbList) {
            if (isEventActive(e.getIdEvent())) {
                eventList.add(EventMapper.eventDBoToDto(e));
            }
        }
        return eventList;
    }

    /**
     * Returns the list of all active events of a given special event
     *
     * @return List of events of the special event
     */
    public static List<Event> getAllEventsFromSpecialEvent(int specialEventId) {
        List<EventDB> eventDbList =
                Realm.getDefaultInstance().where(EventDB.class)
                        .equalTo("idSpecialEvent", specialEventId)
                        .findAllSorted("startDate");
        List<Event> eventList = new ArrayList<>();
        for (EventDB e : eventDbList) {
            if (isEventActive(e.getIdEvent())) {
                eventList.add(EventMapper.eventDBoToDto(e));
            }
        }
        return eventList;
    }

    /**
     * Obtains all active events that belong to a special event
     *
     * @return List of events that belong to a special event
     */
    public static List<Event> getAllSpecialEvents() {
        List<Event> specialEventList = new ArrayList<>();
        // idSpecialEvent greater than 0 marks membership in a special event; 0 means none.
        List<EventDB> specialEventDBs = Realm.getDefaultInstance().where(EventDB.class).greaterThan("idSpecialEvent", 0).findAll();
        for (EventDB eventDB : specialEventDBs) {
            if (isEventActive(eventDB.getIdEvent())) {
                specialEventList.add(EventMapper.eventDBoToDto(eventDB));
            }
        }
        return specialEventList;
    }

    /**
     * Obtains all favEvents in the database
     *
     * @return List of saved as favorites events
     */
    public static List<Event> getAllFavEvents() {

        Realm realm = Realm.getDefaultInstance();
        List<Event> eventList = new ArrayList<>();
        // Result is unsorted. Likes pointing to events no longer stored are skipped.
        List<EventLikeDB> favEvents = realm.where(EventLikeDB.class).equalTo("like", true).findAll();
        for (EventLikeDB like : favEvents) {
            EventDB eventDB = realm.where(EventDB.class).equalTo("idEvent", like.getIdEvent()).findFirst();
            if (eventDB != null)
                eventList.add(EventMapper.eventDBoToDto(eventDB));
        }
        return eventList;
    }

    /**
     * Obtain all events for a given category
     *
     * @param idCategory Identifier of the category from which to obtain the events
     * @return List of events associated to the given category
     */
    public static List<Event> getEventsFromCategory(int idCategory) {

        // The category is dereferenced without a null check, so idCategory must resolve to an
        // existing category.
        Category category = CategoryManager.getCategoryById(idCategory);
        List<Place> placeList = PlaceManager.getPlacesOfGivenCategory(category.getIdCategory());

        List<Event> eventList = new ArrayList<>();
        // Each place's events are sorted by start date, but the places' lists are only
        // concatenated, so the whole list is not globally sorted.
        for (Place p : placeList) {
            eventList.addAll(getEventsByPlace(p.getIdPlace()));
        }

        return eventList;

    }

    /*===================================================================
     *             EVENT USER INTERACTION METHODS (FAVS)                   *
     * =================================================================*/

    /**
     * Save the like value in the database for a given event
     *
     * @param eventId Identifier of the event
     * @param state   New value of like attribute
     */
    public static void setEventLike(int eventId, boolean state) {
        Realm realm = Realm.getDefaultInstance();
        // A stored record is a managed object and may only be changed inside a transaction, hence
        // setLike after beginTransaction. A new one is unmanaged and gets inserted by
        // copyToRealmOrUpdate.
        EventLikeDB eventLikeDB = realm.where(EventLikeDB.class).equalTo("idEvent", eventId).findFirst();
        if (eventLikeDB == null)
            eventLikeDB = new EventLikeDB(eventId, state);

        realm.beginTransaction();
        eventLikeDB.setLike(state);
        // The record is kept even when state is false, so getEventLikeStatus then reads false from
        // it rather than from a missing row.
        realm.copyToRealmOrUpdate(eventLikeDB);
        realm.commitTransaction();
    }

    /**
     * Obtains the like status of a given event
     *
     * @param eventId Identifier of the event
     * @return Status of "like" attribute for the given event
     */
    public static Boolean getEventLikeStatus(int eventId) {

        EventLikeDB eventLikeDB = Realm.getDefaultInstance().where(EventLikeDB.class).equalTo("idEvent", eventId).findFirst();
        // No record means not liked.
        return eventLikeDB == null ? false : eventLikeDB.getLike();
    }

     /*=============================================================
     *                 EVENT STATUS                                  *
     *============================================================*/

    /**
     * Checks if an event is active
     *
     * @param eventId Identifier of the event
     * @return true if event is active, false in other case
     */
    public static Boolean isEventActive(int eventId) {

        // An unknown id is inactive.
        Event event = getEventById(eventId);
        if (event == null)
            return false;

        // An event outside any special event is always active.
        if (event.getIdSpecialEvent() == 0)
            return true;

        // A member event is active only while its special event exists with active == 1. A
        // negative id falls through to false.
        if (event.getIdSpecialEvent() > 0) {
            SpecialEventDB specialEventDB = Realm.getDefaultInstance().where(SpecialEventDB.class).equalTo("idSpecialEvent", event.getIdSpecialEvent()).findFirst();
            if (specialEventDB != null)
                return specialEventDB.isActive() == 1;
        }

        return false;
    }

    /**
     * Gets the name of the active event of the selected city
     *
     * @return Name of the active event
     */
    public static String getActualEventEnabled() {
        Realm realm = Realm.getDefaultInstance();
        // The city comes from SharedPreferences rather than CityManager. If several special events
        // are active, only the first found is used. Returns an empty string when none is active.
        SpecialEventDB specialEventDB = realm.where(SpecialEventDB.class)
                .equalTo("active", 1)
                .equalTo("idCity", SharedPreferencesManager.getCity(CustomApp.getContext()))
                .findFirst();

        return specialEventDB != null ? specialEventDB.getName() : "";
    }

    /**
     * Gets the  enabled special event for the selected city
     *
     * @return SpecialEvent object that is Enable for the user Selected city at the moment
     */
    @Nullable
    public static SpecialEvent getActualSpecialEventEnabled() {
        Realm realm = Realm.getDefaultInstance();
        // Same query as getActualEventEnabled. Returns null when no active special event exists
        // for the city.
        SpecialEventDB specialEventDB = realm.where(SpecialEventDB.class)
                .equalTo("active", 1)
                .equalTo("idCity", SharedPreferencesManager.getCity(CustomApp.getContext()))
                .findFirst();

        return specialEventDB != null ? EventMapper.specialEventDBoToDto(specialEventDB) : null;
    }

    public static boolean isAnSpecialEventActiveOnGivenDate(Date date) {
        Realm realm = Realm.getDefaultInstance();
        // The date is inside start..end, with both ends inclusive. Only active special events of
        // the preferences city count.
        SpecialEventDB specialEventDB = realm.where(SpecialEventDB.class)
                .lessThanOrEqualTo("startDate", date)
                .greaterThanOrEqualTo("endDate", date)
                .equalTo("active", 1)
                .equalTo("idCity", SharedPreferencesManager.getCity(CustomApp.getContext()))
                .findFirst();

        return specialEventDB != null;
    }

    /*=============================================================
     *        INNER INTERFACES AND ENUMERATIONS               *
     *============================================================*/

    /*
    * Enumerated to manage the type of promotion. It has two parameters:
    * - ACTIVE promos: has the current date between promotions start date and end date
    * - SOON promos: has the current date BEFORE than promotions start date (they are
    * promotions that starts in the future)
    * */
    public enum PromotionType {ACTIVE, SOON}

    /**
     * For each download, exactly one of these is called, and only when a listener was given.
     */
    interface DownloadEventResult {
        void onDownloadSuccess();

        void onDownloadError(String message);
    }

    interface DownloadSpecialEventResult {
        void onDownloadSuccess();

        void onDownloadError(String message);
    }

}
