/*
 * Jackson model of a project's rank configuration reply; unknown fields are skipped, and items is
 * null when the reply has no items field.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The rank entries a project has set up.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfigs implements Serializable {

    @JsonProperty("items")
    private List<RankConfigItem> items;

    public List<RankConfigItem> getItems() {
        return items;
    }
}
