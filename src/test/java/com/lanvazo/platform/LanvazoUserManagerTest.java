/*
 * Tests registration in LanvazoUserManager. A good alias stores a user carrying the server's id,
 * this installation's id and a GCM token. A blank alias, or a device without Play Services, fails
 * and stores nothing locally or on the server. A GCM token event that arrives before any
 * registration is expected to register nobody.
 */
package com.lanvazo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvazo.platform.beans.LanvazoUser;
import com.lanvazo.platform.events.GcmRegistrationCompleteEvent;
import com.lanvazo.platform.helpers.InstallationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.lanvazo.LanvazoServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanvazoUserManagerTest {

    @Test
    public void registerStoresTheUserWithTheServersId() throws Exception {
        LanvazoServer server = SdkTestSupport.start();

        // register waits for the started services to run and for the server to confirm, so the
        // user data is in place below.
        SdkTestSupport.register("ana");

        LanvazoUser user = LanvazoClient.getUserManager().getUserData();
        assertEquals("ana", user.getAlias());
        assertEquals(server.userId("ana"), user.getIdUser());
        // The device id is expected to equal InstallationHelper's id for this application.
        assertEquals(InstallationHelper.id(RuntimeEnvironment.getApplication()), user.getDeviceId());
        assertNotNull(user.getGcmToken());
    }

    @Test
    public void registerFailsForABlankAliasOrWithoutPlayServices() throws Exception {
        LanvazoServer server = SdkTestSupport.start();
        SdkTestSupport.Result<Void> blank = new SdkTestSupport.Result<Void>();
        // A single space counts as blank, so trimming happens before the check.
        LanvazoClient.getUserManager().register(" ", blank);
        assertNotNull(blank.error());

        // Removes the Play Services package that start installed, so the next register fails on
        // that check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .deletePackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE);
        SdkTestSupport.Result<Void> noPlayServices = new SdkTestSupport.Result<Void>();
        LanvazoClient.getUserManager().register("ana", noPlayServices);
        // Without Play Services, the failure type is GOOGLE_PLAY_SERVICES_ERROR.
        assertEquals(LanvazoException.ErrorType.GOOGLE_PLAY_SERVICES_ERROR, noPlayServices.error().getErrorType());

        assertNull(LanvazoClient.getUserManager().getUserData());
        // Neither failure left a user in the SDK or on the server.
        assertNull(server.userId("ana"));
    }

    @Test
    public void aTokenBeforeTheFirstRegistrationRegistersNobody() throws Exception {
        LanvazoServer server = SdkTestSupport.start();
        // The event is posted straight to the manager's handler, with no alias registered yet.
        LanvazoClient.getUserManager().onEventMainThread(new GcmRegistrationCompleteEvent("token-1"));
        assertNull(LanvazoClient.getUserManager().getUserData());
    }
}
