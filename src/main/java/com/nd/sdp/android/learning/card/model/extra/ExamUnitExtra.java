package com.nd.sdp.android.learning.card.model.extra;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The extra of an exam as a learning unit carries it.
 */
public class ExamUnitExtra {

    /**
     * Values of an exam as they come from JSON; numbers are kept as strings.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("begin_time")
        private String beginTime;

        @JsonProperty("duration")
        private String duration;

        @JsonProperty("end_time")
        private String endTime;

        @JsonProperty("pass_score")
        private String passScore;

        @JsonProperty("user_count")
        private String userCount;

        public String getBeginTime() {
            return beginTime;
        }

        public String getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPassScore() {
            return passScore;
        }

        public String getUserCount() {
            return userCount;
        }
    }
}
