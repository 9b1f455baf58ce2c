/*
 * Holds the answering type code and whether redoing is allowed, read from JSON that may carry
 * other fields. They stay 0 and false when absent.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * How a paper is answered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerStrategy implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("allow_redo")
    private boolean allowRedo;

    public int getType() {
        return type;
    }

    public boolean isAllowRedo() {
        return allowRedo;
    }
}
