/*
 * Shows the notification history from LanvazoClient's message manager and opens a dialog for a
 * clicked message. onCreate loads the history and reverses it in place. onCreateView reads that
 * history, so onCreate must run first or messageHistory is still null.
 */
package com.peldedor.presenter.impl;

import android.app.FragmentManager;

import com.peldedor.presenter.NotificationPresenter;
import com.peldedor.ui.fragment.dialog.NotificationDialogFragment;
import com.peldedor.ui.view.NotificationView;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.beans.LanvazoMessage;

import java.util.Collections;
import java.util.List;

public class NotificationPresenterImpl implements NotificationPresenter {

    private NotificationView mainView;
    private FragmentManager mFragmentManager;
    private List<LanvazoMessage> messageHistory;

    public NotificationPresenterImpl(NotificationView notificationView, FragmentManager fragmentManager) {
        mainView = notificationView;
        mFragmentManager = fragmentManager;
    }

    @Override
    public void onCreate() {
        messageHistory = LanvazoClient.getMessageManager().getMessageHistory(null, null);
        // The reversal acts on the returned list itself and inverts whatever order
        // getMessageHistory returns it in.
        Collections.reverse(messageHistory);
    }

    @Override
    public void onViewCreated() {}

    @Override
    public void onCreateView() {
        mainView.setLanvazoMessages(messageHistory);
        mainView.setListStatus(messageHistory.size()!=0);
    }

    @Override
    public void onNotificationClick(LanvazoMessage lanvazoMessage) {
        // The dialog is given only the message id, and it is shown through the framework
        // FragmentManager passed to the constructor.
        NotificationDialogFragment.newInstance(lanvazoMessage.getId()).show(mFragmentManager, "NotificationDialogFragment");
    }



    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {}
}
