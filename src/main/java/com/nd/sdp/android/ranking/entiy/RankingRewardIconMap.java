package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The icons of the user's ranking reward, one per reward status.
 */
public class RankingRewardIconMap {
    @JsonProperty("received")
    private String received;

    @JsonProperty("unreceived")
    private String unreceived;
}
