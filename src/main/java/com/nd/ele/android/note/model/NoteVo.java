/*
 * A serializable note record bound to JSON through Jackson, with each field tied to its snake_case
 * key by @JsonProperty so the Java names can differ from the wire names. It carries the note text,
 * its target and project ids, create and update times kept as raw strings, public counters, and
 * three has_ flags. Accessors are plain pass-throughs except getContent, which replaces a null
 * body with an empty string. Java serialization is available because the class implements
 * Serializable.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NoteVo implements Serializable {

    //biz model data
    @JsonProperty(value = "biz_data")
    private String bizData;

    //biz view url
    @JsonProperty(value = "biz_view")
    private String bizView;

    //data
    @JsonProperty(value = "content")
    private String content = "";

    //create time
    @JsonProperty(value = "create_time")
    private String createTime;

    /**
     * Nullable string id; nothing in this class relates it to id.
     */
    @JsonProperty(value = "excerpt_note_id")
    private String excerptNoteId;

    @JsonProperty(value = "id")
    private String id;

    /**
     * The accessors for this flag are getOpen and setOpen rather than isOpen, and the field
     * annotation alone fixes the JSON key is_open.
     */
    @JsonProperty(value = "is_open")
    private boolean isOpen;

    /**
     * Primitive counters read 0 when their keys are absent, so a missing value cannot be told
     * apart from a real zero.
     */
    @JsonProperty(value = "praise_count")
    private int praiseCount;

    @JsonProperty(value = "project_id")
    private long projectId;

    @JsonProperty(value = "report_count")
    private int reportCount;

    @JsonProperty(value = "target_id")
    private String targetId;

    @JsonProperty(value = "target_name")
    private String targetName;

    @JsonProperty(value = "update_time")
    private String updateTime;

    /**
     * A long like projectId, and the same type as UcUserDisplayFacade.getUserId.
     */
    @JsonProperty(value = "user_id")
    private long userId;

    /**
     * The annotation binds has_excerpted to iExcerpted; the other two has_ keys map the same way,
     * so renaming these fields or their getiX accessors leaves the wire names unchanged.
     */
    @JsonProperty(value = "has_excerpted")
    private boolean iExcerpted;

    @JsonProperty(value = "has_praised")
    private boolean iPraised;

    @JsonProperty(value = "has_reported")
    private boolean iReported;

    public String getBizData() {
        return bizData;
    }

    public String getBizView() {
        return bizView;
    }

    /**
     * Writes an empty string into the field the first time it finds null, so after this call the
     * stored value is never null. For example, after setContent(null), getContent() returns an
     * empty string and keeps returning it.
     */
    public String getContent() {
        if (content == null) {
            content = "";
        }

        return content;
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

    public boolean getiExcerpted() {
        return iExcerpted;
    }

    public boolean getiPraised() {
        return iPraised;
    }

    public boolean getiReported() {
        return iReported;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    /**
     * Accepts null without complaint; getContent is what turns null into an empty string.
     */
    public void setContent(String content) {
        this.content = content;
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

    public void setiExcerpted(boolean iExcerpted) {
        this.iExcerpted = iExcerpted;
    }

    public void setiPraised(boolean iPraised) {
        this.iPraised = iPraised;
    }

    public void setiReported(boolean iReported) {
        this.iReported = iReported;
    }
}
