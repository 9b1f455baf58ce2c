/*
 * Jackson wrapper for one page of collected items, binding the "items" array to CollectionInfo
 * objects alongside a server-supplied "total" count.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CollectionList {

    @JsonProperty("items")
    private List<CollectionInfo> items;

    /**
     * Read as sent. Nothing here ties it to items.size(), and an absent "total" yields 0.
     */
    @JsonProperty("total")
    private int total;

    public CollectionList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
