/*
 * Holds a retake type code and a times count read from JSON, skipping unknown fields. Both stay 0
 * when the server leaves them out.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * How a failed periodic exam may be retaken.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RetrainingStrategy implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("times")
    private int times;

    public int getType() {
        return type;
    }

    public int getTimes() {
        return times;
    }
}
