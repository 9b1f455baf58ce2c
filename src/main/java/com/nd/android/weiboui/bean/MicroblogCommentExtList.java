/*
 * Holds one page of comments as Jackson reads it from JSON. The "count" key fills count and the
 * "items" key fills items, each item a MicroblogCommentExt that the list page formats and shows.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of comments ready to show.
 */
public class MicroblogCommentExtList implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Taken from the JSON as sent; nothing here computes it from items, so it need not equal
     * items.size().
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<MicroblogCommentExt> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MicroblogCommentExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogCommentExt> items) {
        this.items = items;
    }

}
