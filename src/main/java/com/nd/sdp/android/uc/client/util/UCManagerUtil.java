package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

/** The signed-in user, as the e-learning components read it. */
public class UCManagerUtil {
    public static boolean isUserLogin() {
        return !UCManager.getInstance().isGuest();
    }

    /** The user's id as text; "0" when nobody is signed in. */
    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    public static String getNickName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? "" : user.getUser().getNickName();
    }

    public static String getUserAvatar() {
        return CsManager.getRealAvatar(UCManager.getInstance().getCurrentUserId(), null, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
    }
}
