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
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvazo.platform.SdkTestSupport;
import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.manager.CityManager;
import com.peldedor.manager.UpdateManager;
import com.peldedor.model.dto.City;
import com.peldedor.ui.activity.NavigationActivity;
import com.peldedor.ui.calendar.caldroid.CaldroidFragment;
import com.peldedor.ui.calendar.caldroid.CalendarHelper;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.DateGridFragment;

import hirondelle.date4j.DateTime;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.cityguide.CityGuideServer;
import stubs.lanvazo.LanvazoServer;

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
        SdkTestSupport.installPlayServices();
        ((CustomApp) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** Creates, starts and resumes the activity, then lets pending callbacks run. */
    public static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    /** The next intent started for one of the app's activities, or null; skips the permission request. */
    public static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        SdkTestSupport.await(condition);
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
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            addTexts(rows.getChildAt(i), texts);
            if (texts.contains(name)) {
                click(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("No drawer item " + name);
    }

    /** The texts of the dialogs on screen, in the order shown. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                addTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The colours of the swatches the calendar on screen draws in the cell of that day. */
    public static Set<Integer> dayColours(FragmentActivity activity, Date day) {
        CaldroidFragment calendar = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CaldroidFragment) {
                calendar = (CaldroidFragment) fragment;
            }
        }
        DateTime date = CalendarHelper.convertDateToDateTime(day);
        Set<Integer> colours = new HashSet<>();
        for (DateGridFragment page : calendar.getFragments()) {
            GridView grid = page.getGridView();
            CaldroidGridAdapter month = (CaldroidGridAdapter) grid.getAdapter();
            if (month.getDatetimeList().get(7).getMonth().equals(date.getMonth())) {
                View cell = grid.getChildAt(month.getDatetimeList().indexOf(date) - grid.getFirstVisiblePosition());
                ViewGroup swatches = (ViewGroup) cell.findViewById(R.id.ColorLinearLayout);
                for (int i = 0; i < swatches.getChildCount(); i++) {
                    if (swatches.getChildAt(i).getBackground() instanceof ColorDrawable) {
                        colours.add(((ColorDrawable) swatches.getChildAt(i).getBackground()).getColor());
                    }
                }
                return colours;
            }
        }
        throw new AssertionError("No page of that month");
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }
}
