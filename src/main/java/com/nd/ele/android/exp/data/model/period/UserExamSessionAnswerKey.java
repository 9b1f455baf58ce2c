/*
 * Pairs a Paper with a list of answer key items, both read from one JSON object under paper and
 * user_question_answer_keys. Other fields are skipped, and either part is null when absent.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.android.exp.data.model.Paper;

import java.io.Serializable;
import java.util.List;

/**
 * The paper of an answered session with the answer keys of its first questions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSessionAnswerKey implements Serializable {

    @JsonProperty("paper")
    private Paper paper;

    @JsonProperty("user_question_answer_keys")
    private List<UserQuestionAnswerKeyItem> userQuestionAnswerKeys;

    public Paper getPaper() {
        return paper;
    }

    public List<UserQuestionAnswerKeyItem> getUserQuestionAnswerKeys() {
        return userQuestionAnswerKeys;
    }
}
