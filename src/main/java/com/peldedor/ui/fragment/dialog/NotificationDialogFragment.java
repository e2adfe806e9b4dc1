/*
 * Shows one stored message in a dialog with no title bar. newInstance puts the message id into the
 * arguments, and onCreate reads it back and fetches the message from LanvazoClient's message
 * manager. onCreateView then fills the image, text, date and time views from that message.
 * onCreateView reads mNotification and printFormat, so it depends on onCreate having run first.
 */
package com.peldedor.ui.fragment.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.manager.DateManager;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.beans.LanvazoMessage;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class NotificationDialogFragment extends DialogFragment {

    public static final String TAG = "NotificationDialogFragment";

    /**
     * Argument key under which newInstance stores the id and onCreate reads it back.
     */
    private static String KEY_NOTIFICATION_ID = "NOTIFICATION_ID";
    /**
     * Key into the message's additional-content map whose value is passed to Picasso as the image
     * to load.
     */
    private static String IMAGE_URL = "IMAGE_URL";

    // UI
    private ImageView mNotificationImage;
    private TextView mTextView;
    private TextView mDateView;
    private TextView mTimeView;

    // Data
    private LanvazoMessage mNotification;
    private Long notificationId;
    /**
     * Created in onCreate with "HH:mm", a 24-hour clock, so a timestamp at 2:05 pm prints as
     * "14:05".
     */
    private SimpleDateFormat printFormat;

    public NotificationDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The id travels in the arguments Bundle rather than a field, so onCreate can read it again
     * when the framework re-creates the fragment.
     */
    public static NotificationDialogFragment newInstance(Long notificationId) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_NOTIFICATION_ID, notificationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is absent, getLong returns 0, and message 0 is looked up.
            notificationId = getArguments().getLong(KEY_NOTIFICATION_ID);
            mNotification = LanvazoClient.getMessageManager().getMessage(notificationId);
        }
        printFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notification_display_dialog, container, false);
        mNotificationImage = (ImageView) rootView.findViewById(R.id.fragment_notification_image);
        mTextView = (TextView) rootView.findViewById(R.id.fragment_notification_text);
        mDateView = (TextView) rootView.findViewById(R.id.fragment_notification_date);
        mTimeView = (TextView) rootView.findViewById(R.id.fragment_notification_time);

        // Picasso shows the placeholder until the image arrives, then scales it with fit and
        // centerInside so it lies wholly inside the ImageView without cropping.
        Picasso.with(CustomApp.getContext())
                .load(mNotification.getAdditionalContent().get(IMAGE_URL))
                .placeholder(R.drawable.peldedor_no_photo)
                .fit()
                .centerInside()
                .into(mNotificationImage);

        // The calendar part comes from DateManager and the clock part from printFormat, each shown
        // in its own view.
        mDateView.setText(DateManager.dateResolver(mNotification.getTimestamp()));
        mTimeView.setText(printFormat.format(mNotification.getTimestamp()));
        mTextView.setText(mNotification.getContent());

        // Runs here because a window feature must be requested before the dialog's content is set,
        // which DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Sets the enter and exit animations for this dialog's window only.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        return rootView;
    }
}
