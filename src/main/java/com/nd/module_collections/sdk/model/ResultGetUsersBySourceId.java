/*
 * Maps the "items" array and the "count" of the source-users response, ignoring other keys.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The users who collected one source.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetUsersBySourceId {

    /**
     * The element type is Object, so each entry is whatever the mapper builds for untyped JSON.
     * The list is null when the key is missing.
     */
    @JsonProperty("items")
    private List<Object> items;

    @JsonProperty("count")
    private int count;

    public List<Object> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
