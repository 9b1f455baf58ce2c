/*
 * Bundles what resuming a periodic exam needs: the paper, and a list pairing the user's answers
 * with their questions. Unlike the other period models it has setters, so an instance can be built
 * or changed after Jackson fills it. Java serialization of it succeeds only if Paper and
 * PeriodicUserAnswerAndQuestion are serializable too.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PeriodicContinuePrepare implements Serializable {
    @JsonProperty("paper")
    private Paper paper;
    /**
     * Null when the key is missing. The setter below stores the given list reference itself.
     */
    @JsonProperty("user_question_answer_and_questions")
    private List<PeriodicUserAnswerAndQuestion> userQuestionAnswerAndQuestions;

    public PeriodicContinuePrepare() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Paper getPaper() {
        return paper;
    }

    public List<PeriodicUserAnswerAndQuestion> getUserQuestionAnswerAndQuestions() {
        return userQuestionAnswerAndQuestions;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public void setUserQuestionAnswerAndQuestions(List<PeriodicUserAnswerAndQuestion> userQuestionAnswerAndQuestions) {
        this.userQuestionAnswerAndQuestions = userQuestionAnswerAndQuestions;
    }
}
