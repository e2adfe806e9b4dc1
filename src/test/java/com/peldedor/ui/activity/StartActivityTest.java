/*
 * Robolectric tests of the first-run path: the launcher hands off to StartActivity, the username
 * dialog takes a name, the city spinner fills from the city guide server, and the connect button
 * downloads a city and opens NavigationActivity's calendar. Each test calls UiTestSupport.install
 * first, then launches StartActivity. Asynchronous loads are waited for with await rather than
 * fixed sleeps. Started intents are read back one at a time through nextStarted. The private
 * helpers chooseCity and answerUsernameDialog drive the spinner and the dialog the same way in
 * every test.
 */
package com.peldedor.ui.activity;

import static com.peldedor.ui.UiTestSupport.await;
import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.launch;
import static com.peldedor.ui.UiTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.SdkTestSupport;
import com.peldedor.R;
import com.peldedor.manager.CityManager;
import com.peldedor.manager.UserManager;
import com.peldedor.ui.UiTestSupport;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.cityguide.CityGuideServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        UiTestSupport.install();
    }

    @Test
    public void firstRunGoesFromTheLauncherToStartActivity() {
        // Only create is run, because the assertions expect NavigationActivity to finish and hand
        // off to StartActivity already within onCreate on a first run.
        ActivityController<NavigationActivity> launcher = Robolectric.buildActivity(NavigationActivity.class).create();

        assertTrue(launcher.get().isFinishing());
        Intent started = nextStarted();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        // Comparing the whole flag value means the intent must carry FLAG_ACTIVITY_CLEAR_TOP and
        // no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void theUsernameDialogStoresTheNameOnlyOnOk() {
        // Cancel is tried first, on a fresh launch, so no name has been stored yet. The check
        // accepts either null or an empty string as the unset state.
        answerUsernameDialog(launch(StartActivity.class), "Ann", R.id.fragment_username_display_cancel);
        assertTrue(UserManager.getUserName() == null || UserManager.getUserName().isEmpty());

        // A second launch must show the dialog again, since the helper looks it up by tag, so a
        // cancelled dialog does not count as answered.
        answerUsernameDialog(launch(StartActivity.class), "Ann", R.id.fragment_username_display_ok);
        assertEquals("Ann", UserManager.getUserName());
    }

    @Test
    public void theUsernameDialogOutlivesARotation() {
        StartActivity activity = launch(StartActivity.class);
        // recreate mimics a configuration change. After idling, the old instance is gone, so the
        // dialog must be found in the newly resumed activity.
        activity.recreate();
        UiTestSupport.idle();
        answerUsernameDialog((StartActivity) UiTestSupport.resumed(), "Ann", R.id.fragment_username_display_ok);
        assertEquals("Ann", UserManager.getUserName());
    }

    @Test
    public void theCitySpinnerFillsFromTheServerAndAChosenCityShowsConnect() throws Exception {
        StartActivity activity = launch(StartActivity.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.welcome_spinner);
        View connect = activity.findViewById(R.id.welcome_button);
        // Three entries are expected: a prompt at position 0 followed by the cities the server
        // lists.
        await(() -> spinner.getCount() == 3);

        assertEquals("Choose your city", spinner.getItemAtPosition(0));
        assertEquals("Riverton", spinner.getItemAtPosition(1));
        // Connect stays hidden while the prompt entry is selected and appears only once a real
        // city is picked.
        assertEquals(View.INVISIBLE, connect.getVisibility());
        chooseCity(spinner, 1);
        assertEquals(View.VISIBLE, connect.getVisibility());
    }

    @Test
    public void connectRegistersTagsTheCityDownloadsItAndOpensTheCalendar() throws Exception {
        StartActivity activity = launch(StartActivity.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.welcome_spinner);
        await(() -> spinner.getCount() == 3);
        chooseCity(spinner, 1);

        click(activity.findViewById(R.id.welcome_button));
        // Connecting starts a service for the download, and runStartedServices runs it. await then
        // polls until an activity intent appears. The intent is stored in a one-element array
        // because a lambda cannot assign a local variable.
        SdkTestSupport.runStartedServices();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);

        assertEquals(NavigationActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A successful download must leave three traces: the chosen city stored, the user
        // registered under their alias, and the city's name as the only value of the CIUDAD tag.
        assertEquals("Riverton", CityManager.getActualCity().getName());
        String alias = LanvazoClient.getUserManager().getUserData().getAlias();
        assertNotNull(UiTestSupport.lanvazo.userId(alias));
        SdkTestSupport.Result<List<String>> tag = new SdkTestSupport.Result<>();
        LanvazoClient.getTagManager().getServerTagValues("CIUDAD", tag);
        assertEquals(Arrays.asList("Riverton"), tag.get());

        // Robolectric does not start the activity itself, so the captured intent is replayed into
        // a fresh NavigationActivity through setup.
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, started[0]).setup().get();
        // The calendar fragment loads asynchronously. Waiting also for tv1 ensures the calendar's
        // views exist before day colours are read.
        await(() -> navigation.getSupportFragmentManager().findFragmentByTag("CalendarFragment") != null
                && navigation.findViewById(R.id.tv1) != null);
        assertEquals("Calendar", ((Toolbar) navigation.findViewById(R.id.toolbar)).getTitle());
        // Today: two concerts (Music) and a play (Theatre), as the stand-in's data file has them.
        assertEquals(new HashSet<>(Arrays.asList(0xFFE53935, 0xFF1E88E5)), UiTestSupport.dayColours(navigation, new Date()));
    }

    @Test
    public void aFailedDownloadShowsTheErrorDialogAndResetsTheCity() throws Exception {
        StartActivity activity = launch(StartActivity.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.welcome_spinner);
        await(() -> spinner.getCount() == 3);
        chooseCity(spinner, 1);
        // The spinner has already loaded at this point, so writing an empty JSON object into the
        // data file makes only the event download fail, not the city list.
        Files.write(UiTestSupport.data, "{}".getBytes(StandardCharsets.UTF_8));

        click(activity.findViewById(R.id.welcome_button));
        SdkTestSupport.runStartedServices();
        await(() -> UiTestSupport.dialogTexts().contains("Error updating events"));

        // On failure the city id goes back to 0 and no activity is started. button1 is the
        // dialog's positive button, and pressing it finishes StartActivity.
        assertEquals(0, CityManager.getActualCityId());
        assertNull(nextStarted());
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheServerDownTheSpinnerShowsTheNoInternetDialog() throws Exception {
        // The server is pointed at a path with no file, so the city request fails. The spinner
        // then stays empty and both error texts show in the dialog.
        CityGuideServer.start(Paths.get("no-such-data.json"));
        StartActivity activity = launch(StartActivity.class);
        await(() -> UiTestSupport.dialogTexts().contains("Cannot connect"));

        assertTrue(UiTestSupport.dialogTexts().contains("No internet connection"));
        assertEquals(0, ((Spinner) activity.findViewById(R.id.welcome_spinner)).getCount());
    }

    private static void chooseCity(Spinner spinner, int position) {
        // Idling the main looper delivers the selection callback, so listeners have run before the
        // caller asserts on the connect button or anything else.
        spinner.setSelection(position);
        UiTestSupport.idle();
    }

    private static void answerUsernameDialog(StartActivity activity, String name, int button) {
        // The dialog is found by its fragment tag. After either button the fragment must be gone,
        // which shows that both OK and Cancel dismiss it.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("UsernameRequestDialogFragment");
        ((EditText) dialog.getView().findViewById(R.id.fragment_username_display_dialog_text)).setText(name);
        click(dialog.getView().findViewById(button));
        assertNull(activity.getFragmentManager().findFragmentByTag("UsernameRequestDialogFragment"));
    }
}
