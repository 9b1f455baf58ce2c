/*
 * Stand-in for the maker's version history SDK (not served): one published version of the app.
 */
package com.nd.smartcan.versionhistory.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionBean {

    @JsonProperty("version_name")
    private String versionName;
    @JsonProperty("create_time")
    private long createTime;
    @JsonProperty("describe")
    private String describe;

    public String getVersionName() {
        return versionName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }
}
