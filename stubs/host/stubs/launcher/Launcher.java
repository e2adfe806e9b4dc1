package stubs.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.peldedor.CustomApp;

import stubs.cityguide.CityGuideServer;
import stubs.lanvazo.LanvazoServer;

/**
 * Stand-in for the phone that runs the app: the host's part of the start command, and no more. It
 * builds nothing itself (the README's start command builds, then runs this through Robolectric
 * with the hosts and trust-store settings of the build). It starts both stand-in servers, lets
 * Robolectric create CustomApp on a fresh install of a phone that has Play Services and Bluetooth
 * LE before the app starts (Phone), starts the launcher activity as the home screen does
 * (following an activity that hands over to another in onCreate), lets the app's network
 * callbacks arrive, then prints the texts visible in each window and draws the screen into
 * start.png in the build directory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Launcher.Phone.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        CityGuideServer.start(CityGuideServer.DATA);
        LanvazoServer.start();
        Application app = RuntimeEnvironment.getApplication();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            activity = controller.get();
            intent = shadowOf(app).getNextStartedActivity();
            if (!activity.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
                break;
            }
            controller.destroy();
        }
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        show(activity, buildDir().resolve("start.png"));
    }

    /**
     * CustomApp on the phone: the device has Play Services and the Bluetooth and Bluetooth LE
     * features before the app's own onCreate runs, as a phone has them before any app starts.
     */
    public static class Phone extends CustomApp {
        @Override
        public void onCreate() {
            installPlayServices(this);
            shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
            shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            super.onCreate();
        }
    }

    /** Prints the texts visible in each window over the activity and draws them into the PNG. */
    public static void show(Activity activity, Path png) throws Exception {
        List<View> windows = windows(activity);
        System.out.println("On screen: " + activity.getClass().getName());
        for (View window : windows) {
            System.out.println("-- window");
            printTexts(window);
        }
        draw(activity, windows, png);
        System.out.println("Screen drawn to " + png);
    }

    /** Puts Play Services in the package manager, as on a phone. */
    public static void installPlayServices(Application app) {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.versionCode = com.google.android.gms.common.GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    /** The root view of each of the activity's windows, its own first and dialogs above it. */
    private static List<View> windows(Activity activity) throws Exception {
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        IBinder token = activity.getWindow().getAttributes().token;
        views.removeIf(view -> !view.isShown() || ((WindowManager.LayoutParams) view.getLayoutParams()).token != token);
        views.sort(Comparator.comparingInt(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type));
        return views;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws each window where the window manager would place it, dimming behind dialogs. */
    private static void draw(Activity activity, List<View> windows, Path png) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect place = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), place);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(png.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The build directory, where the build put the compiled resources it names for Robolectric. */
    private static Path buildDir() throws Exception {
        Properties config = new Properties();
        try (InputStream in = Launcher.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return Paths.get(config.getProperty("android_resource_apk")).getParent();
    }
}
