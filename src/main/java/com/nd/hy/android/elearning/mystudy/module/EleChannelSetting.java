package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Whether a channel (such as the exams) is open; kept per channel type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleChannelSetting extends BaseModel implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("is_open")
    private Integer is_open;

    public String getType() {
        return type;
    }

    public Integer getIs_open() {
        return is_open;
    }
}
