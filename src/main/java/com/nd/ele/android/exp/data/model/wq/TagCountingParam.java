/*
 * Holds a tag type and its list of values, read from and written to JSON as type and values. A
 * missing values list stays null.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A tag whose wrong questions are counted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagCountingParam implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("values")
    private List<String> values;

    public String getType() {
        return type;
    }

    public List<String> getValues() {
        return values;
    }
}
