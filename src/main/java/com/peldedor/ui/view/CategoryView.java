/*
 * The contract for a screen that shows a list of places with its category id and lets callers set
 * the toolbar and banner titles and colors.
 */
package com.peldedor.ui.view;

import com.peldedor.model.dto.Place;

import java.util.List;

public interface CategoryView {

    void setItems(int categoryId, List<Place> placeList);
    void setToolbarTitle(String title);
    void setBannerTitle(String title);
    void setToolbarBackgroundColor(int color);
    void setBannerBackgroundColor(int color);
    void setBannerTextColor(int color);
}
