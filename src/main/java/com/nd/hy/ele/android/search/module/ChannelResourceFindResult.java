/*
 * One channel's part of the search reply, decoded by Jackson: the channel's id and name and its
 * page of found resources, with unknown keys ignored.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The resources one channel found.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelResourceFindResult {

    @JsonProperty("channel_id")
    private String channelId;

    @JsonProperty("channel_name")
    private String channelName;

    /**
     * Decoded from the single-object key item, not items.
     */
    @JsonProperty("item")
    private ChannelResourceFindResultItem item;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public ChannelResourceFindResultItem getItem() {
        return item;
    }
}
