/*
 * Carries a page of topics: a count and the list of MicroblogTopic entries, bound by Jackson from
 * count and items.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of topics.
 */
public class MicroblogTopicList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    /**
     * Stays null if items is absent from the response; getItems returns this same list, not a
     * copy.
     */
    @JsonProperty("items")
    private ArrayList<MicroblogTopic> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MicroblogTopic> getItems() {
        return items;
    }

    public void setItems(ArrayList<MicroblogTopic> items) {
        this.items = items;
    }

}
