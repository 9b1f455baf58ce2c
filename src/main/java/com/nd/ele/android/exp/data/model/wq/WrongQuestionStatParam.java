/*
 * Carries the filters for counting wrong questions: a user id, optional mastered and key-mark
 * flags, question types and two tag lists. Jackson writes each field under its @JsonProperty key,
 * and the list arguments are kept by reference.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 错题统计参数实体
 */
public class WrongQuestionStatParam {

    @JsonProperty("user_id")
    private long userId;
    /**
     * The boxed Boolean can hold null as well as true or false, unlike the primitive flags in
     * WrongQuestion.
     */
    @JsonProperty("is_mastered")
    private Boolean isMastered;
    @JsonProperty("is_mark_key")
    private Boolean isMarkKey;
    @JsonProperty("question_types")
    private List<Integer> questionTypes;
    /**
     * User tags and question tags are sent under separate keys even though both use TagParam
     * elements.
     */
    @JsonProperty("user_tags")
    private List<TagParam> userTags;
    @JsonProperty("question_tags")
    private List<TagParam> questionTags;

    /**
     * Stores the arguments unchecked, so null flags or null lists go into the request as given.
     */
    public WrongQuestionStatParam(long userId, Boolean isMastered, Boolean isMarkKey, List<Integer> questionTypes, List<TagParam> userTags, List<TagParam> questionTags) {
        this.userId = userId;
        this.isMastered = isMastered;
        this.isMarkKey = isMarkKey;
        this.questionTypes = questionTypes;
        this.userTags = userTags;
        this.questionTags = questionTags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<TagParam> getQuestionTags() {
        return questionTags;
    }

    public List<Integer> getQuestionTypes() {
        return questionTypes;
    }

    public long getUserId() {
        return userId;
    }

    public List<TagParam> getUserTags() {
        return userTags;
    }

    /**
     * Returns the boxed value, so unboxing a null result into a boolean throws
     * NullPointerException.
     */
    public Boolean isMarkKey() {
        return isMarkKey;
    }

    public Boolean isMastered() {
        return isMastered;
    }

    /**
     * The setter drops the is-prefix while the field keeps it. Only the "is_mark_key" key decides
     * the JSON name.
     */
    public void setMarkKey(Boolean markKey) {
        isMarkKey = markKey;
    }

    public void setMastered(Boolean mastered) {
        isMastered = mastered;
    }

    public void setQuestionTags(List<TagParam> questionTags) {
        this.questionTags = questionTags;
    }

    public void setQuestionTypes(List<Integer> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserTags(List<TagParam> userTags) {
        this.userTags = userTags;
    }
}
