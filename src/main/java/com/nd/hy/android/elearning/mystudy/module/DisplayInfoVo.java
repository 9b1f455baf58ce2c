/*
 * Jackson binds each JSON key named in the annotations to a field and drops unknown keys. Every
 * value is kept as received, so callers parse the times and read the extra map themselves.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * How a study unit shows: its kind, title, description, cover, time and extras.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisplayInfoVo implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * Both times are kept as the text the service sends; no format is checked or parsed here.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    /**
     * Holds the extra key's values as Jackson maps them (strings, numbers, lists or nested maps);
     * null when the JSON has no extra.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
