/*
 * Jackson fills code and message from the error body and skips any other fields; getMessage is
 * overridden, so the exception's message is the body's message field rather than a constructor
 * argument.
 */
package com.nd.hy.android.elearning.compulsorynew.data.excption;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body of the compulsory learning service ("code", "message").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry extends RuntimeException {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
