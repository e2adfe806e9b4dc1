/*
 * Robolectric tests of the Settings screen for a user registered as ana in Riverton. The first
 * test changes each setting in turn and checks where it ends up. The notification switch reaches
 * shared preferences and the lanvaZo notification status. The username reaches the settings row
 * and the drawer. A new city, through a confirmation dialog, recreates NavigationActivity with
 * Lakeside's drawer and the CIUDAD tag. The second test empties the data file before the city
 * change, so the download fails, and checks that Riverton, its events and places, and the
 * spinner's selection are kept. The drawer helper reads the drawer's rows from the top.
 */
package com.peldedor.ui.fragment;

import static com.peldedor.ui.UiTestSupport.await;
import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.clickDrawerItem;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.SdkTestSupport;
import com.peldedor.R;
import com.peldedor.manager.CityManager;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.PlaceManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings of a user of Riverton registered with lanvaZo; Lakeside is the other city. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceFragmentTest {

    @Test
    public void theSwitchTheUsernameAndANewCityReachTheServerAndTheDrawer() throws Exception {
        UiTestSupport.install();
        SdkTestSupport.register("ana");
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        clickDrawerItem(activity, "Settings");

        click(activity.findViewById(R.id.preferences_notification_switch));
        // The switch is saved asynchronously, so the test polls the preference before asking the
        // SDK for the server-side status.
        await(() -> !SharedPreferencesManager.getNotifications(RuntimeEnvironment.getApplication()));
        SdkTestSupport.Result<Boolean> enabled = new SdkTestSupport.Result<>();
        LanvazoClient.getNotificationManager().getUserNotificationsStatus(enabled);
        assertFalse(enabled.get());

        click(activity.findViewById(R.id.preferences_name_parent));
        DialogFragment name = (DialogFragment) activity.getFragmentManager().findFragmentByTag("UsernameRequestDialogFragment");
        ((EditText) name.getView().findViewById(R.id.fragment_username_display_dialog_text)).setText("Ann");
        click(name.getView().findViewById(R.id.fragment_username_display_ok));
        // The name row must show only the new name, and the drawer's favourites item must be
        // renamed after the user.
        assertEquals(Arrays.asList("Ann"), texts(activity.findViewById(R.id.preferences_name_parent)));
        List<String> drawer = drawer(activity);
        assertTrue(drawer.toString(), drawer.containsAll(Arrays.asList("Favourites of Ann", "Categories", "   Music")));
        // A count of exactly one shows that the renamed item replaced the old one rather than
        // being added beside it.
        assertEquals(1, Collections.frequency(drawer, "Favourites of Ann"));

        Spinner cities = (Spinner) activity.findViewById(R.id.preferences_city_spinner);
        // The spinner fills asynchronously from the server. Position 1 is Lakeside, as the
        // confirmation text checks.
        await(() -> cities.getCount() == 2);
        cities.setSelection(1);
        UiTestSupport.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to change your city to Lakeside ?", texts(ask.findViewById(R.id.text_change_city)).get(0));
        click(ask.findViewById(R.id.btnLogin));
        // Confirming destroys this activity. The resumed one is a new instance, so its drawer is
        // read only after its calendar has drawn.
        await(activity::isDestroyed);
        Activity recreated = UiTestSupport.resumed();
        await(() -> recreated.findViewById(R.id.tv1) != null);
        drawer = drawer(recreated);
        assertTrue(drawer.toString(), drawer.containsAll(Arrays.asList("   Sports", "Lake Week")));
        // Sports and Lake Week present with Music absent shows that the drawer's categories were
        // reloaded for Lakeside.
        assertFalse(drawer.contains("   Music"));
        SdkTestSupport.Result<List<String>> tag = new SdkTestSupport.Result<>();
        LanvazoClient.getTagManager().getServerTagValues("CIUDAD", tag);
        assertEquals(Arrays.asList("Lakeside"), tag.get());
    }

    @Test
    public void aNewCityWhoseDownloadFailsLeavesTheCityAndItsData() throws Exception {
        UiTestSupport.install();
        SdkTestSupport.register("ana");
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        clickDrawerItem(activity, "Settings");
        Spinner cities = (Spinner) activity.findViewById(R.id.preferences_city_spinner);
        await(() -> cities.getCount() == 2);
        // The spinner has already filled, so emptying the data file now makes only the download
        // for the new city fail.
        Files.write(UiTestSupport.data, "{}".getBytes(StandardCharsets.UTF_8));

        cities.setSelection(1);
        UiTestSupport.idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin));
        // The latest dialog after confirming is the loading one. Its closing marks the end of the
        // failed download.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());

        assertEquals("Riverton", CityManager.getActualCity().getName());
        assertEquals("Evening Jazz", EventManager.getEventById(1001).getName());
        assertEquals("Old Mill Theatre", PlaceManager.getPlaceByID(103).getName());
        // The spinner's selection goes back to position 0 after the failure.
        assertEquals(0, cities.getSelectedItemPosition());
    }

    /** The texts of the drawer's rows from its top. */
    private static List<String> drawer(Activity activity) {
        // The drawer's RecyclerView id comes from the materialdrawer library's resources, not from
        // the app's own R.
        RecyclerView rows = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // Scrolling to the top and idling lays out the first rows, since only rows that are laid
        // out can be read.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return texts(rows);
    }
}
