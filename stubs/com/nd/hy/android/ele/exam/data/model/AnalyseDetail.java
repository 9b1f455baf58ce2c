/*
 * Stand-in for the maker's e-learning exam data library (not served): the mark of one answered question of a
 * session: the question, the user's answer and its status (1 right, 2 wrong, 3 partly right, 0 not marked).
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyseDetail implements Serializable {

    @JsonProperty("question")
    private Question mQuestion;
    @JsonProperty("user_answer")
    private String mUserAnswer;
    @JsonProperty("question_answer_status")
    private int mQuestionAnswerStatus;

    public Question getQuestion() {
        return mQuestion;
    }

    public String getUserAnswer() {
        return mUserAnswer;
    }

    public int getQuestionAnswerStatus() {
        return mQuestionAnswerStatus;
    }
}
