/*
 * Searches the groups the IM SDK lists for the user by name, ignoring case, and turns each match
 * into a GroupSearchItem with the gid as text and the group's conversation id. The context and
 * cachedOnly do not change the result.
 */
package com.nd.module_im.search_v2.source;

import android.content.Context;

import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.query.SearchQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * The groups of the user, as the IM SDK keeps them, whose name holds the keyword (any case), and
 * the queries given beside them (none for null).
 */
public class LocalSearchSource implements SearchDataProvider {
    private final List<SearchQuery> queries;

    public LocalSearchSource(List<SearchQuery> queries) {
        this.queries = queries == null ? Collections.<SearchQuery>emptyList() : queries;
    }

    @Override
    public List<GroupSearchItem> search(Context context, String keyword, boolean cachedOnly) {
        List<GroupSearchItem> found = new ArrayList<>();
        // A null keyword becomes the empty string, which every name contains, so all named groups
        // match.
        String wanted = keyword == null ? "" : keyword.toLowerCase(Locale.getDefault());
        for (Group group : _IMManager.instance.getMyGroups().getGroupList()) {
            String name = group.getGroupName();
            // Groups without a name are skipped; for keyword "Dev" a group named "ios devs"
            // matches, since both sides are lowered.
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(wanted)) {
                found.add(new GroupSearchItem(String.valueOf(group.getGid()), group.getConvid(), name));
            }
        }
        return found;
    }

    @Override
    public List<SearchQuery> getQueries() {
        return queries;
    }
}
