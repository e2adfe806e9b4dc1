/*
 * Shows one notification in a dialog fragment. The notification's ID and content come from the
 * launching intent's extras. Any dialog already shown under the same tag is removed first, so only
 * one copy is on screen.
 */
package com.lanvazo.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class NewNotificationDisplayActivity extends FragmentActivity {

	private static final String TAG = "NotificationDisplayActivity";

    public static String KEY_NOTIFICATION_ID = "NOTIFICATION_ID";
    public static String KEY_NOTIFICATION_CONTENT = "NOTIFICATION_CONTENT";


    /** {@inheritDoc} */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Create the message display dialog fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The old dialog is removed in the same transaction that shows the new one, so two copies
        // never stack up.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("message_display_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        Bundle args = getIntent().getExtras();
        // The launching intent must carry extras. If the ID extra is missing, the ID defaults to
        // -1.
        NotificationDisplayDialogFragment newFragment = NotificationDisplayDialogFragment.newInstance(args.getLong(KEY_NOTIFICATION_ID,-1), args.getString(KEY_NOTIFICATION_CONTENT));

        newFragment.show(ft, "message_display_dialog");
    }

}
