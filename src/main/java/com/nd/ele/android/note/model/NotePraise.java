/*
 * Record of a single praise (like) on a note, mapped from JSON by Jackson through @JsonProperty
 * keys, with plain accessors.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NotePraise {

    @JsonProperty(value = "id")
    private int id;

    @JsonProperty(value = "user_id")
    private long userId;

    @JsonProperty(value = "note_id")
    private String noteId;

    @JsonProperty(value = "create_time")
    private String createTime;

    public NotePraise() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    
    public String getCreateTime() {
        return createTime;
    }

    
    public int getId() {
        return id;
    }

    
    public String getNoteId() {
        return noteId;
    }

    
    public long getUserId() {
        return userId;
    }

    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    
    public void setId(int id) {
        this.id = id;
    }

    
    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
