/*
 * Stand-in for the maker's error log library (not served): one error to report, with the resource
 * it concerns and what the server answered.
 */
package com.nd.hy.android.error.log.model;

public class UploadErrorMessage {
    /** The texts of a report made by MessageBuilder. */
    public String errorMessage;
    public String resourceMessage;
    public String requestMessage;
    private String resourceId;
    private String url;
    private String errorType;
    private String message;
    private String responseHeader;
    private String responseBody;

    public String getResourceId() {
        return resourceId;
    }

    public UploadErrorMessage setResourceId(String resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UploadErrorMessage setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getErrorType() {
        return errorType;
    }

    public UploadErrorMessage setErrorType(String errorType) {
        this.errorType = errorType;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public UploadErrorMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public UploadErrorMessage setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
        return this;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public UploadErrorMessage setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }
}
