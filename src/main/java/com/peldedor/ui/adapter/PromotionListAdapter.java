/*
 * Shows promotions as cards in a RecyclerView, one per DateEvent, with the event name, an image, a
 * date range and a place line. The PromotionType given at construction fixes both the layout that
 * onCreateViewHolder inflates and the card opacity that onBindViewHolder sets. ViewHolder.bind
 * makes each card pass its inner Event, not the DateEvent, to the OnItemClickListener. One static
 * timestamp shared by all cards drops taps that come less than 100 ms after the last accepted one.
 */
package com.peldedor.ui.adapter;

import android.os.SystemClock;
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
import com.peldedor.manager.DateManager;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.ImageManager;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;

import java.util.List;

public class PromotionListAdapter extends RecyclerView.Adapter<PromotionListAdapter.ViewHolder> {
    /**
     * Static, so the 100 ms window spans every card of every instance of this adapter.
     */
    private static long mLastClickTime = 0;
    private List<DateEvent> mPromotionList;
    private OnItemClickListener mListener;
    /**
     * Fixed for the adapter's life, so every holder it creates uses the same layout and opacity.
     */
    private EventManager.PromotionType mType;

    public PromotionListAdapter(List<DateEvent> eventList, EventManager.PromotionType type, OnItemClickListener listener) {
        mPromotionList = eventList;
        mType = type;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mPromotionList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DateEvent event = mPromotionList.get(position);
        holder.vHeader.setText(event.getEvent().getName());
        // The image URL is the image base URI followed by ImageManager's request for the event id;
        // the empty placeholder shows while loading and the other drawable if the load fails.
        Glide.with(CustomApp.getContext())
                .load(ProjectProperties.getFandangoImageURI() + ImageManager.imageRequestForEventDetail(event.getEvent().getIdEvent()))
                .fitCenter()
                .centerCrop()
                .placeholder(R.drawable.empty_placeholder_5_3)
                .error(R.drawable.peldedor_placeholder_5_3)
                .into(holder.vPhoto);
        final Event cardEvent = event.getEvent();
        // The label is built by DateManager from both the start and end dates of the event.
        holder.vDate.setText(DateManager.formatDateForPromotions(cardEvent.getStartDate(), cardEvent.getEndDate()));

        holder.vPlace.setText(EventManager.resolvePlaceForPromotionCard(cardEvent));

        // ACTIVE cards are fully opaque and SOON cards half transparent; a type matching neither
        // case leaves the alpha as it was.
        switch (mType) {
            case ACTIVE:
                holder.vCard.setAlpha(1f);
                break;
            case SOON:
                holder.vCard.setAlpha(0.5f);
                break;
        }

        holder.bind(cardEvent, mListener);
    }

    @Override
    public PromotionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only ACTIVE gets card_promotion; any other type gets card_promotion_soon, and viewType
        // is not used.
        if (mType == EventManager.PromotionType.ACTIVE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_promotion, parent, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_promotion_soon, parent, false);
            return new ViewHolder(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Event event);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView vHeader;
        private TextView vDate;
        private ImageView vPhoto;
        private CardView vCard;
        private TextView vPlace;

        ViewHolder(View v) {
            super(v);
            vHeader = v.findViewById(R.id.promo_header);
            vDate = v.findViewById(R.id.promo_date);
            vPhoto = v.findViewById(R.id.promo_image);
            vCard = v.findViewById(R.id.promo_cardview);
            vPlace = v.findViewById(R.id.promo_place);
        }

        public void bind(final Event event, final OnItemClickListener listener) {
            vCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a tap 60 ms after the last accepted click is dropped, while one 100
                    // ms or more after it is passed on.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 100L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    listener.onItemClick(event);
                }
            });
        }
    }
}
