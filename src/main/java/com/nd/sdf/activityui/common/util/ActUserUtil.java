/*
 * Collects, for each user row of a list, the user the local cache already holds and merges them
 * into the adapter's user map, which redraws the list.
 */
package com.nd.sdf.activityui.common.util;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.ui.adapter.ActActivityUserListAdapter;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

/** Gives a user list the users the sign-in service's cache already holds. */
public class ActUserUtil {

    public void setUserFromCache(ActActivityUserListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        Map<Long, User> users = new HashMap<>();
        for (Object row : adapter.getData()) {
            if (row instanceof ActActivityUserModule) {
                long uid = ((ActActivityUserModule) row).getUid();
                User user = User.getUserInfoFromCache(uid);
                // Cache misses are left out, so those rows keep whatever user the adapter's map
                // already held for them.
                if (user != null) {
                    users.put(uid, user);
                }
            }
        }
        adapter.setUserMap(users);
    }
}
