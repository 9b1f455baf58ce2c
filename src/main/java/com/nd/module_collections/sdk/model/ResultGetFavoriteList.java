/*
 * Maps a list response: the "items" array becomes Favorite objects and the "count" number is kept,
 * with other keys ignored.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a user's favourites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFavoriteList {

    /**
     * Starts as an empty list, so a response without "items" gives an empty list instead of null.
     */
    @JsonProperty("items")
    private List<Favorite> list = new ArrayList<>();

    @JsonProperty("count")
    private int count;

    public List<Favorite> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
