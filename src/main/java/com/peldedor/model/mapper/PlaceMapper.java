/*
 * Converts places and their extra info between transfer and storage objects. Every field is copied
 * unchanged except the position, which both directions rewrite by the same rule, so a position of
 * DEFAULT_POSITION never comes out of either conversion.
 */
package com.peldedor.model.mapper;

import com.peldedor.model.db.PlaceDB;
import com.peldedor.model.db.PlaceExtraInfoDB;
import com.peldedor.model.dto.Place;
import com.peldedor.model.dto.PlaceExtraInfo;

public class PlaceMapper {

    /**
     * Position value treated as unset; any place whose position equals it is given MAX_POSITION
     * instead.
     */
    private static int DEFAULT_POSITION = 0;
    private static int MAX_POSITION = 9999;

    public static PlaceDB placeDtoToDb(Place place){

        // Example: a position of 0 is stored as 9999, while 5 stays 5; placeDBoToDto applies the
        // same rule, so a stored 0 is also read back as 9999.
        return new PlaceDB(place.getIdPlace(), place.getIdCity(), place.getIdCategory(),
                place.getName(), place.getDescription(), place.getAddress(), place.getPhone(),
                place.getWebsite(), place.getOpeningHours(), place.getActivity(),
                place.getLogoPhotoId(), place.getPhotoId(),
                place.getPosition() == DEFAULT_POSITION ? MAX_POSITION : place.getPosition(),
                place.getLastUpdated(), place.isDeleted());
    }

    public static Place placeDBoToDto(PlaceDB place){
        return new Place(place.getIdPlace(), place.getIdCity(), place.getIdCategory(),
                place.getName(), place.getDescription(), place.getAddress(), place.getPhone(),
                place.getWebsite(), place.getOpeningHours(), place.getActivity(),
                place.getLogoPhotoId(), place.getPhotoId(),
                place.getPosition() == DEFAULT_POSITION ? MAX_POSITION : place.getPosition(),
                place.getLastUpdated(), place.isDeleted());
    }
    /**
     * Extra info (changer, indoor space, outdoor space, parking) is copied as is, keyed by the
     * place id.
     */
    public static PlaceExtraInfoDB placeExtraInfoDtoToDb(PlaceExtraInfo place){
        return new PlaceExtraInfoDB(place.getIdPlace(), place.getChanger(), place.getIndoorSpace(),
                place.getOutdoorSpace(), place.getParking());
    }

    public static PlaceExtraInfo placeExtraInfoDBoToDto(PlaceExtraInfoDB place){
        return new PlaceExtraInfo(place.getIdPlace(), place.getChanger(), place.getIndoorSpace(),
                place.getOutdoorSpace(), place.getParking());
    }
}
