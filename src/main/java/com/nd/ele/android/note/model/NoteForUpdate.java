/*
 * Request body for editing a note. It carries only the business URL, target id and name, open flag
 * and content, and has no note id field.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NoteForUpdate {

    @JsonProperty(value = "biz_url")
    private String bizUrl;

    @JsonProperty(value = "target_id")
    private String targetId;

    @JsonProperty(value = "target_name")
    private String targetName;

    @JsonProperty(value = "is_open")
    private boolean isOpen;

    @JsonProperty(value = "content")
    private String content;

    public NoteForUpdate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    
    public String getBizUrl() {
        return bizUrl;
    }

    
    public String getContent() {
        return content;
    }

    
    public boolean getOpen() {
        return isOpen;
    }

    
    public String getTargetId() {
        return targetId;
    }

    
    public String getTargetName() {
        return targetName;
    }

    
    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    
    public void setContent(String content) {
        this.content = content;
    }

    
    public void setOpen(boolean open) {
        isOpen = open;
    }

    
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
