/*
 * Jackson fills id, title and custom_type and drops unknown keys; nothing here checks that a value
 * is present, so any getter may return null.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A study resource found by a keyword.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleSearchResult implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    /**
     * Kept as the raw string from custom_type; callers compare it themselves.
     */
    @JsonProperty("custom_type")
    private String customType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCustomType() {
        return customType;
    }
}
