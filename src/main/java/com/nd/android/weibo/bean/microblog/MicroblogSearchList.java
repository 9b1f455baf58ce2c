/*
 * Carries one page of search hits as Jackson reads it: a count plus the list of hit wrappers, each
 * of which holds a MicroblogInfo.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of microblog search hits.
 */
public class MicroblogSearchList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    /**
     * Stays null when the items key is absent; the setter keeps the given list itself, so a caller
     * that changes that list changes this page.
     */
    @JsonProperty("items")
    private ArrayList<MicroblogsSearchResultItems> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MicroblogsSearchResultItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<MicroblogsSearchResultItems> items) {
        this.items = items;
    }

}
