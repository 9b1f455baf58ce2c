/*
 * Request body that sends only the new title, under tag_value, set once in the constructor.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The new title of a user tag.
 */
public class UserTagForUpdate implements Serializable {

    @JsonProperty("tag_value")
    private String title;

    public UserTagForUpdate(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
