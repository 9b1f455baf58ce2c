package com.nd.hy.android.course.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's answer to a video's question, as the exercise page hands it back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseAnswerInfo {
    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("answer")
    private String answer;

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }
}
