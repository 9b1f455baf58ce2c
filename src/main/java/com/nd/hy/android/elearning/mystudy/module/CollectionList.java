/*
 * Jackson wrapper for one response page: items binds to a list of CollectionInfo, and total binds
 * to an int count.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CollectionList {

    @JsonProperty("items")
    private List<CollectionInfo> items;

    /**
     * Primitive int, so a missing total reads as 0. It is stored apart from items, and nothing
     * here keeps it equal to items.size().
     */
    @JsonProperty("total")
    private int total;

    public List<CollectionInfo> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<CollectionInfo> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
