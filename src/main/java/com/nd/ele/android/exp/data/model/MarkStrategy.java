/*
 * Holds the marking type code read from JSON. Unknown fields are skipped, and a missing type stays
 * 0.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * How a paper is marked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarkStrategy implements Serializable {

    @JsonProperty("type")
    private int type;

    public int getType() {
        return type;
    }
}
