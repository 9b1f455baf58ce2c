package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The unread count of a square menu item and whether it shows a tip.
 */
public class MicroblogItemMsgExt implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("msg_count")
    private int msgCount;
    @JsonProperty("has_tip")
    private boolean hasTip;

    /** The square menu item the count belongs to (not in the server's answer). */
    private String categoryItemId;

    public void setCategoryItemId(String categoryItemId) {
        this.categoryItemId = categoryItemId;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public boolean getHasTip() {
        return hasTip;
    }

    public void setHasTip(boolean hasTip) {
        this.hasTip = hasTip;
    }

}
