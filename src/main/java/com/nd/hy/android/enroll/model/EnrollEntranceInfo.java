package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A unit's enrolment: when it is open, how many enrolled out of how many places, its cost, the form
 * to fill in to enrol and the user's own enrolment (null when the user has none).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollEntranceInfo implements Serializable {

    @JsonProperty("start_time")
    private Date start;

    @JsonProperty("end_time")
    private Date end;

    @JsonProperty("enrolled_count")
    private int enrolledCount;

    @JsonProperty("limit")
    private int limit;

    @JsonProperty("display_amount")
    private String displayAmount;

    @JsonProperty("user_enroll")
    private UserEnroll userEnroll;

    @JsonProperty("enroll_form")
    private List<EnrollFormItem> enrollForm;

    @JsonProperty("setting_files")
    private List<SettingFile> settingFiles;

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public int getLimit() {
        return limit;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public UserEnroll getUserEnroll() {
        return userEnroll;
    }

    public List<EnrollFormItem> getEnrollForm() {
        return enrollForm;
    }

    public List<SettingFile> getSettingFiles() {
        return settingFiles;
    }
}
