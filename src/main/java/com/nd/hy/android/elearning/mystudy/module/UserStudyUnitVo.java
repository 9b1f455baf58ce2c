/*
 * A Jackson-read study unit: each field takes the JSON key named in its annotation, unknown keys
 * are dropped, and the class has getters only, so its values come from parsing alone.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * A study unit of the user: the unit, its state and progress, and how it shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStudyUnitVo implements Serializable {

    @JsonProperty("unit_id")
    private String unitId;

    @JsonProperty("unit_type")
    private String unitType;

    @JsonProperty("status")
    private int status;

    @JsonProperty("progress")
    private int progress;

    /**
     * A double, so a fractional period such as 1.5 parses without loss; a missing key leaves 0.0.
     */
    @JsonProperty("had_period")
    private double hadPeriod;

    /**
     * Holds the extra object as a raw map of whatever keys the server sends; null when the key is
     * absent.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;

    @JsonProperty("display_info_vo")
    private DisplayInfoVo displayInfoVo;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public double getHadPeriod() {
        return hadPeriod;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }
}
