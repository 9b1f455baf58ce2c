/*
 * Serializable pair of a numeric project id and its secret key, read by Jackson from the JSON
 * fields id and secret_key.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ProjectKey implements Serializable {

    /**
     * The JSON name is id while the Java name is projectId; a missing id leaves the field 0.
     */
    @JsonProperty("id")
    private long projectId;

    @JsonProperty("secret_key")
    private String secretKey;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
