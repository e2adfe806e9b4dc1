/*
 * Shows a pushed notification either by forwarding to another activity or as a dialog-styled
 * screen. When the intent names a target activity class, onCreate marks the message displayed,
 * reports it opened, passes all extras on to that class and finishes. Otherwise it builds its
 * layout in code: themed text with clickable links, an image loaded from the message's image URL
 * when one is set, and an OK button that closes the screen. The title text and colours come from
 * the app customization in ConfigurationHelper.
 */
package com.lanvazo.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.platform.beans.LanvazoMessage;
import com.lanvazo.platform.helpers.ConfigurationHelper;
import com.squareup.picasso.Picasso;

import es.welvavia.lanvazo.common.beans.notifications.MessageContent;

/**
 * Activity created to show notification content in a Dialog.
 */
public class NotificationDisplayActivity extends Activity {

	private static final String TAG = "NotificationDisplayActivity";
	/**
	 * Intent extra keys that senders must use for the values onCreate reads.
	 */
	public static String KEY_NOTIFICATION_CONTENT = "NOTIFICATION_CONTENT";
	public static String KEY_NOTIFICATION_ID = "NOTIFICATION_ID";
	public static String KEY_USER_NOTIFICATION_ID = "USER_NOTIFICATION_ID";
	public static String KEY_ACTIVITY_TO_LAUNCH = "ACTIVITY_TO_LAUNCH";
	public static String KEY_CUSTOM_EXTRAS = "CUSTOM_EXTRA_";
	
	/**
	 * Applied in raw pixels to each side of the text view, since setPadding takes pixels.
	 */
	private static final int TEXT_VIEW_PADDING = 16;
	private TextView mNotificationTextView;
	private ImageView mNotificationImageView;
	private Button mCloseNotificationButton;
	
