package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An honour a ranked user holds.
 */
public class RankingHonors {
    @JsonProperty("icon")
    private String icon;

    @JsonProperty("name")
    private String name;
}
