/*
 * Requests location permissions at runtime on Android 6.0 and later, and reports whether fine
 * location is granted. checkPermissions must run first, because it stores the activity that
 * onRequestPermissionsResult later uses for the denial dialog. The host activity must forward its
 * permission results to onRequestPermissionsResult. The app customization in ConfigurationHelper
 * decides whether explanatory dialogs appear and supplies their texts.
 */
package com.lanvazo.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.lanvazo.platform.helpers.ConfigurationHelper;

public class LanvazoPermissionManager {
    private static final String TAG = "LanvazoClient";

    /**
     * The request code shared by the request and the result handler; results with any other code
     * are ignored.
     */
    private static final int PERMISSION_ACCESS_FINE_LOCATION = 1;

    private Activity mActivity;
    private Context mContext;

    LanvazoPermissionManager(Context context) {
        this.mContext = context;
    }


    @TargetApi(23)
    public void checkPermissions(Activity activity) {
        mActivity = activity;

        // Below API 23, permissions are granted at install time, so nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ConfigurationHelper.getAppData().getCustomization().getDialogPermissionshow()) {
                // With dialogs on, the explanation and the request happen only when coarse
                // location is missing. The OK button has no listener and just dismisses, and any
                // dismissal, including back, triggers the request.
                if (mActivity.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle(ConfigurationHelper.getAppData().getCustomization().getDialogLocationPermissionTitle());
                    builder.setMessage(ConfigurationHelper.getAppData().getCustomization().getDialogLocationPermissionBody());
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mActivity.requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_ACCESS_FINE_LOCATION);
                        }

                    });
                    builder.show();
                }
            } else {
                // With dialogs off, the request goes out on every call; the system answers for
                // permissions already granted without showing UI.
                mActivity.requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_ACCESS_FINE_LOCATION);
            }
        }

    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ACCESS_FINE_LOCATION:
                // Only the first result is checked, which is fine location because it comes first
                // in the request. An empty array, which arrives when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "coarse location permission granted");
                } else {
                    if (ConfigurationHelper.getAppData().getCustomization().getDialogPermissionshow()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle(ConfigurationHelper.getAppData().getCustomization().getDialogLocationPermissionTitle());
                        builder.setMessage(ConfigurationHelper.getAppData().getCustomization().getDialogLocationPermissionDeny());
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }

                        });
                        builder.show();
                    }
                }
                return;
        }
    }

    public Boolean getLocationPermissionState(Context context){

        if(mContext==null){
            mContext = context;
        }

        // Only fine location is checked; the context passed in is used only when none was stored
        // at construction.
        if(ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED ){
            return true;
        }else{
            return false;
        }
    }

}
