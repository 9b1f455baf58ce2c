/*
 * Carries the filters for counting questions: a user id plus lists of tag types, question types,
 * user tags and question tags. Each list goes out under its own snake_case key, and the getters
 * and setters hand the same list references in and out.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 试题数目统计入参实体
 */
public class UserQuestionCountingParam {

    @JsonProperty("user_id")
    private long userId;
    /**
     * The JSON key is singular while the field is plural; only the key counts on the wire, so
     * renaming the field changes nothing sent.
     */
    @JsonProperty("user_question_tag_type")
    private List<String> userQuestionTagTypes;
    @JsonProperty("question_types")
    private List<Integer> questionTypes;
    /**
     * User tags and question tags share the TagCountingParam element type but are sent under two
     * separate keys, so they must not be merged into one list.
     */
    @JsonProperty("user_question_tags")
    private List<TagCountingParam> userQuestionTags;
    @JsonProperty("question_tags")
    private List<TagCountingParam> questionTags;

    /**
     * Keeps the caller's lists by reference rather than copying them, so any list changed after
     * construction is serialised in its changed form.
     */
    public UserQuestionCountingParam(long userId, List<String> userQuestionTagTypes, List<Integer> questionTypes, List<TagCountingParam> userQuestionTags, List<TagCountingParam> questionTags) {
        this.userId = userId;
        this.userQuestionTagTypes = userQuestionTagTypes;
        this.questionTypes = questionTypes;
        this.userQuestionTags = userQuestionTags;
        this.questionTags = questionTags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<TagCountingParam> getQuestionTags() {
        return questionTags;
    }

    public List<Integer> getQuestionTypes() {
        return questionTypes;
    }

    public long getUserId() {
        return userId;
    }

    public List<String> getUserQuestionTagTypes() {
        return userQuestionTagTypes;
    }

    public List<TagCountingParam> getUserQuestionTags() {
        return userQuestionTags;
    }

    public void setQuestionTags(List<TagCountingParam> questionTags) {
        this.questionTags = questionTags;
    }

    public void setQuestionTypes(List<Integer> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserQuestionTagTypes(List<String> userQuestionTagTypes) {
        this.userQuestionTagTypes = userQuestionTagTypes;
    }

    public void setUserQuestionTags(List<TagCountingParam> userQuestionTags) {
        this.userQuestionTags = userQuestionTags;
    }
}
