/*
 * Stand-in for the maker's e-learning exam data library (not served): a user's exam as the exam service
 * answers it: the exam, the user's session, its duration, whether uploads are allowed, its status and its paper.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExam implements Serializable {

    @JsonProperty("exam_id")
    private String mExamId;
    @JsonProperty("session_id")
    private String mSessionId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("duration")
    private long mDuration;
    @JsonProperty("upload_allowed")
    private boolean mUploadAllowed;
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("user_exam_data")
    private UserExamData mUserExamData;

    public UserExam() {
    }

    public UserExam(String examId, String sessionId, String name, long duration, boolean uploadAllowed,
                    UserExamData userExamData) {
        mExamId = examId;
        mSessionId = sessionId;
        mName = name;
        mDuration = duration;
        mUploadAllowed = uploadAllowed;
        mUserExamData = userExamData;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getName() {
        return mName;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isUploadAllowed() {
        return mUploadAllowed;
    }

    public int getStatus() {
        return mStatus;
    }

    public UserExamData getUserExamData() {
        return mUserExamData;
    }
}
