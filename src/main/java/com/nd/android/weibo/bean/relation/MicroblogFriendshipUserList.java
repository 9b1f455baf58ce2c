/*
 * Carries one page of a follow or fans list: a count and the MicroblogFriendshipUserInfo entries,
 * bound by Jackson from count and items.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a follow or fans list.
 */
public class MicroblogFriendshipUserList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    /**
     * getItems can return null when the response had no items key, so callers check for null
     * before iterating.
     */
    @JsonProperty("items")
    private ArrayList<MicroblogFriendshipUserInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MicroblogFriendshipUserInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<MicroblogFriendshipUserInfo> items) {
        this.items = items;
    }

}
