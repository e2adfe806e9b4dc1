/*
 * Registers a user and checks that toggling notifications off through the notification manager
 * flips the status the server reports. Each call is awaited through its own Result.
 */
package com.lanvazo.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvazo.platform.SdkTestSupport.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanvazoNotificationManagerTest {

    @Test
    public void toggleNotificationsChangesTheUsersStatus() throws Exception {
        SdkTestSupport.start();
        SdkTestSupport.register("ana");
        LanvazoNotificationManager notifications = LanvazoClient.getNotificationManager();
        Result<Boolean> before = new Result<Boolean>();
        notifications.getUserNotificationsStatus(before);
        // A freshly registered user starts with notifications enabled.
        assertTrue(before.get());

        Result<Boolean> toggled = new Result<Boolean>();
        notifications.toggleNotifications(false, toggled);
        // true here means the toggle succeeded, not that notifications are on.
        assertTrue(toggled.get());

        Result<Boolean> after = new Result<Boolean>();
        notifications.getUserNotificationsStatus(after);
        // Read after the toggle, the status now reports false.
        assertFalse(after.get());
    }
}
