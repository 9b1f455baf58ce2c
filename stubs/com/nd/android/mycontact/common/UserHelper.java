/* Stand-in for the contact library's user helper (not served). */
package com.nd.android.mycontact.common;

import com.nd.smartcan.accountclient.core.User;

public class UserHelper {
    /** The name to show for a user: the nickname, else the user name, else the id. */
    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
        String name = user.getNickName();
        if (name == null || name.isEmpty()) {
            name = user.getUserName();
        }
        return name == null || name.isEmpty() ? String.valueOf(user.getUid()) : name;
    }
}
