/*
 * Decides availability only from the package's presence, version code and enabled flag, and builds
 * its dialog from fixed English strings. The Play Services class also verifies the package's
 * signature and uses localized resource texts.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for Play Services' GoogleApiAvailability: reads the Play Services package from the
 * device's package manager and offers the Play Store page (or the app settings when the package
 * is disabled) to fix what is wrong.
 */
public class GoogleApiAvailability {

    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    /** Play Services 8.4, the release this client stands for. */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 8487000;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        if (info.versionCode < GOOGLE_PLAY_SERVICES_VERSION_CODE) {
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode) {
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        final Intent fix;
        String message;
        String button;
        if (errorCode == ConnectionResult.SERVICE_DISABLED) {
            fix = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + GOOGLE_PLAY_SERVICES_PACKAGE));
            message = "This app won't work unless you enable Google Play services.";
            button = "Enable";
        } else {
            fix = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE));
            boolean missing = errorCode == ConnectionResult.SERVICE_MISSING;
            message = missing ? "This app won't run without Google Play services, which are missing from your phone."
                    : "This app won't run unless you update Google Play services.";
            button = missing ? "Install" : "Update";
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(fix, requestCode);
                    }
                })
                .create();
    }
}
