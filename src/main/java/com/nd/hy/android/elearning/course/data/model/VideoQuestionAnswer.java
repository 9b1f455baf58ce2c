package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's answer to a video's question, as it is sent to the service.
 */
public class VideoQuestionAnswer {
    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("answer")
    private String answer;

    public VideoQuestionAnswer(String questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
