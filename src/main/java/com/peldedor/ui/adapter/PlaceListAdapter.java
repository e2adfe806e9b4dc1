/*
 * Shows places as cards in a RecyclerView with name, optional activity, address and phone rows, a
 * square thumbnail and a background colour. onCreateViewHolder inflates card_place,
 * onBindViewHolder fills every view from the Place at that position, and ViewHolder.bind makes the
 * whole item forward the Place to the OnItemClickListener. Every optional row is either shown with
 * text or hidden and cleared, and the background is set on both branches, so a recycled card never
 * keeps the previous place's values. A static timestamp shared by all cards ignores taps less than
 * one second after the last accepted one.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.helper.ProjectProperties;
import com.peldedor.manager.ColorManager;
import com.peldedor.model.dto.Place;
import com.peldedor.ui.component.CropSquareTransformation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.ViewHolder> {
    /**
     * Static, so one value covers every holder and every instance of this adapter.
     */
    private static long mLastClickTime = 0;
    private List<Place> mPlaceList;
    private OnItemClickListener mListener;
    private int mCategoryId;
    /**
     * Places whose position is below this value get a tinted card; 9999 or more get the plain
     * background.
     */
    private int PLACE_MAX_POSITION = 9999;

    public PlaceListAdapter(int categoryId, List<Place> list, OnItemClickListener listener) {
        mCategoryId = categoryId;
        mPlaceList = list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mPlaceList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Place place = mPlaceList.get(position);
        // getName must not be null here, as it is trimmed without a check.
        holder.vName.setText(place.getName().trim());

        // isNotBlank is false for null, empty or whitespace-only text, so such a value hides the
        // whole row rather than showing an empty label.
        if (StringUtils.isNotBlank(place.getAddress())) {
            holder.vPlaceAddressParent.setVisibility(View.VISIBLE);
            holder.vPlaceAddress.setText(place.getAddress().trim());
        } else {
            holder.vPlaceAddressParent.setVisibility(View.GONE);
            holder.vPlaceAddress.setText("");
        }

        if (StringUtils.isNotBlank(place.getPhone())) {
            holder.vPlacePhoneParent.setVisibility(View.VISIBLE);
            holder.vPlacePhone.setText(place.getPhone().trim());
        } else {
            holder.vPlacePhoneParent.setVisibility(View.GONE);
            holder.vPlacePhone.setText("");
        }

        if (StringUtils.isNotBlank(place.getActivity())) {
            holder.vPlaceTypeParent.setVisibility(View.VISIBLE);
            holder.vPlaceType.setText(place.getActivity().trim());
        } else {
            holder.vPlaceTypeParent.setVisibility(View.GONE);
            holder.vPlaceType.setText("");
        }

        // The thumbnail URL is the thumb base URI with the logo photo id appended, cropped to a
        // square; the application context keeps the load independent of any activity.
        Glide.with(CustomApp.getContext())
                .load(ProjectProperties.getFandangoThumbURI() + place.getLogoPhotoId())
                .bitmapTransform(new CropSquareTransformation(CustomApp.getContext()))
                .into(holder.vPhoto);

        // Example: position 3 is below 9999, so the card takes the place's colour at 0.3 alpha
        // (30% opacity); position 9999 falls to the default light card background.
        if (place.getPosition() < PLACE_MAX_POSITION) {
            // Color.parseColor throws IllegalArgumentException if the string from ColorManager is
            // not a colour format it knows.
            holder.vCard.setCardBackgroundColor(ColorManager.adjustAlpha(Color.parseColor(ColorManager.getColorForPlace(place.getIdPlace())), 0.3f));
        } else {
            holder.vCard.setCardBackgroundColor(holder.vCard.getResources().getColor(R.color.cardview_light_background));
        }

        holder.bind(place, mListener);
    }

    @Override
    public PlaceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_place, parent, false);
        return new ViewHolder(v);
    }

    public interface OnItemClickListener {
        void onItemClick(Place place);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView vName;
        private LinearLayout vCardTitleRootView;
        private ImageView vPhoto;

        private TextView vPlaceType;
        private TextView vPlaceAddress;
        private TextView vPlacePhone;

        private LinearLayout vPlaceTypeParent;
        private LinearLayout vPlaceAddressParent;
        private LinearLayout vPlacePhoneParent;

        private CardView vCard;

        ViewHolder(View v) {
            super(v);
            vName = v.findViewById(R.id.card_place_name);
            vCardTitleRootView = v.findViewById(R.id.card_place_parent);
            vPhoto = v.findViewById(R.id.card_place_photo);

            vPlaceType = v.findViewById(R.id.card_place_cardview_activity_textview);
            vPlaceAddress = v.findViewById(R.id.card_place_cardview_address_textview);
            vPlacePhone = v.findViewById(R.id.card_place_cardview_phone_textview);

            vPlaceTypeParent = v.findViewById(R.id.card_place_cardview_activity_parent);
            vPlaceAddressParent = v.findViewById(R.id.card_place_cardview_address_parent);
            vPlacePhoneParent = v.findViewById(R.id.card_place_cardview_phone_parent);
            vCard = v.findViewById(R.id.card_place_cardview);
        }

        public void bind(final Place place, final OnItemClickListener listener) {
            // The listener is on the whole item view, so a tap anywhere on the row counts, and it
            // is set again on each bind to capture the current place.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a tap 400 ms after the last accepted click on any place card is
                    // dropped; one at 1000 ms or later is passed on.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    listener.onItemClick(place);
                }
            });
        }
    }
}
