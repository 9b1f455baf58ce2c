/*
 * Holds the service's continue-study answer and, as a DBFlow BaseModel, can be saved as a row.
 * userId is filled by no JSON key, so the caller sets it before saving, and the row can then be
 * found through the user_id column.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The courses the user can go on with; kept per user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleContinueStudyInfo extends BaseModel implements Serializable {

    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("type")
    private String type;

    /**
     * The three totals are primitive ints, so a key missing from the JSON reads as 0, not null.
     */
    @JsonProperty("total_study_day")
    private int totalStudyDay;

    @JsonProperty("total_complete_course")
    private int totalCompleteCourse;

    @JsonProperty("total_receive_star")
    private int totalReceiveStar;

    /**
     * The JSON list items is stored in the field item; it is null when the key is absent.
     */
    @JsonProperty("items")
    private List<CourseVos> item;

    private String userId;

    public String getDisplayName() {
        return displayName;
    }

    public String getType() {
        return type;
    }

    public int getTotalStudyDay() {
        return totalStudyDay;
    }

    public int getTotalCompleteCourse() {
        return totalCompleteCourse;
    }

    public int getTotalReceiveStar() {
        return totalReceiveStar;
    }

    public List<CourseVos> getItem() {
        return item;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
