package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One study channel the app is configured with, by its type (mystudy, mystudy2, forcestudy, ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyTypeItem {
    @JsonProperty("type")
    private String type = "";

    public StudyTypeItem() {
    }

    public StudyTypeItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
