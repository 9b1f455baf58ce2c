/*
 * Describes one reply written by a user as Jackson reads it from JSON: its text, creation time,
 * author id, a UcUserInfo for display and a QuestionList.QuestionItem for the question it answers.
 * The question is given twice, as questionId and inside questionDetail, and nothing here ties the
 * two together. Every nested type is Serializable as well, so a whole item can go through Java
 * serialization.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class MyAnswerItem
        implements Serializable {

    /**
     *  回复内容
     */
    @JsonProperty("content")
    private String content;

    /**
     *  回复创建时间
     */
    @JsonProperty("create_time")
    private Date createTime;

    /**
     * 回复创建人
     */
    @JsonProperty("create_user")
    private long createUserId;
    /**
     * 回复展示用户
     */
    @JsonProperty("display_user")
    private UcUserInfo displayUser;
    /**
     * 回复Id
     */
    @JsonProperty("id")
    private String myAnswerId;
    /**
     * 项目ID
     */
    @JsonProperty("project_id")
    private int projectId;
    /**
     * 问题json
     */
    @JsonProperty("question_vo")
    private QuestionList.QuestionItem questionDetail;
    /**
     * 回复所属问题的Id
     */
    @JsonProperty("question_id")
    private String questionId;
    /**
     * 回复跟问题相关
     */
    @JsonProperty("title")
    private String title;

    public MyAnswerItem(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it, for example with setTime,
     * changes this item too.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Like projectId, this is 0 when its key is missing, because a primitive field cannot hold
     * null.
     */
    public long getCreateUserId() {
        return createUserId;
    }

    public UcUserInfo getDisplayUser() {
        return displayUser;
    }

    public String getMyAnswerId() {
        return myAnswerId;
    }

    public int getProjectId() {
        return projectId;
    }

    /**
     * Null when the JSON has no question_vo object; it is not built from questionId.
     */
    public QuestionList.QuestionItem getQuestionDetail() {
        return questionDetail;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setDisplayUser(UcUserInfo displayUser) {
        this.displayUser = displayUser;
    }

    public void setMyAnswerId(String myAnswerId) {
        this.myAnswerId = myAnswerId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setQuestionDetail(QuestionList.QuestionItem questionDetail) {
        this.questionDetail = questionDetail;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
