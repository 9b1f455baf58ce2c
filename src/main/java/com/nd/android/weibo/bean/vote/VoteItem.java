/*
 * Holds one option of a vote: its numeric id, its text and a dentry id string for its picture,
 * plus a checked flag kept only on the client.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * One option of a vote: its text and optional picture.
 */
public class VoteItem extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("item_id")
    private long itemId;
    @JsonProperty("item_text")
    private String itemText;
    /**
     * Stays null when the response has no dentry_id key.
     */
    @JsonProperty("dentry_id")
    private String dentryId;
    /**
     * Ignored by Jackson, so it is never filled from responses; it starts false and changes only
     * through setIsCheck.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private boolean isCheck;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

}
