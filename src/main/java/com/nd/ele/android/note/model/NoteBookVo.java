/*
 * Notebook record mapped from JSON by Jackson through @JsonProperty keys, exposed with plain
 * getters and setters. NoteBookAndChildrenVo and NoteBookAndNotesVo embed it.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NoteBookVo {
    @JsonProperty(value = "cover_url")
    private String coverUrl;

    @JsonProperty(value = "create_time")
    private String createTime;

    @JsonProperty(value = "has_child")
    private boolean hasChild;

    @JsonProperty(value = "id")
    private String id;

    @JsonProperty(value = "name")
    private String name;

    @JsonProperty(value = "note_number")
    private Integer noteNumber;

    @JsonProperty(value = "unit_id")
    private String unitId;

    @JsonProperty(value = "update_time")
    private String updateTime;

    public NoteBookVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    
    public String getCoverUrl() {
        return coverUrl;
    }

    
    public String getCreateTime() {
        return createTime;
    }

    
    public boolean getHasChild() {
        return hasChild;
    }

    
    public String getId() {
        return id;
    }

    
    public String getName() {
        return name;
    }

    
    public Integer getNoteNumber() {
        return noteNumber;
    }

    
    public String getUnitId() {
        return unitId;
    }

    
    public String getUpdateTime() {
        return updateTime;
    }

    
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    
    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    
    public void setId(String id) {
        this.id = id;
    }

    
    public void setName(String name) {
        this.name = name;
    }

    
    public void setNoteNumber(Integer noteNumber) {
        this.noteNumber = noteNumber;
    }

    
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
