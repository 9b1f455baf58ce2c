/*
 * Jackson model of one project in an organization's project list: its id, title and package key as
 * received, with nothing here opening the key. Unknown fields are skipped, and a missing
 * project_id leaves 0.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A project of an organization, with its sealed project key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcOrganizationItem implements Serializable {

    @JsonProperty("project_id")
    private long projectId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("package_key")
    private String packageKey;

    public long getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageKey() {
        return packageKey;
    }
}
