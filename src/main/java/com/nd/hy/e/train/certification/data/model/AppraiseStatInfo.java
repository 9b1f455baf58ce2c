package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * How a train is rated: the average of its stars and how many ratings there are.
 */
public class AppraiseStatInfo implements Serializable {

    @JsonProperty("avg_star")
    private float avgStar;

    @JsonProperty("total")
    private int total;

    public float getAvgStar() {
        return avgStar;
    }

    public int getTotal() {
        return total;
    }
}
