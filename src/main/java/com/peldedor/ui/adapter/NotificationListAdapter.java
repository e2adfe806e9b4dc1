/*
 * Shows a list of messages as cards in a RecyclerView, each with a date label, a 24-hour time and
 * the message text. onCreateViewHolder inflates a card, onBindViewHolder fills it from the message
 * at that position, and ViewHolder.bind attaches a click handler that passes the message to the
 * INotificationClick listener. All cards share one static last-click time, so a tap that comes
 * less than a second after the last accepted tap on any card is ignored.
 */
package com.peldedor.ui.adapter;

import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.manager.DateManager;
import com.lanvazo.platform.beans.LanvazoMessage;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * This class provides a list of notification
 */

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    /**
     * Static, so it is shared by every instance and holder of this adapter; it holds the
     * elapsedRealtime of the last accepted click, and starting at 0 lets the first tap through.
     */
    private static long mLastClickTime = 0;
    /**
     * The list is used as given, so its size and items are read live on each count and bind.
     */
    private List<LanvazoMessage> mMessageList;
    private INotificationClick mNotificationListener;
    /**
     * 24-hour hours and minutes, using the default locale and time zone.
     */
    private SimpleDateFormat printFormat;

    public NotificationListAdapter(List<LanvazoMessage> list, INotificationClick listener) {
        mMessageList = list;
        mNotificationListener = listener;
        printFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LanvazoMessage message = mMessageList.get(position);
        // The text is DateManager's label for the timestamp, a space, then the time, e.g. "<label>
        // 14:05".
        holder.vDate.setText(DateManager.dateResolver(message.getTimestamp()) + " " + printFormat.format(message.getTimestamp()));
        holder.vContent.setText(message.getContent());
        // The listener is set again on every bind because holders are recycled, so the captured
        // message must be the one now at this position.
        holder.bind(message, mNotificationListener);
    }

    @Override
    public NotificationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_item, parent, false);
        return new NotificationListAdapter.ViewHolder(v);
    }

    public interface INotificationClick {
        void onNotificationClick(LanvazoMessage message);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView vDate;
        TextView vContent;
        CardView vCardView;

        ViewHolder(View v) {
            super(v);
            vDate = v.findViewById(R.id.message_date);
            vContent = v.findViewById(R.id.message_content);
            vCardView = v.findViewById(R.id.notification_card_view);
        }

        public void bind(final LanvazoMessage message, final INotificationClick listener) {
            vCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: if the last accepted click was at 5000 ms, a tap at 5600 gives 600
                    // < 1000 and is dropped, while a tap at 6000 gives 1000 and goes through.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    listener.onNotificationClick(message);
                }
            });
        }
    }
}
