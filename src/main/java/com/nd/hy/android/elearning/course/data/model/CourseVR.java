/*
 * Holds one VR resource as the service's JSON gives it. Jackson fills each field from the key in
 * its annotation and skips keys the class does not name; a field stays null when its key is
 * absent. The setters let code build or change one before it is written out again.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A virtual reality resource of a course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVR implements Serializable {
    @JsonProperty("vr_id")
    private String vrId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("source_file_name")
    private String sourceFileName;

    /**
     * Null, not an empty list, when the reply has no urls key; setUrls keeps the list it is given,
     * not a copy.
     */
    @JsonProperty("urls")
    private List<String> urls;

    public String getVrId() {
        return vrId;
    }

    public void setVrId(String vrId) {
        this.vrId = vrId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
