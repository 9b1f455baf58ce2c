package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of a channel's found resources and how many there are in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelResourceFindResultItem {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<ChannelResourceItem> items;

    public int getTotal() {
        return total;
    }

    public List<ChannelResourceItem> getItems() {
        return items;
    }
}