	/**
	 * Follows one of two paths: the forward-and-finish path returns early, while the dialog path
	 * must call setTheme before setContentView for the dialog theme to apply.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		
		if (extras!=null && extras.containsKey(KEY_ACTIVITY_TO_LAUNCH)) {
			// The id defaults to -1 when the extra is absent.
			Long notificationId = extras.getLong(KEY_NOTIFICATION_ID, -1);  
			String activityToLaunch = extras.getString(KEY_ACTIVITY_TO_LAUNCH);
			
			// The message is marked and reported here, before the class lookup, so a failed lookup
			// does not repeat it further down.
			LanvazoClient.getMessageManager().markMessageDisplayed(notificationId);
			LanvazoClient.getNotificationManager().sendNotificationOpened(notificationId);
			
			try {
				// Class.forName needs a fully qualified class name; a ClassNotFoundException drops
				// through to the dialog path below.
				Intent intent = new Intent(
						getApplicationContext(), 
						Class.forName(activityToLaunch));
				intent.putExtras(extras);
				// Every extra is passed on except the launch key, so a target that reads these
				// extras, this activity included, does not forward again.
				intent.removeExtra(KEY_ACTIVITY_TO_LAUNCH);	
				startActivity(intent);
				// Finishing straight after starting the target keeps this activity out of the back
				// stack.
				finish();
				
				return;
			} catch (ClassNotFoundException e) {
				// fall back to showing the notification in this dialog
			}
		}
		
		int theme;
		// setFinishOnTouchOutside exists only from Honeycomb on, so before that only the theme is
		// chosen; where called, it keeps the dialog open when the user touches outside it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setFinishOnTouchOutside(false);
			theme = android.R.style.Theme_Material_Dialog;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
			theme = android.R.style.Theme_Holo_Dialog;
		} else {
			theme = android.R.style.Theme_Dialog;
		}
		setTheme(theme);
		
		// If the id or the extras are missing this looks up -1, and an unknown id gives no message.
		LanvazoMessage message = LanvazoClient.getMessageManager().getMessage(extras != null ? extras.getLong(KEY_NOTIFICATION_ID, -1) : -1);
		
		LinearLayout parentLayout = new LinearLayout(this);
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Top and bottom dividers are drawn only when there is no image to show; any failure while
		// setting them is ignored and the layout keeps no dividers.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB 
				&& (message == null || !message.getAdditionalContent().containsKey(MessageContent.ADDITIONAL_CONTENT_IMAGE_URL))) {
				try {
					parentLayout.setDividerDrawable(getResources().getDrawable(android.R.drawable.divider_horizontal_dark));
					parentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);
				} catch (Exception e) {	}
		}
		
		mNotificationTextView = new TextView(this);
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mNotificationTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		mNotificationTextView.setPadding(TEXT_VIEW_PADDING, TEXT_VIEW_PADDING, TEXT_VIEW_PADDING, TEXT_VIEW_PADDING);
		mNotificationTextView.setTextAppearance(this, android.R.style.TextAppearance_Large);
		mNotificationTextView.setLayoutParams(tlp);
		// Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
		// text into links.
		mNotificationTextView.setAutoLinkMask(Linkify.ALL);
		mNotificationTextView.setLinksClickable(true);
		parentLayout.addView(mNotificationTextView);
		
		// The display width in pixels sets the image height to half of it, so a screen 1080 pixels
		// wide gives a 540-pixel-tall image slot.
		Display display = this.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		if (message != null && message.getAdditionalContent().containsKey(MessageContent.ADDITIONAL_CONTENT_IMAGE_URL)) {			
			mNotificationImageView = new ImageView(this);		
			LinearLayout.LayoutParams tlp2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					width / 2);
			tlp2.gravity = Gravity.CENTER_HORIZONTAL;
			mNotificationImageView.setPadding(0, 0, 0, 0);	
			mNotificationImageView.setLayoutParams(tlp2);
			// CENTER_INSIDE scales the image down to fit that slot, keeping its aspect ratio, and
			// never scales it up.
			mNotificationImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			parentLayout.addView(mNotificationImageView);
			// The image loads asynchronously, so the dialog appears first and is filled in later.
			Picasso.with(this)
				   .load(message.getAdditionalContent().get(MessageContent.ADDITIONAL_CONTENT_IMAGE_URL))
                   .into(mNotificationImageView);
		}

		LinearLayout buttonLayout = new LinearLayout(this);
		LinearLayout.LayoutParams bllp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The button row gets dividers before and between its children; failures are ignored as
		// above.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				buttonLayout.setDividerDrawable(getResources().getDrawable(android.R.drawable.divider_horizontal_dark));
				buttonLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
			} catch (Exception e) {	}
		}
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// setDividerPadding exists only from Ice Cream Sandwich on.
			buttonLayout.setDividerPadding(12);
		}
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setLayoutParams(bllp);
		
		mCloseNotificationButton = new Button(this);
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mCloseNotificationButton.setBackgroundResource(android.R.drawable.list_selector_background);	
		mCloseNotificationButton.setPadding(4, 10, 4, 10);
		mCloseNotificationButton.setText(android.R.string.ok);
		// Before Ice Cream Sandwich the selector background is replaced with the standard button
		// drawable and black text.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mCloseNotificationButton.setBackgroundResource(android.R.drawable.btn_default);
			mCloseNotificationButton.setTextColor(getResources().getColor(android.R.color.black));
		}
		mCloseNotificationButton.setLayoutParams(blp);				
		buttonLayout.addView(mCloseNotificationButton);
		parentLayout.addView(buttonLayout);		
		
		setContentView(parentLayout, plp);
		
		// Without extras the text stays empty and the window keeps its default title and colours.
		if (extras!=null) {
			// A missing content extra gives null, which leaves the text view empty.
			mNotificationTextView.setText(extras.getString(KEY_NOTIFICATION_CONTENT));
			Long notificationId = extras.getLong(KEY_NOTIFICATION_ID, -1);  
			// A named target that could not be found was already reported above.
			if (!extras.containsKey(KEY_ACTIVITY_TO_LAUNCH)) {
				LanvazoClient.getMessageManager().markMessageDisplayed(notificationId);
				LanvazoClient.getNotificationManager().sendNotificationOpened(notificationId);
			}
			setTitle(ConfigurationHelper.getAppData().getCustomization().getDialogTitle());
			TextView title = (TextView) findViewById(android.R.id.title);
			// When the configured title background has any opacity, the second child of the
			// title's parent is hidden. A colour such as 0x00FFFFFF has alpha 0, so that child
			// stays visible. Any failure while reaching the child is ignored.
			if (Color.alpha(ConfigurationHelper.getAppData().getCustomization().getDialogTitleBackgroundColor())!= 0) {
				try {
					((ViewGroup) title.getParent()).getChildAt(1).setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					// exception getting parents or child
				}
			}
			title.setBackgroundColor(ConfigurationHelper.getAppData().getCustomization().getDialogTitleBackgroundColor());
			title.setTypeface(title.getTypeface(), Typeface.BOLD);
			setTitleColor(ConfigurationHelper.getAppData().getCustomization().getDialogTitleColor()); 			
		}
		
		// OK only finishes the activity; nothing is recorded on close.
		mCloseNotificationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
	}
}
