/*
 * Bundles a Question, a question id and the user's UserAnswerInfo read from JSON, with setters so
 * callers can also assemble one by hand; being Serializable, it can be passed as a single value.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PeriodicUserAnswerAndQuestion implements Serializable {

    @JsonProperty("question")
    private Question question;
    /**
     * questionId is set independently of question and nothing here ties the two together, so
     * calling one setter leaves the other as it was.
     */
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("user_question_answer")
    private UserAnswerInfo userQuestionAnswer;

    public PeriodicUserAnswerAndQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Question getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public UserAnswerInfo getUserQuestionAnswer() {
        return userQuestionAnswer;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUserQuestionAnswer(UserAnswerInfo userQuestionAnswer) {
        this.userQuestionAnswer = userQuestionAnswer;
    }
}
