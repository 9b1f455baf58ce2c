package com.nd.sdp.android.learning.card.model.extra;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The extra of a training as a learning unit carries it.
 */
public class TrainUnitExtra {

    /**
     * Values of a training as they come from JSON; numbers are kept as strings.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("total_period")
        private String totalPeriod;

        public String getTotalPeriod() {
            return totalPeriod;
        }
    }
}
