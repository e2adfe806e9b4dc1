/*
 * Application subclass that sets up process-wide state once at startup. It stores the application
 * Context and a ResUtil built from the display metrics in static fields, then tries to start the
 * lanvaZo client, installs the default Realm configuration with its migration, sets the default
 * Calligraphy font and runs the update check. ProjectProperties and the managers read
 * getContext(), and both static getters return null until onCreate has run.
 */
package com.peldedor;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.peldedor.helper.DatabaseMigration;
import com.peldedor.helper.ResUtil;
import com.peldedor.manager.UpdateManager;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class CustomApp extends Application {

    public final static int ENV_DEVELOPMENT = 0;
    public final static int ENV_PRODUCTION = 1;

    /**
     * Compile-time constant fixed to ENV_PRODUCTION, so switching environments means changing this
     * line and rebuilding.
     */
    public final static int ENVIRONMENT = ENV_PRODUCTION;

    public static final String LOG = "Peldedor";
    private static Context sContext;
    private static ResUtil sResUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a static field so code that has no Context of its own, such as the static
        // managers, can reach one.
        sContext = getApplicationContext();
        sResUtil = new ResUtil(getResources().getDisplayMetrics());

        // A failed lanvaZo init is only logged, and startup continues without it.
        try {
            LanvazoClient.init(this);
            Log.i(LOG, "lanvaZo Client successfully initialized.");
        } catch (LanvazoException e) {
            Log.e(LOG, "Error initializing lanvaZo Platform: " + e.getMessage());
        }

        // schemaVersion comes from DatabaseMigration so that older files run through migrate().
        // The lanvaZo library module is registered next to the app's default module in the same
        // file.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .name("ceorunner.realm")
                .schemaVersion(DatabaseMigration.DATABASE_SCHEMA_VERSION)
                .setModules(Realm.getDefaultModule(), new LanvazoClient.LanvazoLibraryModule())
                .migration(new DatabaseMigration())
                .build();
        // Every later Realm.getDefaultInstance() call, as made throughout the managers, opens this
        // file with this schema version and migration, so this must run before any of them.
        Realm.setDefaultConfiguration(realmConfig);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Quicksand-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        UpdateManager.checkVersionUP(this);
    }

    public static Context getContext() {
        return sContext;
    }

    public static ResUtil getsResUtil() {
        return sResUtil;
    }

}
