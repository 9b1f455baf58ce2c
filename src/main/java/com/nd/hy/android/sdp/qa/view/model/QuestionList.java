/*
 * Wraps a list of questions with a total and defines QuestionItem, the record for one question
 * that MyAnswerItem also embeds. The list getter and setter copy into a new ArrayList, so adding
 * to or removing from a list on either side does not change the other; null is kept as null.
 * QuestionItem binds most fields to snake_case JSON keys through @JsonProperty and adds two module
 * names that have no JSON key. Both types are Serializable.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionList
        implements Serializable {
    @JsonProperty("items")
    private List<QuestionItem> questionItemList;

    @JsonProperty("total")
    private int total;
    public QuestionList(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Example: with two stored items, a caller that adds a third to the returned list still gets
     * two from the next call, since each call builds a fresh copy; the items inside are shared,
     * not copied.
     */
    public List<QuestionItem> getQuestionItemList() {
        return questionItemList == null ? null : new ArrayList<>(questionItemList);
    }

    /**
     * Nothing here compares total with the list size, so the two can differ.
     */
    public int getTotal() {
        return total;
    }

    public void setQuestionItemList(List<QuestionItem> QuestionItemList) {
        if(QuestionItemList==null){
            this.questionItemList=null;
        }else {
            this.questionItemList = new ArrayList<>(QuestionItemList);
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so Jackson can create it without a QuestionList instance and MyAnswerItem can
     * hold it on its own.
     */
    public static class QuestionItem
            implements Serializable {

        /**
         * 回复已被采纳id
         */
        @JsonProperty("accepted_answer_id")
        private String acceptedAnswerId;
        /**
         *  问题主要内容
         */
        @JsonProperty("content")
        private String content;
        /**
         *  问题标识
         */
        @JsonProperty("context_id")
        private String contextId;
        /**
         * 课程名称
         */
        @JsonProperty("course_name")
        private String courseName;
        /**
         * 问题创建时间
         */
        @JsonProperty("create_time")
        private Date createTime;
        /**
         * 问题所在课程本月已提问题数
         */
        @JsonProperty("count_question_by_month")
        private int curMonthCounts;

        private String firstModuleName;
        /**
         * 当前用户已有回复
         */
        @JsonProperty("is_current_user_answer")
        private boolean isCurUserReply;
        /**
         *  最后一条回复时间
         */
        @JsonProperty("last_answer_time")
        private Date lastAnswerTime;
        /**
         *  问题Id
         */
        @JsonProperty("id")
        private String questionId;

        /**
         * 问题回复总数
         */
        @JsonProperty("answer_count")
        private int replyCount;
        /**
         * Same as firstModuleName: no snake_case key is mapped to it, so it is null until
         * setSecondModuleName is called or the JSON has a secondModuleName key.
         */
        private String secondModuleName;
        /**
         * 达人说块识别
         */
        @JsonProperty("target_id")
        private String targetId;
        /**
         * 达人说块名称
         */
        @JsonProperty("target_name")
        private String targetName;
        /**
         * 问题标题
         */
        @JsonProperty("title")
        private String title;
        /**
         * 问题创建人
         */
        @JsonProperty("create_user")
        private long uid;
        /**
         * 问题创建人
         */
        @JsonProperty("display_user")
        private UcUserInfo userInfo;

        /**
         * Jackson needs this public no-argument constructor to build each item in the items array.
         */
        public QuestionItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAcceptedAnswerId() {
            return acceptedAnswerId;
        }

        public String getContent() {
            return content;
        }

        public String getContextId() {
            return contextId;
        }

        public String getCourseName() {
            return courseName;
        }

        /**
         * Returns the stored Date object, not a copy, so changing it changes this item.
         */
        public Date getCreateTime() {
            return createTime;
        }

        public int getCurMonthCounts() {
            return curMonthCounts;
        }

        public String getFirstModuleName() {
            return firstModuleName;
        }

        public Date getLastAnswerTime() {
            return lastAnswerTime;
        }

        public String getQuestionId() {
            return questionId;
        }

        /**
         * Read from answer_count as an int; an item whose JSON has no answer_count reports 0
         * replies.
         */
        public int getReplyCount() {
            return replyCount;
        }

        public String getSecondModuleName() {
            return secondModuleName;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The author's numeric id; getUserInfo returns the author's profile, and nothing here
         * checks that the two describe the same user.
         */
        public long getUid() {
            return uid;
        }

        public UcUserInfo getUserInfo() {
            return userInfo;
        }

        public boolean isCurUserReply() {
            return isCurUserReply;
        }

        public void setAcceptedAnswerId(String acceptedAnswerId) {
            this.acceptedAnswerId = acceptedAnswerId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContextId(String contextId) {
            this.contextId = contextId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public void setCurMonthCounts(int curMonthCounts) {
            this.curMonthCounts = curMonthCounts;
        }

        public void setCurUserReply(boolean curUserReply) {
            isCurUserReply = curUserReply;
        }

        public void setFirstModuleName(String firstModuleName) {
            this.firstModuleName = firstModuleName;
        }

        public void setLastAnswerTime(Date lastAnswerTime) {
            this.lastAnswerTime = lastAnswerTime;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setSecondModuleName(String secondModuleName) {
            this.secondModuleName = secondModuleName;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUserInfo(UcUserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
