/*
 * Preferences screen presenter contract covering notification status, the web page, email, city
 * choice and the user-name dialog.
 */
package com.peldedor.presenter;

public interface PreferencePresenter extends BasePresenter {

    void toggleNotificationStatus(Boolean status);

    void openPeldedorWeb();

    void emailPeldedor();

    void resolveNewCitySelected(int citySelected);

    void requestUserNameDialog();

}
