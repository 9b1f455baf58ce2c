package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One extra information value of a user, such as the identity ("student", "teacher", "guardian").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExtraInfoVo implements Serializable {

    @JsonProperty("param_key")
    private String paramKey;

    @JsonProperty("param_value")
    private String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }
}
