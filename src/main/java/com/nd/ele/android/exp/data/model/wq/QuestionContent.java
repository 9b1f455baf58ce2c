/*
 * Keeps the content field as whatever Jackson builds for an Object, such as a map, a list or a
 * string, with no fixed type.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The QTI content of a wrong question.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionContent implements Serializable {

    @JsonProperty("content")
    private Object content;

    public Object getContent() {
        return content;
    }
}
