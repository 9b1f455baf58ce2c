package com.nd.module_im.search_v2.source;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.search_v2.model.ContactSearchItem;
import com.nd.module_im.search_v2.query.SearchQuery;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * The user's contacts (friends, as the IM SDK keeps them) whose name, as the sign-in service
 * gives it, or id holds the keyword (any case), and the queries given beside them (none for null).
 */
public class ContactDataProvider implements SearchDataProvider {
    private final List<SearchQuery> queries;

    public ContactDataProvider(List<SearchQuery> queries) {
        this.queries = queries == null ? Collections.<SearchQuery>emptyList() : queries;
    }

    @Override
    public List<ContactSearchItem> search(Context context, String keyword, boolean cachedOnly) {
        List<ContactSearchItem> found = new ArrayList<>();
        String wanted = keyword == null ? "" : keyword.toLowerCase(Locale.getDefault());
        for (Friend friend : _IMManager.instance.getMyFriends().getFriendListByPage(0, 0, -1).getItems()) {
            String uid = friend.getUserId();
            String name = name(uid);
            if (name.toLowerCase(Locale.getDefault()).contains(wanted) || uid.contains(wanted)) {
                found.add(new ContactSearchItem(uid, name));
            }
        }
        return found;
    }

    /** The user's nickname, else their name, else their id. */
    private static String name(String uid) {
        try {
            User user = UCManager.getInstance().getUserById(Long.parseLong(uid), "", false);
            if (!TextUtils.isEmpty(user.getNickName())) {
                return user.getNickName();
            }
            if (!TextUtils.isEmpty(user.getUserName())) {
                return user.getUserName();
            }
        } catch (Exception e) {
            // a user the service doesn't know is named by their id
        }
        return uid;
    }

    @Override
    public List<SearchQuery> getQueries() {
        return queries;
    }
}
