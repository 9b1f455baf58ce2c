package com.nd.sdp.android.common.search_widget;

/** Where a search looks: on this device, on the server, or both. */
public enum SearchMode {
    LOCAL("local"), NET("net"), ALL("all");

    private final String mDesc;

    SearchMode(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }
}
