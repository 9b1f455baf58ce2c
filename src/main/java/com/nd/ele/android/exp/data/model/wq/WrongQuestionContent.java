/*
 * Groups everything shown for one wrong question in a single object filled from a JSON response:
 * the wrong-question record, the question content, its source, the user's note, answer, mark and
 * tags. Jackson creates it with the no-arg constructor and fills each part under its snake_case
 * key. The class is not Parcelable itself, but the WrongQuestion and UserTag parts it holds are.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用户试题详情实体
 */
public class WrongQuestionContent {

    @JsonProperty("note")
    private Note note;
    @JsonProperty("question_content")
    private QuestionContent questionContent;
    @JsonProperty("source")
    private Source source;
    /**
     * The Java name differs from the JSON key "user_question_answer"; the key is what Jackson
     * matches.
     */
    @JsonProperty("user_question_answer")
    private UserAnswerInfo userAnswerInfo;
    /**
     * Any part missing from the response stays null, so callers must check each getter result
     * before using it.
     */
    @JsonProperty("user_question_mark")
    private UserQuestionMark userQuestionMark;
    /**
     * Each element is read as a full UserTag. The list itself stays null when the key is absent,
     * rather than becoming empty.
     */
    @JsonProperty("user_tags")
    private List<UserTag> userTags;
    @JsonProperty("wrong_question")
    private WrongQuestion wrongQuestion;

    /**
     * Jackson needs this no-argument constructor before it fills the fields.
     */
    public WrongQuestionContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Note getNote() {
        return note;
    }

    public QuestionContent getQuestionContent() {
        return questionContent;
    }

    public Source getSource() {
        return source;
    }

    public UserAnswerInfo getUserAnswerInfo() {
        return userAnswerInfo;
    }

    public UserQuestionMark getUserQuestionMark() {
        return userQuestionMark;
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public WrongQuestion getWrongQuestion() {
        return wrongQuestion;
    }

    public void setNote(Note note) {
        this.note = note;
    }

    public void setQuestionContent(QuestionContent questionContent) {
        this.questionContent = questionContent;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setUserAnswerInfo(UserAnswerInfo userAnswerInfo) {
        this.userAnswerInfo = userAnswerInfo;
    }

    public void setUserQuestionMark(UserQuestionMark userQuestionMark) {
        this.userQuestionMark = userQuestionMark;
    }

    public void setUserTags(List<UserTag> userTags) {
        this.userTags = userTags;
    }

    public void setWrongQuestion(WrongQuestion wrongQuestion) {
        this.wrongQuestion = wrongQuestion;
    }
}
