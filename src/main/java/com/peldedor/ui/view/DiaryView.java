/*
 * The contract for a screen that lists date events and takes a scroll position, a titled header
 * and a list status.
 */
package com.peldedor.ui.view;

import com.peldedor.model.dto.DateEvent;

import java.util.List;

public interface DiaryView {

    void updatePosition(int position);
    void setItems(List<DateEvent> events);
    void setTitle(String title, int bgcolor, boolean setHeader);
    void setListStatus(Boolean active);
}
