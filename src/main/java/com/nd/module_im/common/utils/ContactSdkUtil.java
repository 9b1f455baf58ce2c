package com.nd.module_im.common.utils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Contacts as the IM SDK holds them for the signed-in user.
 */
public final class ContactSdkUtil {
    private ContactSdkUtil() {
    }

    /** The user's group with this gid, as held locally; null when the user has none such. */
    public static Group getGroupByGid(long gid) {
        return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
    }
}
