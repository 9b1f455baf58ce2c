/*
 * Builds the JSON body for a note write: the class has only setters, and Jackson writes it from
 * the annotated private fields, so a field never set goes out with its default, null for the
 * strings and false for is_open.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body that creates or changes a course note.
 */
public class CourseNoteForUpdate {
    @JsonProperty("content")
    private String content;

    @JsonProperty("is_open")
    private boolean open;

    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("target_name")
    private String targetName;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
