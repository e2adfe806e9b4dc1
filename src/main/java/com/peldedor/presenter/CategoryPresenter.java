/*
 * Presenter contract for a category screen, adding a callback for when a listed place is clicked.
 */
package com.peldedor.presenter;

import com.peldedor.model.dto.Place;

public interface CategoryPresenter extends BasePresenter {

    void onPlaceClicked(Place place);

}
