/*
 * Carries the request for generating an exam paper of similar questions: the user, a paper title,
 * one question type, one tag filter and how many questions to draw. Jackson serialises each field
 * under the snake_case key given in its @JsonProperty, so the keys, not the Java names, fix the
 * wire format.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试卷生成参数实体
 */
public class UserExamSessionForSimilarParam {

    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("question_type")
    private Integer questionType;
    @JsonProperty("question_tags")
    private TagParam questionTags;
    @JsonProperty("count")
    private long count;

    /**
     * Stores all five values exactly as given without checking them, so a zero or negative count
     * or a null tag goes into the request unchanged.
     */
    public UserExamSessionForSimilarParam(long userId, String title, Integer questionType, TagParam questionTags, long count) {
        this.userId = userId;
        this.title = title;
        this.questionType = questionType;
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

    public Integer getQuestionType() {
        return questionType;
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

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
