/*
 * Notification screen presenter contract, adding a callback for clicks on a received
 * LanvazoMessage.
 */
package com.peldedor.presenter;

import com.lanvazo.platform.beans.LanvazoMessage;

public interface NotificationPresenter extends BasePresenter {
    void onNotificationClick(LanvazoMessage lanvazoMessage);
}
