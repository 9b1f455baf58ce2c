/*
 * Holds a note report as the server returns it. Jackson reads the id and note_id fields and skips
 * any unknown ones, and the class has no setters.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A report of a note that breaks the rules.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteReport implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("note_id")
    private String noteId;

    public String getId() {
        return id;
    }

    public String getNoteId() {
        return noteId;
    }
}
