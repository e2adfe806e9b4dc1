package com.peldedor.manager;

import android.graphics.Color;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.model.dto.Event;
import com.peldedor.model.dto.Place;

/**
 * Colours of events and places as "#RRGGBB": a place's colour is its category's.
 */
public class ColorManager {

    /**
     * The colour of the event's place, else of orphan events when it is in no special event,
     * else of special events.
     */
    public static String getColorForEvent(int idEvent) {
        Event event = EventManager.getEventById(idEvent);
        Place place = event != null ? PlaceManager.getPlaceByID(event.getIdPlace()) : null;
        if (place != null) {
            return getColorForPlace(place.getIdPlace());
        }
        int color = event != null && event.getIdSpecialEvent() == 0 ? R.color.colorOrphanEvents : R.color.special_card_event_color;
        return String.format("#%06X", 0xFFFFFF & CustomApp.getContext().getResources().getColor(color));
    }

    /**
     * Throws when the place or its category is not stored.
     */
    public static String getColorForPlace(int idPlace) {
        return CategoryManager.getCategoryById(PlaceManager.getPlaceByID(idPlace).getIdCategory()).getDefaultColor();
    }

    /**
     * The colour with its alpha multiplied by the factor.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
