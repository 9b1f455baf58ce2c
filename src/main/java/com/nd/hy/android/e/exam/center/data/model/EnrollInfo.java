package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The user's enrolment in an exam: its state (0 being checked, 1, 4 and 8 accepted, 2 rejected with
 * the checker's opinion, 5 filling in the form, 12 paying, 13 cancelled).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollInfo implements Serializable {

    @JsonProperty("user_enroll_type")
    private int userEnrollType;

    @JsonProperty("opinion")
    private String opinion;

    public int getUserEnrollType() {
        return userEnrollType;
    }

    public String getOpinion() {
        return opinion;
    }
}
