package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The study channels of a project, and its channel migration tag (3: channels shown by the
 * channel page).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectStudyTypes {
    @JsonProperty("items")
    private List<StudyTypeItem> items;
    @JsonProperty("migration")
    private int migration;

    public List<StudyTypeItem> getItems() {
        return items;
    }

    public int getMigration() {
        return migration;
    }
}
