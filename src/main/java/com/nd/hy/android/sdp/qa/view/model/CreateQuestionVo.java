/*
 * Collects the fields of a new question, each bound by @JsonProperty to a snake_case JSON key such
 * as user_id, custom_type or target_name. There is only a no-argument constructor and plain
 * setters, so a caller fills it one field at a time. Nothing is checked: unset strings stay null
 * and userID stays 0.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CreateQuestionVo
        implements Serializable{

    /**
     * 问题创建人
     */
    @JsonProperty("user_id")
    private long userID;
    /**
     *  问题主要内容
     */
    @JsonProperty("content")
    private String content;
    /**
     * 问题标题
     */
    @JsonProperty("title")
    private String title;
    /**
     *  客户端标识
     */
    @JsonProperty("custom_id")
    private String customId;
    /**
     * 客户端类型
     */
    @JsonProperty("custom_type")
    private String customType;
    /**
     *  扩展信息字段
     */
    @JsonProperty("context_id")
    private String contextId;
    /**
     *  达人说块识别
     */
    @JsonProperty("target_id")
    private String targetId;
	/**
	 * 目标名称，达人说块名称
	 */
	@JsonProperty("target_name")
	private String targetName;

	/**
	 * Jackson needs a public no-argument constructor to create the object before it sets the
	 * annotated fields, so this constructor must stay even though it sets no field.
	 */
	public CreateQuestionVo(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public String getContent() {
        return content;
    }

    public String getContextId() {
        return contextId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A long cannot be null, so a missing user_id reads back as 0 rather than as absent.
     */
    public long getUserID() {
        return userID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }
}
