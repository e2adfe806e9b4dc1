package com.lanvazo.platform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.lanvazo.platform.callbacks.LanvazoCallback;
import com.lanvazo.platform.callbacks.LanvazoRegistrationCallback;
import com.lanvazo.platform.database.DatabaseHelper;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.lanvazo.LanvazoServer;
import stubs.launcher.Launcher;

/**
 * For tests of the lanvaZo SDK under Robolectric, which keeps static state from one test to the
 * next: forgets the SDK's, puts Play Services on the device, starts the lanvaZo stand-in, plays
 * Android's part in running the services the SDK starts, and waits for callbacks.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** A fresh SDK, initialised on a device with Play Services, against a fresh lanvaZo server. */
    public static LanvazoServer start() throws Exception {
        reset();
        Launcher.installPlayServices(RuntimeEnvironment.getApplication());
        LanvazoServer server = LanvazoServer.start();
        LanvazoClient.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Forgets what the SDK's static fields keep from an earlier test. */
    public static void reset() throws Exception {
        Object userManager = get(LanvazoClient.class, "sUserManager");
        if (userManager != null && EventBus.getDefault().isRegistered(userManager)) {
            EventBus.getDefault().unregister(userManager);
        }
        set(LanvazoClient.class, "sInitialized", false);
        set(LanvazoClient.class, "sNotificationManager", null);
        LanvazoClient.setDebugMode(false);
        SQLiteDatabase database = (SQLiteDatabase) get(DatabaseHelper.class, "sDatabase");
        if (database != null) {
            database.close();
        }
        for (String name : new String[]{"sDatabase", "sDaoMaster", "sDaoSession"}) {
            set(DatabaseHelper.class, name, null);
        }
        set(Class.forName("com.lanvazo.platform.gcm.LanvazoFilterResolver"), "sInitialized", false);
    }

    /** Runs, as Android would, every service started so far (IntentServices on this thread). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> service = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildIntentService((Class) service, intent).create().handleIntent();
            } else {
                Robolectric.buildService((Class<? extends Service>) service, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Lets the main looper run until the condition holds, failing after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for the SDK");
            }
            Thread.sleep(10);
        }
    }

    /** Registers the alias and waits until the server has it. */
    public static void register(String alias) throws Exception {
        Result<Void> result = new Result<Void>();
        LanvazoClient.getUserManager().register(alias, result);
        runStartedServices();
        result.get();
    }

    /** A callback whose outcome a test waits for. */
    public static final class Result<T> implements LanvazoCallback<T>, LanvazoRegistrationCallback {
        private boolean done;
        private T value;
        private LanvazoException error;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onFailure(LanvazoException e) {
            error = e;
            done = true;
        }

        /** The value, once the callback came; fails the test on onFailure. */
        public T get() throws Exception {
            await(() -> done);
            if (error != null) {
                throw new AssertionError("Callback failed", error);
            }
            return value;
        }

        /** The error, once the callback came; fails the test on onSuccess. */
        public LanvazoException error() throws Exception {
            await(() -> done);
            if (error == null) {
                fail("Callback succeeded");
            }
            return error;
        }
    }

    private static Object get(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
