/*
 * Converts cities between City and CityDB by copying only the id and name, unchanged either way.
 */
package com.peldedor.model.mapper;

import com.peldedor.model.db.CityDB;
import com.peldedor.model.dto.City;

public class CityMapper {

    public static CityDB cityDtoToDb(City city){
        return new CityDB(city.getIdCity(), city.getName());
    }

    public static City cityDBoToDto(CityDB city){
        return new City(city.getIdCity(), city.getName());
    }
}
