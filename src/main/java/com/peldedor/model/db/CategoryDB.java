/*
 * Stores one category in Realm with the same four fields as the Category DTO; it has only getters,
 * so every value is set through the constructor.
 */
package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted counterpart of the Category DTO, one row per idCategory.
 */
public class CategoryDB extends RealmObject {

    @PrimaryKey
    private int idCategory;
    private String name;
    private String description;
    /**
     * Kept as the text given; nothing here parses or checks it.
     */
    private String defaultColor;

    public CategoryDB() {
    }

    public CategoryDB(int idCategory, String name, String description, String defaultColor) {
        this.idCategory = idCategory;
        this.name = name;
        this.description = description;
        this.defaultColor = defaultColor;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultColor() {
        return defaultColor;
    }
}
