/*
 * Promotions screen presenter contract, adding a callback for clicks on a promoted event.
 */
package com.peldedor.presenter;

import com.peldedor.model.dto.Event;

public interface PromotionPresenter extends BasePresenter {
    void onPromotionClick(Event event);
}
