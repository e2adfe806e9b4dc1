/*
 * Category value from the server, with id, name, description and colour set once in the
 * constructor and no setters.
 */
package com.peldedor.model.dto;

/**
 * A category of places, as /api/v2/CatCategories sends it. defaultColor is "#RRGGBB".
 */
public class Category {

    private int idCategory;
    private String name;
    private String description;
    /**
     * Returned exactly as given; nothing here checks that it has the #RRGGBB form.
     */
    private String defaultColor;

    public Category(int idCategory, String name, String description, String defaultColor) {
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
