/*
 * Holds a rank and a points count read from JSON under rank and pk_point. An absent rank reads as
 * 0, not as a below-zero value.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A PK player's rank (below 0: no rank) and points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkUserRank implements Serializable {

    @JsonProperty("rank")
    private int rank;

    @JsonProperty("pk_point")
    private int pkPoint;

    public int getRank() {
        return rank;
    }

    public int getPkPoint() {
        return pkPoint;
    }
}
