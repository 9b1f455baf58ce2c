/*
 * Holds one panorama resource as read from the service's JSON, with a setter for every value.
 * Jackson fills each field from its annotated key and skips unknown keys; an absent key leaves the
 * strings and the url list null, and type and size at 0.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A panorama (360 degree) photo (type 402) or video of a course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PanoramaResource implements Serializable {
    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("language")
    private String language;

    /**
     * Both the key and the getter keep the spelling priview as the service sends it; changing the
     * annotation's spelling would stop the value being read.
     */
    @JsonProperty("priview")
    private String priview;

    /**
     * A reply without the key gives 0.
     */
    @JsonProperty("type")
    private int type;

    /**
     * Held as a long, so sizes beyond the int range are read without loss; the unit is whatever
     * the service sends.
     */
    @JsonProperty("size")
    private long size;

    @JsonProperty("urls")
    private List<String> urls;

    /**
     * Both times stay as the service's strings; nothing here parses them, so their format is for
     * the caller to handle.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPriview() {
        return priview;
    }

    public void setPriview(String priview) {
        this.priview = priview;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Returns the list held, not a copy.
     */
    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
