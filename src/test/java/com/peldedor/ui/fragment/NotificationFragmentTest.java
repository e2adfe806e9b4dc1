/*
 * One Robolectric test pushes a message into the app for Riverton and opens Notifications from the
 * drawer to check the row. It then opens the message dialog and waits for its image. Expected
 * texts are built from the message's own timestamp, with DateManager.dateResolver and an HH:mm
 * pattern, so the test holds at any time of day.
 */
package com.peldedor.ui.fragment;

import static com.peldedor.ui.UiTestSupport.await;
import static com.peldedor.ui.UiTestSupport.clickDrawerItem;
import static com.peldedor.ui.UiTestSupport.clickRow;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvazo.platform.beans.LanvazoMessage;
import com.peldedor.R;
import com.peldedor.manager.DateManager;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Test
    public void receivedMessagesAreListedAndOneOpensInTheMessageDialog() throws Exception {
        UiTestSupport.install();
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        LanvazoMessage message = UiTestSupport.receivePush(41, "Lanterns at dusk");
        String time = new SimpleDateFormat("HH:mm").format(message.getTimestamp());
        String date = DateManager.dateResolver(message.getTimestamp());

        clickDrawerItem(activity, "Notifications");
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_view_notification);
        // The row joins date and time with a space in one text view, whereas the dialog shows them
        // as two separate texts.
        assertEquals(Arrays.asList(date + " " + time, "Lanterns at dusk"), texts(list.getChildAt(0)));
        // With a message present, the empty-state view is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_notification_empty).getVisibility());

        clickRow(list, "Lanterns at dusk");
        // The dialog is a platform DialogFragment, so it is found through getFragmentManager, not
        // the support fragment manager.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("NotificationDialogFragment");
        assertEquals(Arrays.asList(date, time, "Lanterns at dusk"), texts(dialog.getView()));
        ImageView image = (ImageView) dialog.getView().findViewById(R.id.fragment_notification_image);
        // The image named in the message replaces the placeholder.
        await(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }
}
