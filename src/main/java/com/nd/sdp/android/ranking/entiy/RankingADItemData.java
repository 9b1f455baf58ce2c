package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An advertisement shown in the ranking stream.
 */
public class RankingADItemData {
    @JsonProperty("id")
    private String id;

    @JsonProperty("image")
    private String image;
}
