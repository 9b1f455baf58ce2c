/*
 * Serializable rank configuration entry that Jackson fills from the JSON fields type, rank_url,
 * url_type and status; it only carries the data and interprets none of it.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RankConfigItem implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("rank_url")
    private String rankUrl;

    /**
     * url_type and status are primitive ints, so either one absent from the JSON reads back as 0
     * rather than null.
     */
    @JsonProperty("url_type")
    private int urlType;

    @JsonProperty("status")
    private int status;

    public String getRankUrl() {
        return rankUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

}
