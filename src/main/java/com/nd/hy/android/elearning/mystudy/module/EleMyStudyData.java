/*
 * Holds the user's study figures from the service as a DBFlow model. userId comes from no JSON key
 * and is set by the caller so the row can be found by user.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The user's study figures: rank, days, time and courses completed; kept per user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudyData extends BaseModel implements Serializable {

    @JsonProperty("project_id")
    private String projectId;

    /**
     * The rank is kept as text exactly as sent, not as a number.
     */
    @JsonProperty("rank")
    private String rank;

    @JsonProperty("total_study_day")
    private int totalStudyDay;

    /**
     * A boxed Double, unlike the int totals, so a missing key leaves it null rather than 0.
     */
    @JsonProperty("total_study_time")
    private Double totalStudyTime;

    @JsonProperty("total_complete_course")
    private int totalCompleteCourse;

    private String userId;

    public String getProjectId() {
        return projectId;
    }

    public String getRank() {
        return rank;
    }

    public int getTotalStudyDay() {
        return totalStudyDay;
    }

    public Double getTotalStudyTime() {
        return totalStudyTime;
    }

    public int getTotalCompleteCourse() {
        return totalCompleteCourse;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
