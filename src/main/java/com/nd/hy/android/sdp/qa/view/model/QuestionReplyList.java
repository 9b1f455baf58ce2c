/*
 * Holds the replies of a question as Jackson reads them from JSON: a list of ReplyItem under
 * "items" and a count under "total". It has no setters, so only a reflection-based reader such as
 * Jackson fills its fields, and neither it nor ReplyItem implements Serializable, unlike
 * MyAnswerList and QuestionList. getReplyList hands out a new ArrayList on every call, or null
 * when no list was read. Each ReplyItem keeps two UcUserInfo profiles, one for the person who
 * replied and one for the question's author, and stores acceptance as an int that isAnswerAccepted
 * turns into a boolean.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionReplyList {
    @JsonProperty("items")
    private List<ReplyItem> replyList;
    @JsonProperty("total")
    private int total;

    public QuestionReplyList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call copies every reference, so a caller that reads the list many times can keep one
     * result; for example, 20 replies give a new 20-element ArrayList per call, sharing the same
     * ReplyItem objects.
     */
    public List<ReplyItem> getReplyList() {
        return replyList == null ? null: new ArrayList<>(replyList);
    }

    public int getTotal() {
        return total;
    }

    /**
     * QA回复数据实体
     */
    public static class ReplyItem {
        /**
         * 为1则为已采纳答案
         */
        @JsonProperty("accepted")
        private int accepted;
        @JsonProperty("answer_object")
        private String answerObject;
        /**
         * 回复对象id，如果回复问题本身为“”。
         */
        @JsonProperty("answer_to_id")
        private String answerToId;
        /**
         * 回复人基本信息
         */
        @JsonProperty("answer_display_user")
        private UcUserInfo answerUserInfo;
        /**
         * 主要内容
         */
        @JsonProperty("content")
        private String content;
        /**
         * 创建时间
         */
        @JsonProperty("create_time")
        private Date createTime;
        /**
         * 回复所属问题id
         */
        @JsonProperty("question_id")
        private String questionId;
        /**
         * 回复ID
         */
        @JsonProperty("id")
        private String replyId;
        /**
         * 标题
         */
        @JsonProperty("title")
        private String title;
        /**
         * 回复人ID
         */
        @JsonProperty("create_user")
        private long uid;
        /**
         * 更新时间
         */
        @JsonProperty("update_time")
        private Date updateTime;
        /**
         * 提问人基本信息
         */
        @JsonProperty("display_user")
        private UcUserInfo userInfo;

        /**
         * Jackson creates each reply in the items array through this public no-argument
         * constructor.
         */
        public ReplyItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getAccepted() {
            return accepted;
        }

        public String getAnswerObject() {
            return answerObject;
        }

        public String getAnswerToId() {
            return answerToId;
        }

        /**
         * Goes with getUid, the replier's numeric id; the asker's profile comes from getUserInfo
         * instead.
         */
        public UcUserInfo getAnswerUserInfo() {
            return answerUserInfo;
        }

        public String getContent() {
            return content;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getReplyId() {
            return replyId;
        }

        public String getTitle() {
            return title;
        }

        public long getUid() {
            return uid;
        }

        public Date getUpdateTime() {
            return updateTime;
        }

        public UcUserInfo getUserInfo() {
            return userInfo;
        }

        /**
         * Any value other than exactly 1 gives false, so 0, 2, -1 and a missing accepted key,
         * which leaves 0, all read as not accepted.
         */
        public boolean isAnswerAccepted() {
            return accepted == 1;
        }

        /**
         * Stores the raw int; pass 1 to mark the answer accepted, as isAnswerAccepted tests for 1
         * only.
         */
        public void setAccepted(int accepted) {
            this.accepted = accepted;
        }

        public void setAnswerObject(String answerObject) {
            this.answerObject = answerObject;
        }

        public void setAnswerToId(String answerToId) {
            this.answerToId = answerToId;
        }

        public void setAnswerUserInfo(UcUserInfo answerUserInfo) {
            this.answerUserInfo = answerUserInfo;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUpdateTime(Date updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserInfo(UcUserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
