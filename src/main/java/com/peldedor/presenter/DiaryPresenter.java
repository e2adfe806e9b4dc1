/*
 * Diary screen presenter contract: lifecycle callbacks plus options-menu building, menu selection
 * and event-click handling.
 */
package com.peldedor.presenter;

import android.view.Menu;
import android.view.MenuItem;

import com.peldedor.model.dto.Event;

public interface DiaryPresenter extends BasePresenter {

    void onCreateOptionsMenu(Menu menu);
    void onItemClicked(Event event);
    void onOptionsItemSelected(MenuItem item);
}
