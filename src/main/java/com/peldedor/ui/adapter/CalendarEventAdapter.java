/*
 * Lists a day's events as cards in a RecyclerView, optionally preceded by a banner card. When a
 * banner is set it takes position 0 and every event index shifts by one; getItemCount,
 * getItemViewType and onBindViewHolder all account for this shift. Events with a non-blank
 * starting hour use a layout that shows the time, and the others use a plain card. Banner and
 * event cards load their images with Glide and report clicks through the two listener interfaces,
 * debounced by one second.
 */
package com.peldedor.ui.adapter;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.helper.ProjectProperties;
import com.peldedor.manager.ColorManager;
import com.peldedor.manager.ImageManager;
import com.peldedor.model.dto.Banner;
import com.peldedor.model.dto.Event;
import com.peldedor.ui.component.GlideCropCircleTransformation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CalendarEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //CONSTANT AND VARIABLES

    private class VIEW_TYPE {
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
         */
        final static int BANNER = 1;
        final static int NORMAL = 2;
        final static int NORMAL_WITH_TIME = 3;
    }


    private List<Event> mEventList;
    private OnItemClickListener mListener;


    //banner
    private OnBannerClickListener mBannerListener;
    private Banner mBanner;

    /**
     * Time of the last accepted click. It is static, so event cards, banner cards and every
     * adapter instance share the one-second debounce.
     */
    private static long mLastClickTime = 0;

    public interface OnItemClickListener {
        void onItemClick(Event event);
    }

    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }

    //constructor
    public CalendarEventAdapter(@Nullable Banner banner, List<Event> eventList, OnItemClickListener ItemListener, OnBannerClickListener bannerListener) {

        mEventList = eventList;
        mListener = ItemListener;
        mBannerListener = bannerListener;
        mBanner = banner;
    }

    /**
     * Only the field is replaced. This changes getItemCount and shifts every event position, so
     * the RecyclerView has to be told through the adapter's notify methods before it lays out
     * again.
     */
    public void reloadBanner(Banner banner) {
        mBanner = banner;
    }


    //INNER CLASS

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView vName;
        private ImageView vPhoto;
        private TextView vInfo;
        private CardView vCard;
        private TextView vTime;

        ItemViewHolder(View v) {

            super(v);
            vName = (TextView) v.findViewById(R.id.card_event_diary_day_name);
            vPhoto = (ImageView) v.findViewById(R.id.card_event_diary_day_photo);
            vInfo = (TextView) v.findViewById(R.id.card_event_diary_day_info);
            vCard = (CardView) v.findViewById(R.id.card_event_diary_cardview);
            vTime = (TextView) v.findViewById(R.id.card_event_diary_day_text);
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

    private static class BannerViewHolder extends RecyclerView.ViewHolder {

        private CardView mCard;
        private ImageView mBannerHeaderImage;


        BannerViewHolder(View v) {
            super(v);
            mBannerHeaderImage = (ImageView) v.findViewById(R.id.card_banner_header_image);
            mCard = (CardView) v.findViewById(R.id.card_banner_diary_cardview);
        }


        public void bind(final Banner banner, final CalendarEventAdapter.OnBannerClickListener listener) {
            mCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The same one-second window as event cards, read from the same static field.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    listener.onBannerClick(banner);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A banner adds one row before the events, e.g. 4 events plus a banner give 5 items.
        return mBanner == null ? mEventList.size() : mEventList.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {


        // Without a banner, positions map straight to events; with one, position 0 is the banner
        // and position 3 shows event 2. At position 0 with a banner this value is -1, but the
        // expression below returns BANNER before the list is indexed.
        final int eventPosition = mBanner == null ? position : position - 1;


        return position == 0 & mBanner != null ? VIEW_TYPE.BANNER :
                StringUtils.isNotBlank(mEventList.get(eventPosition).getStartingHour()) ? VIEW_TYPE.NORMAL_WITH_TIME : VIEW_TYPE.NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE.BANNER:
                holder = new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_banner_diary_complete, viewGroup, false));
                break;
            case VIEW_TYPE.NORMAL:
                holder = new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_event_diary_complete, viewGroup, false));
                break;
            case VIEW_TYPE.NORMAL_WITH_TIME:
                holder = new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_event_diary_calendar, viewGroup, false));
                break;
            default:
                // Unknown types fall back to the layout that has a time field.
                holder = new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_event_diary_calendar, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == 0 && mBanner != null) {


            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;


            // The banner image URL is the image base URI plus the path ImageManager builds for
            // this banner; the placeholder shows while it loads.
            Glide.with(CustomApp.getContext())

                    .load(ProjectProperties.getFandangoImageURI() + ImageManager.getphotoForBanner(mBanner))

                    .placeholder(R.drawable.peldedor_palceholder_16_3)

                    .into(bannerViewHolder.mBannerHeaderImage);

            bannerViewHolder.bind(mBanner, mBannerListener);


        } else {

            Event event;
            if (mBanner != null) {
                event = mEventList.get(position - 1);
            } else {
                event = mEventList.get(position);
            }


            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // This is the same test as in getItemViewType, so vTime is only written on holders
            // created for NORMAL_WITH_TIME.
            if (StringUtils.isNotBlank(event.getStartingHour())) {

                itemViewHolder.vTime.setText(event.getStartingHour());
            }

            // Set item views based on your views and data model
            itemViewHolder.vName.setText(event.getName());
            itemViewHolder.vInfo.setText(event.getDescription());

            // The event thumbnail is cropped to a circle by GlideCropCircleTransformation.
            Glide.with(CustomApp.getContext())

                    .load(ProjectProperties.getFandangoThumbURI() + ImageManager.imageRequestForEventOnCalendar(event.getIdEvent()))
                    .bitmapTransform(new GlideCropCircleTransformation(CustomApp.getContext()))

                    .into(itemViewHolder.vPhoto);

            // The card colour comes from ColorManager by event id; parseColor throws
            // IllegalArgumentException on a string it does not recognise.
            itemViewHolder.vCard.setCardBackgroundColor(Color.parseColor(ColorManager.getColorForEvent(event.getIdEvent())));

            // Rebinding replaces the card's click listener, so a recycled card reports the event
            // it now shows.
            itemViewHolder.bind(event, mListener);


        }


    }
}
