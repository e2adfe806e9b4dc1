/*
 * The contract for a screen that lists date events under an EventManager.PromotionType and takes a
 * title and a list status.
 */
package com.peldedor.ui.view;

import com.peldedor.manager.EventManager;
import com.peldedor.model.dto.DateEvent;

import java.util.List;

public interface PromotionView {

    void setItems(EventManager.PromotionType type, List<DateEvent> events);
    void setTitle(String title);
    void setListStatus(Boolean active);
}
