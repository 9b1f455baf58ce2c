package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The path under which the resource service keeps the QTI files.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiRefPath implements Serializable {

    @JsonProperty("ref_path")
    private String refPath;

    public String getRefPath() {
        return refPath;
    }
}
