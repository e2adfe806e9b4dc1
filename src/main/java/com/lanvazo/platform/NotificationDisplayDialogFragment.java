/*
 * Shows notification content in an AlertDialog and finishes the hosting activity when the dialog
 * is dismissed. newInstance packs the id and text into the fragment arguments, onCreate picks a
 * frameless style and theme, and onCreateDialog reads the arguments back, marks the message
 * displayed and builds a custom title and a linkified content view. Title text and colours come
 * from the app customization in ConfigurationHelper.
 */
package com.lanvazo.platform;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.platform.helpers.ConfigurationHelper;

/**
 * Dialog Fragment created to show notification content in an Alert Dialog.
 */
public class NotificationDisplayDialogFragment extends DialogFragment {	
	private static final String TAG = "NotificationDisplayDialogFragment";
	/**
	 * These hold the same strings as the activity's keys, so both read the same bundle names.
	 */
	private static String KEY_NOTIFICATION_CONTENT = "NOTIFICATION_CONTENT";
	private static String KEY_NOTIFICATION_ID = "NOTIFICATION_ID";
	private static final int TEXT_VIEW_PADDING = 16;
	
    /**
     * notificationId is unboxed by putLong, so a null id throws NullPointerException.
     */
    public static NotificationDisplayDialogFragment newInstance(Long notificationId, String notificationContent) {
    	NotificationDisplayDialogFragment f = new NotificationDisplayDialogFragment();

        Bundle args = new Bundle();
        args.putLong(KEY_NOTIFICATION_ID, notificationId);  
        args.putString(KEY_NOTIFICATION_CONTENT, notificationContent);
        // Keeping the values in the arguments lets onCreateDialog read them again when the
        // fragment is recreated.
        f.setArguments(args);

        return f;
    }

	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME leaves the fragment's own window frame off; the theme depends on the API
        // level.
        int style = DialogFragment.STYLE_NO_FRAME, theme;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	theme = android.R.style.Theme_Dialog;
        } else {
        	theme = android.R.style.Theme_DeviceDefault_Dialog_NoActionBar;
        }
        setStyle(style, theme);
    }

	@Override
    public void onDismiss (DialogInterface dialog){
		// Closing the dialog ends the host activity as well; the null check covers a fragment that
		// is no longer attached.
		if (getActivity() != null) {
    		getActivity().finish();
		}
    }
    
	@SuppressLint("NewApi")
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = ConfigurationHelper.getAppData().getCustomization().getDialogTitle();
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        } else {
        	builder = new AlertDialog.Builder(getActivity());
        }		
		// getLong gives 0 if the id is missing. Unlike the activity, this only marks the message
		// displayed and sends no opened report.
		Long notificationId = getArguments().getLong(KEY_NOTIFICATION_ID);
		LanvazoClient.getMessageManager().markMessageDisplayed(notificationId);
		// With a null listener, OK just dismisses the dialog, which then reaches onDismiss and
		// finishes the activity.
		builder.setPositiveButton(getString(android.R.string.ok), null);
		

		// get content textview
		TextView contentTextView = new TextView(getActivity());
		// Zero height with weight 1 lets the text fill the space left in a LinearLayout parent.
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				0,
		        1.0f);
		contentTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		contentTextView.setGravity(Gravity.CENTER_VERTICAL);
		contentTextView.setPadding(TEXT_VIEW_PADDING, TEXT_VIEW_PADDING, TEXT_VIEW_PADDING, TEXT_VIEW_PADDING);
		contentTextView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Large);
		contentTextView.setLayoutParams(clp);
		contentTextView.setAutoLinkMask(Linkify.ALL);
		contentTextView.setLinksClickable(true);
		// The content goes into this view, so that its web addresses and phone numbers are links.
		contentTextView.setText(getArguments().getString(KEY_NOTIFICATION_CONTENT));
		builder.setView(contentTextView);
		
		//get title view
		TextView titleView = new TextView(getActivity());
		// The title is 64 dp tall converted to pixels, for example 128 pixels at a density of 2.0.
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (64*getResources().getDisplayMetrics().density));
		titleView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
		titleView.setLayoutParams(tlp);
		titleView.setText(title);
		titleView.setTextAppearance(getActivity(), android.R.style.TextAppearance_DialogWindowTitle);
		titleView.setBackgroundColor(ConfigurationHelper.getAppData().getCustomization().getDialogTitleBackgroundColor());
		titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
		// The configured colour is an Integer, unboxed here.
		titleView.setTextColor(ConfigurationHelper.getAppData().getCustomization().getDialogTitleColor().intValue());
		builder.setCustomTitle(titleView);
		
		
		return builder.create();
    }
}
