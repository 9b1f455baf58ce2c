/*
 * Stand-in for the maker's e-learning exam data library (not served): a file (a photo) attached to a user's
 * subjective answer: its content service id and its name.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerAttachment implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("name")
    private String mName;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
