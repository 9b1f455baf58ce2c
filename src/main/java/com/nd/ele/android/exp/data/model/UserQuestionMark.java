/*
 * Carries the marking result of one question for one user in a paper session, read by Jackson from
 * snake_case keys into private fields that only getters expose. Besides the top-level score,
 * remark and status, a mark may hold a list of Sub entries, each with its own score, status,
 * remark and addition. The top-level score is a float while each Sub score is an int, so only the
 * top level can carry fractions.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Not Serializable, unlike UserPaperAnswer, so it cannot go through Java serialization as is.
 */
public class UserQuestionMark {

    @JsonProperty("addition")
    private String addition;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("id")
    private String id;
    @JsonProperty("paper_id")
    private String paperId;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("score")
    private float score;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("status")
    private int status;
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * Held as int, unlike the long createUser and userId, so it only covers values inside the int
     * range.
     */
    @JsonProperty("update_user")
    private int updateUser;
    @JsonProperty("user_id")
    private long userId;
    /**
     * Stays null when the JSON has no subs key, because no default list is assigned, so check it
     * before iterating.
     */
    @JsonProperty("subs")
    private List<Sub> subs;
    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;

    public UserQuestionMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddition() {
        return addition;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getRemark() {
        return remark;
    }

    public float getScore() {
        return score;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    /**
     * Per-part mark nested in a question mark. It has no id or question reference of its own, so
     * an entry is known only by its position in the subs list.
     */
    public static class Sub {

        @JsonProperty("addition")
        private String addition;
        @JsonProperty("remark")
        private String remark;
        /**
         * Whole-number score for this part, unlike the float score of the enclosing mark.
         */
        @JsonProperty("score")
        private int score;
        @JsonProperty("status")
        private int status;

        public Sub() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAddition() {
            return addition;
        }

        public String getRemark() {
            return remark;
        }

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }
    }

}
