/*
 * Request body for creating a note. Jackson writes the fields under the snake_case keys given in
 * @JsonProperty. It has more fields than NoteForUpdate: business view and parameter, excerpt
 * source and context id.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NoteForCreate {
    @JsonProperty(value = "biz_url")
    private String bizUrl;

    @JsonProperty(value = "biz_view")
    private String bizView;

    @JsonProperty(value = "biz_param")
    private String bizParam;

    @JsonProperty(value = "target_id")
    private String targetId;

    @JsonProperty(value = "target_name")
    private String targetName;

    @JsonProperty(value = "is_open")
    private boolean isOpen;

    @JsonProperty(value = "content")
    private String content;

    @JsonProperty(value = "excerpt_note_id")
    private String excerptNoteId;

    @JsonProperty(value = "context_id")
    private String contextId;

    /**
     * Every field starts null or false until the setters fill it.
     */
    public NoteForCreate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    
    public String getBizParam() {
        return bizParam;
    }

    
    public String getBizUrl() {
        return bizUrl;
    }

    
    public String getBizView() {
        return bizView;
    }

    
    public String getContent() {
        return content;
    }

    
    public String getContextId() {
        return contextId;
    }

    
    public String getExcerptNoteId() {
        return excerptNoteId;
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

    
    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    
    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    
    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    
    public void setContent(String content) {
        this.content = content;
    }

    
    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    
    public void setExcerptNoteId(String excerptNoteId) {
        this.excerptNoteId = excerptNoteId;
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
