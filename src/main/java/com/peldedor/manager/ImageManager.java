/*
 * Chooses which photo id to request for an event or a banner in different views. Each event method
 * loads the event and then its place. It returns the first non-blank id from an order of event and
 * place logo and photo ids that differs per view, or an empty string when none is set or the event
 * is missing.
 */
package com.peldedor.manager;

import com.peldedor.model.dto.Banner;
import com.peldedor.model.dto.Event;
import com.peldedor.model.dto.Place;

import org.apache.commons.lang3.StringUtils;

public class ImageManager {

    /**
     * The order is event logo, place logo, place photo, then event photo. For example, an event
     * with only a photo whose place has only a logo yields the place logo.
     */
    public static String imageRequestForEventOnCalendar(int idEvent){
        Event event = EventManager.getEventById(idEvent);
        Place place = event != null ? PlaceManager.getPlaceByID(event.getIdPlace()) : null;

        return    event != null && StringUtils.isNotBlank(event.getLogoPhotoId())?
                event.getLogoPhotoId() :
                place != null && StringUtils.isNotBlank(place.getLogoPhotoId())?
                place.getLogoPhotoId() :
                (place != null && StringUtils.isNotBlank(place.getPhotoId()))?
                place.getPhotoId() :
                event != null && StringUtils.isNotBlank(event.getPhotoId()) ?
                event.getPhotoId(): "";
    }

    /**
     * The order is event logo, event photo, place logo, then place photo, so any event image wins
     * over the place's, unlike the calendar order.
     */
    public static String imageRequestForEventCard(int idEvent){
        Event event = EventManager.getEventById(idEvent);
        Place place = event != null ? PlaceManager.getPlaceByID(event.getIdPlace()) : null;

        if(event != null){
            if(StringUtils.isNotBlank(event.getLogoPhotoId())){
                return event.getLogoPhotoId();
            }else if(StringUtils.isNotBlank(event.getPhotoId())){
                return event.getPhotoId();
            }
        }

        if(place != null){
            if(StringUtils.isNotBlank(place.getLogoPhotoId())){
                return place.getLogoPhotoId();
            }else if(StringUtils.isNotBlank(place.getPhotoId())){
                return place.getPhotoId();
            }
        }

        return "";
    }

    /**
     * The order is event photo, event logo, place logo, then place photo, so the event photo comes
     * first here.
     */
    public static String imageRequestForEventDetail(int idEvent){
        Event event = EventManager.getEventById(idEvent);
        Place place = event != null ? PlaceManager.getPlaceByID(event.getIdPlace()) : null;

        if(event != null){
            if(StringUtils.isNotBlank(event.getPhotoId())){
                return event.getPhotoId();
            }else if(StringUtils.isNotBlank(event.getLogoPhotoId())){
                return event.getLogoPhotoId();
            }
        }

        if(place != null){
            if(StringUtils.isNotBlank(place.getLogoPhotoId())){
                return place.getLogoPhotoId();
            }else if(StringUtils.isNotBlank(place.getPhotoId())){
                return place.getPhotoId();
            }
        }

        return "";
    }

    public static String getphotoForBanner(Banner banner) {
        // Returns the photo when it is non-blank; otherwise it returns the logo id as it is, which
        // may itself be blank. The banner must not be null.
        return StringUtils.isNotBlank(banner.getPhotoId()) ? banner.getPhotoId() : banner.getLogoPhotoId();
    }
}
