package com.nd.sdp.android.common.search_widget.util;

/** The lists of keywords the search widget keeps on the device. */
public final class ListUtils {
    private static final String DEFAULT = "search_widget_default";

    private ListUtils() {
    }

    /** The list shared by the search pages that name none of their own. */
    public static String getDefault() {
        return DEFAULT;
    }
}
