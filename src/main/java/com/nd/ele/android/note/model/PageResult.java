/*
 * A generic page read from JSON: the number under "count" and the page's elements of type R under
 * "items", with items left null when that key is absent.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PageResult<R> {
    @JsonProperty(value = "count")
    private int count;
    @JsonProperty(value = "items")
    private List<R> items;

    public int getCount() {
        return count;
    }

    public List<R> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<R> items) {
        this.items = items;
    }
}
