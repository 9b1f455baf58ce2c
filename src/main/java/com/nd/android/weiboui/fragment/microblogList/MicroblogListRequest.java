/*
 * Holds the mutable state of one microblog list load: loading and refresh flags, id and timestamp
 * bounds, paging, time window, the scope to query with its extra value, and the result handler.
 * configure sets scope, starting id and handler together. The typed getters read scopeValue only
 * when the scope's branch fits and the value has the right type, so scope must be set before any
 * getter is called.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.AsyncUserHandler;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogListRequest {
    public boolean isLoading;
    public boolean isRefreshing;
    public long sinceId;
    public boolean hasMore;
    public String minId;
    public String maxId;
    public long maxTimestamp, minTimestamp;
    public int pageSize;
    public int pageIndex;
    public MicroblogTimeScope timeScope;
    public long startTime;
    public MicroblogScope scope;
    public Object scopeValue;
    public AsyncUserHandler callback;

    public MicroblogListRequest() {
        isLoading = false;
        sinceId = 0;
        hasMore = true;
        minId = "0";
        maxId = "0";
        // These start values make an empty range: any real timestamp is greater than -1 and less
        // than Long.MAX_VALUE.
        maxTimestamp = -1;
        minTimestamp = Long.MAX_VALUE;
        pageSize = 20;
        pageIndex = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getLongValue() {
        // Throws NullPointerException if scope is unset. Only branch 3 with a Long value returns
        // it; any other case returns 0.
        if (scope.branch == 3
                && scopeValue != null
                && scopeValue instanceof Long) {
            return (Long) scopeValue;
        }
        return 0;
    }

    public String getStringValue() {
        // Only branches 4, 5 and 10 yield a String here. A missing or non-String value gives the
        // empty string, as branch 14 does in getTextValue.
        if ((scope.branch == 4
                || scope.branch == 5
                || scope.branch == 10)
                && scopeValue != null
                && scopeValue instanceof String) {
            return (String) scopeValue;
        }
        return "";
    }

    public String getTextValue() {
        if (scope.branch == 14
                && scopeValue != null
                && scopeValue instanceof String) {
            return (String) scopeValue;
        }
        return "";
    }

    public void configure(MicroblogScope scope, long sinceId, AsyncUserHandler handler) {
        this.scope = scope;
        this.sinceId = sinceId;
        this.callback = handler;
    }
}
