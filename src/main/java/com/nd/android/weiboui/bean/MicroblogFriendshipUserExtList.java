/*
 * Holds one page of follow or fans users as Jackson reads it from JSON. The "count" key fills
 * count and "items" fills items, whose entries are MicroblogFriendshipUserExt objects.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of followed users or fans ready to show.
 */
public class MicroblogFriendshipUserExtList implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<MicroblogFriendshipUserExt> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MicroblogFriendshipUserExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogFriendshipUserExt> items) {
        this.items = items;
    }

}
