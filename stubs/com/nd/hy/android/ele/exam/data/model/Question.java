/*
 * Stand-in for the maker's e-learning exam data library (not served): a question of an e-learning paper as the exam
 * service gives it: its id, its type ("single", "multi", "judge", "indeterminate", "blank" or "brief"), its text,
 * its options (choices) and its standard answer.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("type")
    private String mType;
    @JsonProperty("content")
    private String mContent;
    @JsonProperty("options")
    private List<String> mOptions;
    @JsonProperty("answer")
    private String mAnswer;

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public String getAnswer() {
        return mAnswer;
    }
}
