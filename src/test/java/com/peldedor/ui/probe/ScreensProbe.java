package com.peldedor.ui.probe;

import static com.peldedor.ui.UiTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.peldedor.R;
import com.peldedor.manager.EventManager;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Temporary probe of screens' jobs (not a test). */
@RunWith(RobolectricTestRunner.class)
public class ScreensProbe {

    static void dump(String what, View v) {
        System.out.println("=== " + what + ": " + texts(v));
    }

    @Test
    public void probe() throws Exception {
        UiTestSupport.install();
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        ViewGroup rows = (ViewGroup) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        dump("drawer", rows);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

        // job 4
        clickDrawerItem(activity, "Favourites");
        System.out.println("title " + toolbar.getTitle());
        dump("favs empty", activity.findViewById(R.id.diary_FrameLayout));
        System.out.println("empty vis " + activity.findViewById(R.id.fragment_diary_no_events).isShown());
        activity.onBackPressed(); idle();
        EventManager.setEventLike(1002, true);
        EventManager.setEventLike(1003, true);
        EventManager.setEventLike(1004, true);
        EventManager.setEventLike(1009, true);
        EventManager.setEventLike(1001, true);
        clickDrawerItem(activity, "Favourites");
        System.out.println("title " + toolbar.getTitle());
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_view_diary);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("row " + i + " " + texts(row) + " dayvis=" + row.findViewById(R.id.card_event_diary_view).getVisibility());
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) System.out.println("menu " + menu.getItem(i).getTitle() + " vis=" + menu.getItem(i).isVisible());
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).getTitle().toString().equals("Music")) {
            activity.onOptionsItemSelected(menu.getItem(i));
        }
        idle();
        dump("favs music", activity.findViewById(R.id.diary_FrameLayout));
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).getTitle().toString().equals("Food")) {
            activity.onOptionsItemSelected(menu.getItem(i));
        }
        idle();
        dump("favs food", activity.findViewById(R.id.diary_FrameLayout));
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).getTitle().toString().equals("All")) {
            activity.onOptionsItemSelected(menu.getItem(i));
        }
        idle();
        dump("favs all", activity.findViewById(R.id.diary_FrameLayout));
    }
}
