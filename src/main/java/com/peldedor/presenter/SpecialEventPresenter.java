/*
 * Special-event screen presenter contract, adding options-menu building and event-click handling
 * to the lifecycle.
 */
package com.peldedor.presenter;

import android.view.Menu;

import com.peldedor.model.dto.Event;

public interface SpecialEventPresenter extends BasePresenter {

    void onCreateOptionsMenu(Menu menu);
    void onItemClicked(Event event);
}
