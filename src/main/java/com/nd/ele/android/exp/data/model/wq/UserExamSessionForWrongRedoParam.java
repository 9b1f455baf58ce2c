/*
 * Carries the request for generating a redo paper from wrong questions, with the same user, title,
 * single tag filter and count fields as the similar-question request but no question type. Each
 * field is written under the JSON key named in its @JsonProperty.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试卷生成参数实体
 */
public class UserExamSessionForWrongRedoParam {

    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("question_tags")
    private TagParam questionTags;
    @JsonProperty("count")
    private long count;

    /**
     * Assigns the arguments without validation. The TagParam reference is stored, not copied, so
     * later changes the caller makes to that object appear when this request is serialised.
     */
    public UserExamSessionForWrongRedoParam(long userId, String title, TagParam questionTags, long count) {
        this.userId = userId;
        this.title = title;
        this.questionTags = questionTags;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCount() {
        return count;
    }

    public TagParam getQuestionTags() {
        return questionTags;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setQuestionTags(TagParam questionTags) {
        this.questionTags = questionTags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
