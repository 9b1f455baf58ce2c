/*
 * Has the same shape as PageResult, but the number is read from the "total" key, so each class
 * fits only JSON that uses its own key name.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PagerResult<R> {

    @JsonProperty(value = "items")
    private List<R> items;

    @JsonProperty(value = "total")
    private int total;

    public List<R> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<R> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
