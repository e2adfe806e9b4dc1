package com.peldedor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.gcm.GcmServer;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.SdkTestSupport;
import com.lanvazo.platform.beans.LanvazoMessage;
import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.manager.CityManager;
import com.peldedor.manager.UpdateManager;
import com.peldedor.model.dto.City;
import com.peldedor.ui.adapter.CalendarEventAdapter;
import com.peldedor.ui.adapter.DiaryEventListAdapter;
import com.peldedor.ui.adapter.PlaceListAdapter;
import com.peldedor.ui.adapter.PromotionListAdapter;
import com.peldedor.ui.activity.NavigationActivity;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import hirondelle.date4j.DateTime;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.cityguide.CityGuideServer;
import stubs.lanvazo.LanvazoServer;
import stubs.launcher.Launcher;

/**
 * For tests of the app's screens: a fresh install against fresh stand-in servers, activities
 * started as Android starts them, and waiting for the app's network callbacks.
 */
public final class UiTestSupport {

    /** The city-guide data file the server reads; a test may rewrite it. */
    public static Path data;
    public static LanvazoServer lanvazo;

    private UiTestSupport() {
    }

    /**
     * Fresh servers, Play Services on the device, and CustomApp started again once the SDK forgot
     * what an earlier test left in its static fields.
     */
    public static void install() throws Exception {
        data = Files.createTempFile("cityguide", ".json");
        Files.copy(CityGuideServer.DATA, data, StandardCopyOption.REPLACE_EXISTING);
        CityGuideServer.start(data);
        lanvazo = LanvazoServer.start();
        SdkTestSupport.reset();
        Launcher.installPlayServices(RuntimeEnvironment.getApplication());
        ((CustomApp) RuntimeEnvironment.getApplication()).onCreate();
        // The lists ignore a tap within a moment of the last one, kept in a static field; each test
        // starts the clock again, so an earlier test's last tap would lie in this one's future.
        for (Class<?> list : Arrays.asList(CalendarEventAdapter.class, DiaryEventListAdapter.class, PlaceListAdapter.class, PromotionListAdapter.class)) {
            ReflectionHelpers.setStaticField(list, "mLastClickTime", 0L);
        }
    }

