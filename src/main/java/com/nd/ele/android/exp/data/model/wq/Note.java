/*
 * Carries one note record between JSON and the app. Every field is bound to a snake_case key with
 * @JsonProperty and has a public getter and setter, so an instance can be parsed from JSON and
 * also built or edited in code. The biz_url, biz_view and biz_param strings sit beside the note's
 * own content and are passed through untouched.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Note {
    @JsonProperty ("id")
    private String id;
    @JsonProperty ("content")
    private String content;
    @JsonProperty ("create_time")
    private String createTime;
    /**
     * excerptNoteId is just another string id; this class does not resolve it or check it against
     * id.
     */
    @JsonProperty ("excerpt_note_id")
    private String excerptNoteId ;
    @JsonProperty ("praise_count")
    private int praiseCount;
    /**
     * The value of JSON key target_id lives in the field tagetId and is reached through getTagetId
     * and setTagetId, so code must use those names.
     */
    @JsonProperty ("target_id")
    private String tagetId ;
    @JsonProperty ("target_name")
    private String targetName;
    /**
     * The field isOpen is read through isOpen() and written by setOpen(boolean), and it binds to
     * the JSON key is_open.
     */
    @JsonProperty ("is_open")
    private boolean isOpen;
    /**
     * projectId and userId are longs and default to 0 when their keys are missing, whereas the
     * String ids default to null.
     */
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("report_count")
    private int reportCount;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("biz_url")
    private String bizUrl;
    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("biz_param")
    private String bizParam;

    public String getBizParam (){
      return bizParam ;
    }

    public String getBizUrl (){
      return bizUrl ;
    }

    public String getBizView (){
      return bizView ;
    }

    public String getContent (){
      return content ;
    }

    public String getContextId (){
      return contextId ;
    }

    public String getCreateTime (){
      return createTime ;
    }

    public String getExcerptNoteId (){
      return excerptNoteId ;
    }

    public String getId (){
      return id ;
    }

    public int getPraiseCount (){
      return praiseCount ;
    }

    public long getProjectId (){
      return projectId ;
    }

    public int getReportCount (){
      return reportCount ;
    }

    public String getTagetId (){
      return tagetId ;
    }

    public String getTargetName (){
      return targetName ;
    }

    public String getUpdateTime (){
      return updateTime ;
    }

    public long getUserId (){
      return userId ;
    }

    public boolean isOpen (){
      return isOpen ;
    }

    public void setBizParam (String bizParam){
      this.bizParam = bizParam ;
    }

    public void setBizUrl (String bizUrl){
      this.bizUrl = bizUrl ;
    }

    public void setBizView (String bizView){
      this.bizView = bizView ;
    }

    public void setContent (String content){
      this.content = content ;
    }

    public void setContextId (String contextId){
      this.contextId = contextId ;
    }

    public void setCreateTime (String createTime){
      this.createTime = createTime ;
    }

    public void setExcerptNoteId (String excerptNoteId){
      this.excerptNoteId = excerptNoteId ;
    }

    public void setId (String id){
      this.id = id ;
    }

    /**
     * No "this." is needed because the parameter is named open, so it does not shadow the field
     * isOpen.
     */
    public void setOpen (boolean open){
      isOpen = open ;
    }

    public void setPraiseCount (int praiseCount){
      this.praiseCount = praiseCount ;
    }

    public void setProjectId (long projectId){
      this.projectId = projectId ;
    }

    public void setReportCount (int reportCount){
      this.reportCount = reportCount ;
    }

    public void setTagetId (String tagetId){
      this.tagetId = tagetId ;
    }

    public void setTargetName (String targetName){
      this.targetName = targetName ;
    }

    public void setUpdateTime (String updateTime){
      this.updateTime = updateTime ;
    }

    public void setUserId (long userId){
      this.userId = userId ;
    }
}
