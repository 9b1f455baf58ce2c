/*
 * Request body for the channel resource search, serialised by Jackson with snake_case keys.
 * Setters let the caller fill in the name, channel and paging.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A search over the channels' resources: a resource name, an optional channel, a page.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChannelResourceFind {

    @JsonProperty("resource_name")
    private String resourceName;

    /**
     * NON_NULL drops channel_id when it is unset, so the body then has no channel key. The int
     * paging fields are always sent, as 0 when unset.
     */
    @JsonProperty("channel_id")
    private String channelId;

    @JsonProperty("page_no")
    private int pageNumber;

    @JsonProperty("page_size")
    private int pageSize;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
