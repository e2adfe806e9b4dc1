/*
 * Presenter contract for the calendar screen, adding nothing beyond the BasePresenter lifecycle
 * callbacks.
 */
package com.peldedor.presenter;

public interface CalendarPresenter extends BasePresenter {
}
