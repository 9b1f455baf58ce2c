package com.nd.sdp.android.learning.card.model.extra;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The extra of a specialty or training plan as a learning unit carries it.
 */
public class SpecialtyUnitExtra {

    /**
     * Values of a specialty or training plan as they come from JSON; numbers are kept as strings.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("pass_score")
        private String passScore;

        @JsonProperty("total_course_score")
        private String totalCourseScore;

        public String getPassScore() {
            return passScore;
        }

        public String getTotalCourseScore() {
            return totalCourseScore;
        }
    }
}
