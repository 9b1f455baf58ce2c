/*
 * Jackson reads only the count key here, and drops any other key; a missing count reads as 0.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The courses of the user's questions and answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyQaCourseInfo implements Serializable {

    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }
}
