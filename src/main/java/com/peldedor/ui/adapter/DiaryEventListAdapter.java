/*
 * Shows a diary of events as cards, one per DateEvent, and groups consecutive entries of the same
 * day under a single day header. onBindViewHolder fills each card and colours the day label for
 * today, past or future days, dimming past cards. It then compares each entry's date with the
 * previous entry's to decide whether the header shows and how much vertical padding the row gets.
 * Grouping relies on events of the same day being adjacent in the list. Clicks reach the listener,
 * debounced by one second.
 */
package com.peldedor.ui.adapter;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.helper.ProjectProperties;
import com.peldedor.manager.ColorManager;
import com.peldedor.manager.DateManager;
import com.peldedor.manager.ImageManager;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.ui.component.GlideCropCircleTransformation;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class DiaryEventListAdapter extends RecyclerView.Adapter<DiaryEventListAdapter.ViewHolder> {

    private List<DateEvent> mEventList;
    private OnItemClickListener mListener;
    /**
     * Static, so every instance of this adapter shares the one-second click window.
     */
    private static long mLastClickTime = 0;


    /**
     * Vertical paddings in pixels for 5dp and -5dp, applied to the row roots in onBindViewHolder.
     */
    private int mVerticalPaddingPositive;
    private int mVerticalPaddingNegative;


    //INTERFACE
    public interface OnItemClickListener {
        void onItemClick(Event item);
    }

    //constructor
    public DiaryEventListAdapter(List<DateEvent> eventList, OnItemClickListener listener) {
        mEventList = eventList;
        mListener = listener;

        mVerticalPaddingPositive = CustomApp.getsResUtil().dpToPixels(5);
        mVerticalPaddingNegative = CustomApp.getsResUtil().dpToPixels(-5);


    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView vName;
        private ImageView vPhoto;
        private TextView vInfo;
        private CardView vCard;
        private TextView vDayNumber;
        private TextView vDayText;
        private LinearLayout vDayView;
        private RelativeLayout vRootView;


        ViewHolder(View v) {

            super(v);

            vName = (TextView) v.findViewById(R.id.card_event_diary_day_name);
            vPhoto = (ImageView) v.findViewById(R.id.card_event_diary_day_photo);
            vInfo = (TextView) v.findViewById(R.id.card_event_diary_day_info);
            vCard = (CardView) v.findViewById(R.id.card_event_diary_cardview);
            vDayNumber = (TextView) v.findViewById(R.id.card_event_diary_day_number);
            vDayText = (TextView) v.findViewById(R.id.card_event_diary_day_text);
            vDayView = (LinearLayout) v.findViewById(R.id.card_event_diary_view);
            vRootView = (RelativeLayout) v.findViewById(R.id.card_event_diary_root);

        }


        public void bind(final Event event, final OnItemClickListener listener) {

            vCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ignore clicks within a second of the previous one
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

                        return;
                    }

                    // The time is recorded only for accepted clicks, so a rapid series is measured
                    // from the last click that went through.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    listener.onItemClick(event);


                }
            });

        }


    }


    @Override
    public int getItemCount() {
        return mEventList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {


        // Get the data model based on position
        DateEvent dateEvent = mEventList.get(position);


        // Set item views based on your views and data model
        viewHolder.vName.setText(dateEvent.getEvent().getName());
        viewHolder.vInfo.setText(dateEvent.getEvent().getDescription());


        // The event thumbnail is cropped to a circle.
        Glide.with(CustomApp.getContext())

                .load(ProjectProperties.getFandangoThumbURI() + ImageManager.imageRequestForEventOnCalendar(dateEvent.getEvent().getIdEvent()))
                .bitmapTransform(new GlideCropCircleTransformation(CustomApp.getContext()))

                .into(viewHolder.vPhoto);

        viewHolder.vDayNumber.setText(String.valueOf(DateManager.getDayNumber(dateEvent.getDate())));

        // The month label is the first three letters of the month name in upper case, e.g. a name
        // starting with "sep" gives "SEP". If formatting throws ParseException, the text from
        // DateManager.getMonth is used instead.
        try {
            viewHolder.vDayText.setText(DateManager.getMonthNameFormat(dateEvent.getDate()).substring(0, 3).toUpperCase());
        } catch (ParseException e) {

            viewHolder.vDayText.setText(DateManager.getMonth(dateEvent.getDate()));


        }


        viewHolder.vCard.setCardBackgroundColor(Color.parseColor(ColorManager.getColorForEvent(dateEvent.getEvent().getIdEvent())));


        // Every branch sets both text colours and the card alpha because holders are recycled;
        // otherwise a card last bound to a past day would keep its 0.3 alpha when reused.
        if (DateManager.isToday(dateEvent.getDate())) {
            viewHolder.vDayNumber.setTextColor(CustomApp.getContext().getResources().getColor(R.color.diary_today));
            viewHolder.vDayText.setTextColor(CustomApp.getContext().getResources().getColor(R.color.diary_today));
            viewHolder.vCard.setAlpha((float) 1);
        } else {


            // Past days get the past text colour and a card at 0.3 alpha, while later days stay
            // opaque.
            if (DateManager.isBeforeDay(dateEvent.getDate(), new Date())) {
                viewHolder.vDayNumber.setTextColor(CustomApp.getContext().getResources().getColor(R.color.day_past_text_color));
                viewHolder.vDayText.setTextColor(CustomApp.getContext().getResources().getColor(R.color.day_past_text_color));

                viewHolder.vCard.setAlpha((float) 0.3);

            } else {


                viewHolder.vCard.setAlpha((float) 1);
                viewHolder.vDayNumber.setTextColor(CustomApp.getContext().getResources().getColor(R.color.diary_not_today));
                viewHolder.vDayText.setTextColor(CustomApp.getContext().getResources().getColor(R.color.diary_not_today));
            }
        }


        // the day header is shown only on the first event of each day
        switch (position) {


            // The first row always shows its header, with a top padding of 5 raw pixels rather
            // than dp.
            case 0:

                viewHolder.vDayView.setVisibility(View.VISIBLE);
                viewHolder.vRootView.setPadding(0, 5, 0, 0);

                break;

            default:


                // Trace for the days [Mon, Mon, Tue]. Position 1 matches position 0, so its header
                // is hidden (INVISIBLE keeps its space), and since it is not last it gets -5dp top
                // and bottom. Position 2 differs from Mon, so its header shows, and as the last
                // row it gets no padding.
                if (DateManager.isSameDay(mEventList.get(position - 1).getDate(), dateEvent.getDate())) {
                    viewHolder.vDayView.setVisibility(View.INVISIBLE);

                    if (position == mEventList.size() - 1) {
                        viewHolder.vRootView.setPadding(0, 0, 0, 0);
                    } else {

                        viewHolder.vRootView.setPadding(0, mVerticalPaddingNegative, 0, mVerticalPaddingNegative);
                    }


                } else {

                    viewHolder.vDayView.setVisibility(View.VISIBLE);

                    if (position == mEventList.size() - 1) {

                        viewHolder.vRootView.setPadding(0, 0, 0, 0);

                    } else {

                        // A new day that is not the last row gets +5dp above and -5dp below.
                        viewHolder.vRootView.setPadding(0, mVerticalPaddingPositive, 0, mVerticalPaddingNegative);
                    }
                }
                break;

        }


        // Rebinding replaces the card's click listener, so it reports the event now shown.
        viewHolder.bind(dateEvent.getEvent(), mListener);
    }

    @Override
    public DiaryEventListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_event_diary, parent, false);
        // Return a new holder instance
        return new DiaryEventListAdapter.ViewHolder(itemView);


    }


}
