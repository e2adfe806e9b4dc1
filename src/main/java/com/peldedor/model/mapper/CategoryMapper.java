/*
 * Converts categories between Category and CategoryDB, copying the id, name, description and
 * default colour unchanged in both directions.
 */
package com.peldedor.model.mapper;

import com.peldedor.model.db.CategoryDB;
import com.peldedor.model.dto.Category;

public class CategoryMapper {

    public static CategoryDB categoryDtoToDb(Category category){
        return new CategoryDB(category.getIdCategory(), category.getName(),
                category.getDescription(), category.getDefaultColor());
    }

    /**
     * Inverse of categoryDtoToDb; no field is altered.
     */
    public static Category categoryDBoToDto(CategoryDB category){
        return new Category(category.getIdCategory(), category.getName(),
                category.getDescription(), category.getDefaultColor());
    }
}
