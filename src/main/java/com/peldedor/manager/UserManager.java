/*
 * Reads and updates the stored user name through SharedPreferencesManager and builds the drawer
 * label from it.
 */
package com.peldedor.manager;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.event.NewUsername;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class UserManager {

    public static String getUserName() {
        return SharedPreferencesManager.getUserName(CustomApp.getContext());
    }

    public static void setUserName(String newName) {
        SharedPreferencesManager.setUserName(CustomApp.getContext(), newName);
        // Posted after storing, so a subscriber calling getUserName already sees the new name.
        EventBus.getDefault().post(new NewUsername(newName));
    }

    public static String resolveNameForDrawer() {
        // An empty or null name gives the plain menu label; otherwise the prefix string is joined
        // directly with the name.
        return StringUtils.isNotEmpty(getUserName()) ? (CustomApp.getContext().getString(R.string.menu_favourite_pre_name) + getUserName()) : CustomApp.getContext().getString(R.string.menu_favourite);
    }
}
