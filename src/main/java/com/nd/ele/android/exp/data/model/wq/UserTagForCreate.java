/*
 * Request body for a new user tag: the type goes out as tag_type and the title as tag_value, both
 * fixed at construction.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user tag to create, such as a wrong reason.
 */
public class UserTagForCreate implements Serializable {

    @JsonProperty("tag_type")
    private String type;

    @JsonProperty("tag_value")
    private String title;

    public UserTagForCreate(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
