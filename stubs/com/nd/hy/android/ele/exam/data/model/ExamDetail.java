/*
 * Stand-in for the maker's e-learning exam data library (not served): an exam's detail as the exam service
 * answers it, with the user's session and paper.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamDetail implements Serializable {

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
    @JsonProperty("user_exam_data")
    private UserExamData mUserExamData;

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

    public UserExamData getUserExamData() {
        return mUserExamData;
    }
}
