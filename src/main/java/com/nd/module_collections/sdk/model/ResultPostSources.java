/*
 * Maps the postSources response into Favorite items and a total.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites among given sources.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostSources {

    /**
     * Empty rather than null when "items" is absent.
     */
    @JsonProperty("items")
    private List<Favorite> list = new ArrayList<>();

    /**
     * The JSON key is "count", although the field and its accessors say total. setTotal lets a
     * caller overwrite it.
     */
    @JsonProperty("count")
    private int total;

    public List<Favorite> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