    /** Changes the city-guide stand-in's data file, as the server's data would change. */
    public static void replaceInData(String from, String to) throws Exception {
        String json = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        Files.write(data, json.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** Creates, starts and resumes the activity, then lets pending callbacks run. */
    public static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    /** The activity in front, as after a recreate. */
    public static Activity resumed() {
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
    }

    /** The next activity intent the app started, or null; skips the permission request. */
    public static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** Lets the main looper run, its clock going on as time passes, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The state StartActivity leaves after connecting: the city chosen and its data downloaded;
     * then the launcher activity, once its calendar is drawn.
     */
    public static NavigationActivity openCity(String city) throws Exception {
        final List<String> results = new ArrayList<>();
        CityManager.downloadAllCities(new CityManager.DownloadCityResult() {
            @Override
            public void onDownloadSuccess(List<City> cityList) {
                results.add("cities");
            }

            @Override
            public void onDownloadError(String error) {
                results.add(error);
            }
        });
        await(() -> results.size() == 1);
        CityManager.setActualCity(CityManager.getIDCityByName(city));
        UpdateManager.firstDownload(CityManager.getActualCityId(), new UpdateManager.FirstDownloadResult() {
            @Override
            public void onDownloadSuccess() {
                results.add("city");
            }

            @Override
            public void onDownloadError(String error) {
                results.add(error);
            }
        });
        await(() -> results.size() == 2);
        if (!results.equals(Arrays.asList("cities", "city"))) {
            throw new AssertionError(results);
        }
        NavigationActivity activity = launch(NavigationActivity.class);
        await(() -> activity.findViewById(R.id.tv1) != null);
        return activity;
    }

    /**
     * Registers the device with lanvaZo, then has Google deliver it a MESSAGE push whose extra
     * content names an image on the city-guide server; returns the stored message.
     */
    public static LanvazoMessage receivePush(int id, String text) throws Exception {
        SdkTestSupport.register("ana");
        String sender = "408713526901";
        String token = InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken(sender, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        Map<String, String> data = new HashMap<>();
        data.put("notificationType", "MESSAGE");
        data.put("msg", "{\"id\":" + id + ",\"content\":{\"type\":\"MESSAGE\",\"message\":\"" + text
                + "\",\"additionalContent\":{\"IMAGE_URL\":\"http://api.city-guide.example/images/festival.png\"}},\"filters\":[]}");
        GcmServer.send(sender, token, data);
        idle();
        SdkTestSupport.runStartedServices();
        await(() -> lanvazo.ack(id, "ana") != null);
        return LanvazoClient.getMessageManager().getMessageHistory(null, null).get(0);
    }

    /** Opens the drawer with the toolbar's button and taps the row showing that text. */
    public static void clickDrawerItem(Activity activity, String name) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ViewGroup rows = (ViewGroup) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(name)) {
                    click(rows.getChildAt(i));
                    return;
                }
            }
            // Rows below the screen's end: scroll the drawer down to them.
            ((android.support.v7.widget.RecyclerView) rows).scrollToPosition(((android.support.v7.widget.RecyclerView) rows).getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        throw new AssertionError("No drawer item " + name);
    }

    /** Taps the item with that title in the toolbar's menu. */
    public static void clickMenu(Activity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
                idle();
                return;
            }
        }
        throw new AssertionError("No menu item " + title);
    }

    /** Taps the row of the list showing that text, where the row listens for taps. */
    public static void clickRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                click(tappable(list.getChildAt(i)));
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    private static View tappable(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = tappable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    /** The views with that id under the view, in layout order. */
    public static List<View> all(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The texts of the dialogs on screen, in the order shown. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                addTexts(dialog.getWindow().getDecorView(), texts, true);
            }
        }
        return texts;
    }

    /** The texts in the view and its children, shown or not. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        addTexts(view, texts, false);
        return texts;
    }

    private static void addTexts(View view, List<String> texts, boolean shownOnly) {
        if (view instanceof TextView && (view.isShown() || !shownOnly)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts, shownOnly);
            }
        }
    }

    /** The cell of that day in the month page of the calendar on screen. */
    public static View dayCell(FragmentActivity activity, Date day) {
        GridView grid = monthGrid(activity, day);
        return grid.getChildAt(position(grid, day) - grid.getFirstVisiblePosition());
    }

    /** Taps the day in the calendar's page of its month. */
    public static void clickDay(FragmentActivity activity, Date day) {
        GridView grid = monthGrid(activity, day);
        int position = position(grid, day);
        grid.performItemClick(dayCell(activity, day), position, position);
        idle();
    }

    /** The colours of the swatches the calendar draws in the cell of that day. */
    public static Set<Integer> dayColours(FragmentActivity activity, Date day) {
        ViewGroup swatches = (ViewGroup) dayCell(activity, day).findViewById(R.id.ColorLinearLayout);
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < swatches.getChildCount(); i++) {
            if (swatches.getChildAt(i).getBackground() instanceof ColorDrawable) {
                colours.add(((ColorDrawable) swatches.getChildAt(i).getBackground()).getColor());
            }
        }
        return colours;
    }

    public static CaldroidFragment calendar(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CaldroidFragment) {
                return (CaldroidFragment) fragment;
            }
        }
        throw new AssertionError("No calendar");
    }

    private static GridView monthGrid(FragmentActivity activity, Date day) {
        DateTime date = CalendarHelper.convertDateToDateTime(day);
        for (DateGridFragment page : calendar(activity).getFragments()) {
            CaldroidGridAdapter month = (CaldroidGridAdapter) page.getGridView().getAdapter();
            DateTime middle = month.getDatetimeList().get(15);
            if (middle.getMonth().equals(date.getMonth()) && middle.getYear().equals(date.getYear())) {
                return page.getGridView();
            }
        }
        throw new AssertionError("No page of that month");
    }

    private static int position(GridView grid, Date day) {
        return ((CaldroidGridAdapter) grid.getAdapter()).getDatetimeList().indexOf(CalendarHelper.convertDateToDateTime(day));
    }

    /** Taps the view a second after whatever came before, as a person would. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        idle();
    }
}
