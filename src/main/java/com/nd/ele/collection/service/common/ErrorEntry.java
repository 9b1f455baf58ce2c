/*
 * Maps the code and message of a server error body through Jackson, skipping any unknown fields.
 * Only the message has a setter, so it is the only field that can be changed after parsing.
 */
package com.nd.ele.collection.service.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body of a server reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {
    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
