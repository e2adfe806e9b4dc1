package com.peldedor.ui.view;

import com.lanvazo.platform.beans.LanvazoMessage;

import java.util.List;

/**
 * A screen implements this to show stored lanvaZo messages and its list state.
 */
public interface NotificationView {

    void setLanvazoMessages(List<LanvazoMessage> lanvazoMessages);
    void setListStatus(Boolean active);
}
