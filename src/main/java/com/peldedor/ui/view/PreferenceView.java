/*
 * The contract for a preferences screen with a city spinner, a readable notification switch, a
 * username, selection restore and a loading dialog.
 */
package com.peldedor.ui.view;

import java.util.List;

public interface PreferenceView {

    void inflateSpinnerWithCities(List<String> cities);
    void setNotificationSwitch(boolean isCheck);
    void setUsername(String username);
    void updateCityAndRestore();
    void restoreSelection();
    boolean isNotificationChecked();
    void showLoadingDialog();
    void stopShowDialog();

}
