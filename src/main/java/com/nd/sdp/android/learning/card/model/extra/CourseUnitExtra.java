package com.nd.sdp.android.learning.card.model.extra;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The extra of a course as a learning unit carries it.
 */
public class CourseUnitExtra {

    /**
     * Values of a course as they come from JSON; numbers are kept as strings.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("period")
        private String period;

        public String getPeriod() {
            return period;
        }
    }
}
