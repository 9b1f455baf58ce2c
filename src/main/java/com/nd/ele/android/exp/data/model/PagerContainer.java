/*
 * Holds one page of a server list: the items of element type T and a total. Both have setters, so
 * a caller can build or adjust a page. A missing total stays 0 and missing items stay null.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list the server returns with "$result=pager".
 */
public class PagerContainer<T> implements Serializable {

    @JsonProperty("items")
    private List<T> items;

    @JsonProperty("total")
    private int total;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
