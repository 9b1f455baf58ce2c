package com.nd.hy.android.frame.utils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

/**
 * Reads the signed-in user's organization.
 */
public class EleUcManagerUtil {

    private static final String ORG_ID = "org_id";

    /**
     * The organization id of the signed-in user, or null when no user is signed in or the user
     * belongs to no organization.
     */
    public static String getOrgId() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        try {
            User user = currentUser.getUser();
            Map<String, Object> orgExInfo = user == null ? null : user.getOrgExInfo();
            Object orgId = orgExInfo == null ? null : orgExInfo.get(ORG_ID);
            return orgId == null ? null : String.valueOf(orgId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
