/*
 * Converts events and special events between transfer objects and storage objects. Event fields,
 * including the deleted flag, starting hour and last-updated value, are copied unchanged in both
 * directions. Special events differ: their start and end dates pass through DateManager.removeTime
 * on the way to storage, but are copied as stored on the way back.
 */
package com.peldedor.model.mapper;

import com.peldedor.manager.DateManager;
import com.peldedor.model.db.EventDB;
import com.peldedor.model.db.SpecialEventDB;
import com.peldedor.model.dto.Event;
import com.peldedor.model.dto.SpecialEvent;

public class EventMapper {

    public static EventDB eventDtoToDb(Event event){
        return new EventDB(event.getIdEvent(), event.getIdCity(), event.getIdPlace(),
                event.getIdSpecialEvent(), event.getName(), event.getStartDate(),
                event.getEndDate(), event.getSchedule(), event.getWebsite(), event.getLogoPhotoId(),
                event.getPhotoId(), event.getDescription(), event.getAddress(),
                event.getPhone(), event.isPromo(), event.isDeleted(), event.getStartingHour(),
                event.getLastUpdated());
    }

    public static Event eventDBoToDto(EventDB event){
        return new Event(event.getIdEvent(), event.getIdCity(), event.getIdPlace(),
                event.getIdSpecialEvent(), event.getName(), event.getStartDate(),
                event.getEndDate(), event.getSchedule(), event.getWebsite(), event.getLogoPhotoId(),
                event.getPhotoId(), event.getDescription(), event.getAddress(),
                event.getPhone(), event.isPromo(), event.isDeleted(), event.getStartingHour(),
                event.getLastUpdated());
    }

    /**
     * Only this direction passes the dates through DateManager.removeTime, so a SpecialEvent
     * mapped to SpecialEventDB and back need not carry the same start and end values it began
     * with.
     */
    public static SpecialEventDB specialEventDtoToDb(SpecialEvent specialEvent){

        return new SpecialEventDB(specialEvent.getIdSpecialEvent(), specialEvent.getIdCity(),
                specialEvent.getName(), specialEvent.getDescription(),
                DateManager.removeTime(specialEvent.getStartDate()),
                DateManager.removeTime(specialEvent.getEndDate()), specialEvent.isActive());

    }

    public static SpecialEvent specialEventDBoToDto(SpecialEventDB specialEvent){
        return new SpecialEvent(specialEvent.getIdSpecialEvent(), specialEvent.getIdCity(),
                specialEvent.getName(), specialEvent.getDescription(), specialEvent.getStartDate(),
                specialEvent.getEndDate(), specialEvent.isActive());
    }

}
