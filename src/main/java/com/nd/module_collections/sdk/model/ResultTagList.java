/*
 * Maps only the "items" array of tag strings from a tag response.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Tags of favourites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultTagList {

    /**
     * Null, not empty, when the response lacks items.
     */
    @JsonProperty("items")
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
