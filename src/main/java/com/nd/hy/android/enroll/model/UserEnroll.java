package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The user's enrolment in a unit: 0 to 3 while it is being checked (or waits for payment or
 * details), 4 once accepted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnroll implements Serializable {

    public static final int STATUS_ACCEPTED = 4;

    @JsonProperty("unit_id")
    private String unitId;

    @JsonProperty("status")
    private int status;

    @JsonProperty("enroll_form")
    private List<EnrollFormItem> enrollForm;

    public UserEnroll() {
    }

    /** An enrolment to send, with the filled-in form. */
    public UserEnroll(List<EnrollFormItem> enrollForm) {
        this.enrollForm = enrollForm;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getStatus() {
        return status;
    }
}
