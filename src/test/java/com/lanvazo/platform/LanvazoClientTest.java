/*
 * Tests the SDK's entry point. Getters refuse to work before init. A successful init reads the
 * bundled app.properties and builds the app's own notification manager. An app.properties without
 * app.secret makes init fail. The permission manager asks for both location permissions on a fresh
 * install. Each test first clears the SDK's static state, because Robolectric keeps it from one
 * test to the next.
 */
package com.lanvazo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.peldedor.manager.CustomNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanvazoClientTest {

    @Test
    public void initReadsAppPropertiesAndBuildsTheAppsNotificationManager() throws Exception {
        // The test uses reset rather than start, so the SDK stays uninitialised for the getter
        // check.
        SdkTestSupport.reset();
        try {
            LanvazoClient.getUserManager();
            fail("getters need init");
        } catch (LanvazoRuntimeException e) {
            // ILLEGAL_STATE is the runtime error type expected for any getter called before init.
            assertEquals(LanvazoRuntimeException.RuntimeErrorType.ILLEGAL_STATE, e.getErrorType());
        }

        SdkTestSupport.start();

        assertTrue(LanvazoClient.getNotificationManager() instanceof CustomNotificationManager);
        // This sender value is the gcm.sender that the test asset declares. It shows the
        // configuration was really read at init.
        assertEquals("408713526901", com.lanvazo.platform.helpers.ConfigurationHelper.getAppData().getGcmSender());
    }

    @Test
    public void aMissingRequiredKeyFailsInit() throws Exception {
        SdkTestSupport.reset();
        // Builds a throwaway APK that holds only assets/app.properties, with app.key and
        // gcm.sender but no app.secret.
        File apk = File.createTempFile("assets", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/app.properties"));
        zip.write("app.key=peldedor\ngcm.sender=408713526901\n".getBytes("UTF-8"));
        zip.close();
        final Application app = RuntimeEnvironment.getApplication();
        // An AssetManager over that APK, so a read of app.properties finds the incomplete file
        // instead of the test app's own.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        final Resources resources = new Resources(assets, app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration());
        // getApplicationContext returns the wrapper itself, so code that switches to the
        // application context still sees the swapped resources.
        Context withoutSecret = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };

        try {
            LanvazoClient.init(withoutSecret);
            fail("app.secret is required");
        } catch (LanvazoException e) {
            // A missing required key is expected to surface as a checked LanvazoException of type
            // CONFIGURATION_FILE_ERROR, not as a runtime error.
            assertEquals(LanvazoException.ErrorType.CONFIGURATION_FILE_ERROR, e.getErrorType());
        }
    }

    @Test
    public void permissionManagerAsksForLocationOnAFreshInstall() throws Exception {
        SdkTestSupport.start();
        LanvazoPermissionManager permissions = LanvazoClient.getPermissionManager();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(permissions.getLocationPermissionState(activity));

        permissions.checkPermissions(activity);

        // The fine permission is requested first, then the coarse one, in a single request.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Granting only the fine permission is enough for getLocationPermissionState to report
        // true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(permissions.getLocationPermissionState(activity));
    }
}
