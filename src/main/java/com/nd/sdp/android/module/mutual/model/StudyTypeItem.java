package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One study channel the app is configured with, by its type (mystudy, mystudy2, forcestudy, ...): its title, and the
 * channel of the registry and the page of it that show it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyTypeItem {
    @JsonProperty("type")
    private String type = "";
    @JsonProperty("title")
    private String title = "";
    @JsonProperty("param")
    private String param = "";
    @JsonProperty("channel")
    private String channel = "";

    public StudyTypeItem() {
    }

    public StudyTypeItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getParam() {
        return param;
    }

    public String getChannel() {
        return channel;
    }
}
