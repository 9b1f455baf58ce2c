/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** An app's unread messages, read from its message address: whether to show the badge, and the count. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMsg {
    @JsonProperty("need_show")
    private boolean needShow;
    @JsonProperty("count")
    private int msgCount;

    public boolean isNeedShow() { return needShow; }

    public int getMsgCount() { return msgCount; }
}
