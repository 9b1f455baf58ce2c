package com.nd.android.weiboui;

/**
 * What a background load is for: its kind (0 forwards, 1 comments, 2 praises, 3 counters,
 * 4 favourites), the anchor it loads from, when it was asked for and whether it is a refresh that
 * may be cached.
 */
public class ActionTarget {

    public int type;
    public long sinceId;
    public long timestamp;
    public boolean isRefresh;
    public boolean cacheable;
}
