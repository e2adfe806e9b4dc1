/*
 * Declares the same four methods as DiaryView, for another screen that lists date events.
 */
package com.peldedor.ui.view;

import com.peldedor.model.dto.DateEvent;

import java.util.List;

public interface FavouriteView {

    void updatePosition(int position);
    void setItems(List<DateEvent> events);
    void setTitle(String title, int bgcolor, boolean setHeader);
    void setListStatus(Boolean active);
}
