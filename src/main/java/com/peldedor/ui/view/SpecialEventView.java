/*
 * The contract for a screen that shows date events with a scroll position, a header background
 * color and an event title.
 */
package com.peldedor.ui.view;

import com.peldedor.model.dto.DateEvent;

import java.util.List;

public interface SpecialEventView {

    void updatePosition(int position);
    void setItems(List<DateEvent> event);
    void setHeaderBackgroundColor(int color);
    void setEventTitle(String title);
}
