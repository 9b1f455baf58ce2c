package com.nd.sdp.android.common.search_widget.util;

import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

/** List helpers of the search widget, and the key that search histories and portals are kept under. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The key of the signed-in user ("0" when no one is signed in): each user has a history of his own. */
    public static String getDefault() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    /** The first {@code count} items of the list, as a new list. */
    public static <T> List<T> limit(List<T> list, int count) {
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }
}
