/*
 * Note record as the server returns it. Jackson maps snake_case JSON keys onto the fields through
 * @JsonProperty, and the getters and setters only read and write them. NoteItemViewModel.mergeData
 * copies most of these fields into a NoteVo for display.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Note {
    /**
     * Not copied by NoteItemViewModel.mergeData; neither is bizUrl.
     */
    @JsonProperty(value = "biz_param")
    private String bizParam;
    @JsonProperty(value = "biz_url")
    private String bizUrl;
    @JsonProperty(value = "content")
    private String content;
    /**
     * mergeData stores this in the view model's own mContextId, not in the NoteVo.
     */
    @JsonProperty(value = "context_id")
    private String contextId;
    /**
     * Kept as the raw JSON string. Once merged into a NoteVo, it is formatted through
     * CommonUtil.parseDate2; updateTime is handled the same way.
     */
    @JsonProperty(value = "create_time")
    private String createTime;
    /**
     * After merging, a non-empty value makes NoteItemViewModel.isMyNoteAndFromExcerpted true for
     * the owner.
     */
    @JsonProperty(value = "excerpt_note_id")
    private String excerptNoteId;
    @JsonProperty(value = "id")
    private String id;
    /**
     * Primitive, so a missing key leaves it false. It is read and written through getOpen/setOpen.
     */
    @JsonProperty(value = "is_open")
    private boolean isOpen;
    /**
     * Primitive int that defaults to 0. NoteItemViewModel shows any count above 99 as "99+".
     */
    @JsonProperty(value = "praise_count")
    private int praiseCount;
    @JsonProperty(value = "project_id")
    private long projectId;
    /**
     * After merging, a count of 4 or more flags the owner's note: 4 or 5 trips the check, 3 does
     * not.
     */
    @JsonProperty(value = "report_count")
    private int reportCount;
    @JsonProperty(value = "target_id")
    private String targetId;
    @JsonProperty(value = "target_name")
    private String targetName;
    @JsonProperty(value = "update_time")
    private String updateTime;
    /**
     * Primitive, so an absent key gives 0. Once this is merged into a NoteVo,
     * NoteItemViewModel.isMyNote treats 0 as belonging to the current non-guest user.
     */
    @JsonProperty(value = "user_id")
    private long userId;

    public Note() {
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

    
    public String getContent() {
        return content;
    }

    
    public String getContextId() {
        return contextId;
    }

    
    public String getCreateTime() {
        return createTime;
    }

    
    public String getExcerptNoteId() {
        return excerptNoteId;
    }

    
    public String getId() {
        return id;
    }

    
    public boolean getOpen() {
        return isOpen;
    }

    
    public int getPraiseCount() {
        return praiseCount;
    }

    
    public long getProjectId() {
        return projectId;
    }

    
    public int getReportCount() {
        return reportCount;
    }

    
    public String getTargetId() {
        return targetId;
    }

    
    public String getTargetName() {
        return targetName;
    }

    
    public String getUpdateTime() {
        return updateTime;
    }

    
    public long getUserId() {
        return userId;
    }

    
    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    
    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    
    public void setContent(String content) {
        this.content = content;
    }

    
    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    
    public void setExcerptNoteId(String excerptNoteId) {
        this.excerptNoteId = excerptNoteId;
    }

    
    public void setId(String id) {
        this.id = id;
    }

    
    public void setOpen(boolean open) {
        isOpen = open;
    }

    
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    
    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    
    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
