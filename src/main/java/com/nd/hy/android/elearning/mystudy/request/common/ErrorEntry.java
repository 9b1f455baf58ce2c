package com.nd.hy.android.elearning.mystudy.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A failed request as the my-study pages show it: its HTTP status (0 when none) and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {

    private int code;

    @JsonProperty("message")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
