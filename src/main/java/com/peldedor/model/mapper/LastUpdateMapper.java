/*
 * Converts per-city last-update records between LastUpdate and LastUpdateDB, copying the city id
 * and the four last-update values for places, events, special events and categories unchanged in
 * both directions.
 */
package com.peldedor.model.mapper;

import com.peldedor.model.db.LastUpdateDB;
import com.peldedor.model.dto.LastUpdate;

public class LastUpdateMapper {

    public static LastUpdate lastUpdateDBtoDTO(LastUpdateDB lastUpdateDB){
        return new LastUpdate(lastUpdateDB.getIdCity(), lastUpdateDB.getLastUpdatePlaces(),
                lastUpdateDB.getLastUpdateEvents(), lastUpdateDB.getLastUpdateSpecialEvents(),
                lastUpdateDB.getLastUpdateCategories());
    }

    public static LastUpdateDB lastUpdateDTOtoDB(LastUpdate lastUpdate){
        return new LastUpdateDB(lastUpdate.getIdCity(), lastUpdate.getLastUpdatePlaces(),
                lastUpdate.getLastUpdateEvents(), lastUpdate.getLastUpdateSpecialEvents(),
                lastUpdate.getLastUpdateCategories());
    }
}
