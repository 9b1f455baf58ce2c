/*
 * Holds a web page resource of a course as Jackson reads it, skipping unknown keys. Each of its
 * four keys maps to a same-named string field that is null when absent, and url is kept exactly as
 * sent, with no check that it parses as a link.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A web page resource of a course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseUrl implements Serializable {
    @JsonProperty("uuid")
    private String uuid;

    @JsonProperty("alias")
    private String alias;

    @JsonProperty("remark")
    private String remark;

    @JsonProperty("url")
    private String url;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
