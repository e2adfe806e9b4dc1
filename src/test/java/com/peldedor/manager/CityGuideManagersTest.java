/*
 * Robolectric tests that call the app's static managers against CityGuideServer, started on a
 * temporary copy of its data file. Each test starts from a fresh copy, so editEvent's changes
 * cannot leak into later tests. Callbacks record short strings in results, and await runs the main
 * looper until a result arrives or a condition holds. Dates in the data file are relative to
 * today, so day builds the expected values the same way. Most tests begin with firstDownload for
 * city 1, which sets the current city before storing its data.
 */
package com.peldedor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldedor.model.dto.CalendarColor;
import com.peldedor.model.dto.City;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.model.dto.LastUpdate;
import com.peldedor.model.dto.Place;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.cityguide.CityGuideServer;

/**
 * The managers as the app calls them, against the city-guide stand-in server (Riverton is city 1).
 */
@RunWith(RobolectricTestRunner.class)
public class CityGuideManagersTest {

    /**
     * Temporary copy of the server's data file, which editEvent rewrites between calls.
     */
    private Path data;
    /**
     * One entry per callback ("ok", "error", "update", "none", ...), so a test can assert exactly
     * which callback fired and how often.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        data = Files.createTempFile("cityguide", ".json");
        // REPLACE_EXISTING is needed because createTempFile has already made the file.
        Files.copy(CityGuideServer.DATA, data, StandardCopyOption.REPLACE_EXISTING);
        CityGuideServer.start(data);
    }

    @Test
    public void downloadsCitiesAndSelectsOneByName() throws Exception {
        final List<City> downloaded = new ArrayList<>();
        CityManager.downloadAllCities(new CityManager.DownloadCityResult() {
            @Override
            public void onDownloadSuccess(List<City> cityList) {
                downloaded.addAll(cityList);
                results.add("ok");
            }

            @Override
            public void onDownloadError(String errorMessage) {
                results.add("error");
            }
        });
        await();

        assertEquals(Arrays.asList("ok"), results);
        assertEquals(2, downloaded.size());
        // An unknown name yields 0 rather than an error.
        assertEquals(0, CityManager.getIDCityByName("Nowhere"));
        CityManager.setActualCity(CityManager.getIDCityByName("Lakeside"));
        assertEquals("Lakeside", CityManager.getActualCity().getName());
        // The current city is moved to the front of the list, and the list keeps both cities.
        assertEquals("Lakeside", CityManager.getCitiesWithActualCityOnTop().get(0).getName());
        assertEquals(2, CityManager.getCitiesWithActualCityOnTop().size());
    }

    @Test
    public void firstDownloadStoresTheCityData() throws Exception {
        firstDownload(1);

        assertEquals(Arrays.asList("ok"), results);
        assertEquals("Evening Jazz", EventManager.getEventById(1001).getName());
        // The first download skips events marked deleted and events of other cities.
        assertNull("deleted event", EventManager.getEventById(1008));
        assertNull("other city", EventManager.getEventById(3001));
        assertEquals("Old Mill Theatre", PlaceManager.getPlaceByID(103).getName());
        assertEquals(3, CategoryManager.getAllCategories().size());
        assertEquals("River Festival", EventManager.getActualSpecialEventEnabled().getName());
        assertEquals("Jazz tonight", BannerManager.getBannerById(1001).getName());
        LastUpdate lastUpdate = UpdateManager.getLastLocalUpdateForCity(1);
        // The stored timestamps are those of the data file: events last changed five days ago at
        // 10:00, categories seven days ago.
        assertEquals(day(-5, 10), lastUpdate.getLastUpdateEvents());
        assertEquals(day(-7, 10), lastUpdate.getLastUpdateCategories());
        // Extra place info arrives after the success callback, so it is awaited separately.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlaceManager.hasPlaceExtraInfo(101);
            }
        });
        assertEquals(1, PlaceManager.getExtraPlaceByID(101).getParking());
    }

    @Test
    public void categoryIdByNameIsZeroForANameNoCategoryHas() throws Exception {
        firstDownload(1);

        assertEquals(2, CategoryManager.getIdCategoryByName("Theatre"));
        assertEquals(0, CategoryManager.getIdCategoryByName("Sports"));
    }

    @Test
    public void failedFirstDownloadReportsErrorAndStoresNothing() throws Exception {
        // City 9 makes the server fail, so the error callback fires and no event is stored.
        firstDownload(9);

        assertEquals(Arrays.asList("error"), results);
        assertNull(EventManager.getEventById(1001));
    }

    @Test
    public void checkUpdateDownloadsOnlyChangedEvents() throws Exception {
        firstDownload(1);
        // Renamed without a newer lastUpdated, so the update must not re-send it and the old name
        // stays.
        editEvent(1001, "name", "Evening Jazz (not re-sent)");
        editEvent(1002, "name", "Symphony Night (moved)");
        // The data file's relative date form: one day before today at 10:00, newer than the stored
        // five days ago.
        editEvent(1002, "lastUpdated", "-1 10:00");
        // Marked deleted with a newer timestamp, so the update must remove it locally.
        editEvent(1009, "isDeleted", true);
        editEvent(1009, "lastUpdated", "-1 10:00");
        results.clear();

        checkUpdate();
        assertEquals(Arrays.asList("update"), results);
        assertEquals("Symphony Night (moved)", EventManager.getEventById(1002).getName());
        assertEquals("Evening Jazz", EventManager.getEventById(1001).getName());
        assertNull("deleted on the server", EventManager.getEventById(1009));
        // The stored events timestamp moves to the newest changed event, yesterday at 10:00.
        assertEquals(day(-1, 10), UpdateManager.getLastLocalUpdateForCity(1).getLastUpdateEvents());

        results.clear();
        // Nothing changed since, so a second check reports no update.
        checkUpdate();
        assertEquals(Arrays.asList("none"), results);
    }

    @Test
    public void dayQueriesAndLikes() throws Exception {
        firstDownload(1);
        Date today = day(0, 0);

        // Today's events come back in the order the calendar list uses; the count matches the
        // list.
        assertEquals(Arrays.asList(1002, 1001, 1003), ids(EventManager.getEventsForCalendarList(today)));
        assertEquals(3, EventManager.getCountEventsForCalendarList(today));
        assertEquals(1006, EventManager.getPromotionsOrdered(EventManager.PromotionType.ACTIVE).get(0).getEvent().getIdEvent());
        assertEquals(1007, EventManager.getPromotionsOrdered(EventManager.PromotionType.SOON).get(0).getEvent().getIdEvent());
        // The special event covers three dates, the last four days from today.
        List<DateEvent> festival = EventManager.getEspecialEventsForDate();
        assertEquals(3, festival.size());
        assertEquals(day(4, 0), festival.get(2).getDate());

        EventManager.setEventLike(1004, true);
        EventManager.setEventLike(1002, true);
        // Liking 1004 and then 1002 lists 1002 first; unliking it leaves only 1004.
        assertEquals(1002, EventManager.getLikedEvents().get(0).getEvent().getIdEvent());
        assertEquals(2, EventManager.getLikedEvents().size());
        EventManager.setEventLike(1002, false);
        assertFalse(EventManager.getEventLikeStatus(1002));
        assertTrue(EventManager.getEventLikeStatus(1004));
        assertEquals(1, EventManager.getLikedEvents().size());
    }

    @Test
    public void calendarColoursAreThoseOfEachDaysOwnEvents() throws Exception {
        firstDownload(1);
        Map<String, CalendarColor> colours = EventManager.getEventsColorMapForCalendar();

        // The colour map is keyed by DateManager.dateToSimpleString of each day.
        CalendarColor today = colours.get(DateManager.dateToSimpleString(day(0, 0)));
        assertEquals(2, today.getColorList().size());
        assertTrue(today.getColorList().containsAll(Arrays.asList("#E53935", "#1E88E5")));
        assertFalse(today.isSpecialDay());
        // Day 2 holds only a library talk, so it is not special; days 3 and 4 fall within the
        // special event.
        assertFalse("library talk only", colours.get(DateManager.dateToSimpleString(day(2, 0))).isSpecialDay());
        assertTrue(colours.get(DateManager.dateToSimpleString(day(3, 0))).isSpecialDay());
        assertTrue(colours.get(DateManager.dateToSimpleString(day(4, 0))).isSpecialDay());
    }

    @Test
    public void placesOfACategoryByPositionThenNameAndBannerOfADay() throws Exception {
        firstDownload(1);

        List<String> names = new ArrayList<>();
        for (Place place : PlaceManager.getPlacesOfGivenCategoryOrderedByPositionAndName(3)) {
            names.add(place.getName());
        }
        // Category 3's places sorted by position, then by name.
        assertEquals(Arrays.asList("Amber Bistro", "Market Square"), names);
        assertEquals("Jazz tonight", BannerManager.getActualBannerForDate(day(0, 0)).getName());
        assertEquals("River Festival", BannerManager.getActualBannerForDate(day(3, 0)).getName());
        // No banner covers the day six days ahead, so the call returns null.
        assertNull(BannerManager.getActualBannerForDate(day(6, 0)));
    }

    private void firstDownload(int city) throws Exception {
        // The current city is set before the download so the stored data is tied to it.
        CityManager.setActualCity(city);
        UpdateManager.firstDownload(city, new UpdateManager.FirstDownloadResult() {
            @Override
            public void onDownloadSuccess() {
                results.add("ok");
            }

            @Override
            public void onDownloadError(String error) {
                results.add("error");
            }
        });
        await();
    }

    private void checkUpdate() throws Exception {
        UpdateManager.checkUpdate(new UpdateManager.UpdateListener() {
            @Override
            public void onUpdate(LastUpdate lastUpdate) {
                results.add("update");
            }

            @Override
            public void onNoUpdate() {
                results.add("none");
            }

            @Override
            public void onUpdateError(String error) {
                results.add("error " + error);
            }

            @Override
            public void noInternet(String msg) {
                results.add("no internet " + msg);
            }
        });
        await();
    }

    /**
     * Waits until any callback has added to results.
     */
    private void await() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
    }

    /**
     * Runs the main looper, where the REST callbacks arrive, until the condition holds.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds; each pass runs queued main-looper work, then sleeps 5 ms so
        // background requests can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private void editEvent(int idEvent, String key, Object value) throws Exception {
        // Reads the whole data file, changes every event with that id, and writes the file back.
        JsonObject db = new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement event : db.getAsJsonArray("events")) {
            if (event.getAsJsonObject().get("idEvent").getAsInt() == idEvent) {
                // Gson turns the value into a JSON string, number or boolean, replacing any
                // existing value for the key.
                event.getAsJsonObject().add(key, new Gson().toJsonTree(value));
            }
        }
        Files.write(data, db.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static List<Integer> ids(List<Event> events) {
        List<Integer> ids = new ArrayList<>();
        for (Event event : events) {
            ids.add(event.getIdEvent());
        }
        return ids;
    }

    /**
     * Days from today at an hour, as the data file writes its dates.
     */
    private static Date day(int days, int hour) {
        // For example day(-5, 10) is five days before today's date at 10:00, with the rest of the
        // time taken from removeTime's result.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateManager.removeTime(new Date()));
        calendar.add(Calendar.DATE, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }
}
