/*
 * Groups one Question with the user's answer and the UserQuestionMark for it, read from the JSON
 * keys "question", "user_question_answer" and "user_question_mark". With getters only, the fields
 * get their values solely from Jackson writing the annotated private fields, and any key absent
 * from the JSON leaves its field null.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.imapp.fix.Hack;

public class UserQuestionAnswerKeyItem {
    @JsonProperty("question")
    private Question question;
    @JsonProperty("user_question_answer")
    private UserAnswerInfo userQuestionAnswer;
    @JsonProperty("user_question_mark")
    private UserQuestionMark userQuestionMark;

    public UserQuestionAnswerKeyItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Question getQuestion() {
        return question;
    }

    public UserAnswerInfo getUserQuestionAnswer() {
        return userQuestionAnswer;
    }

    public UserQuestionMark getUserQuestionMark() {
        return userQuestionMark;
    }
}
