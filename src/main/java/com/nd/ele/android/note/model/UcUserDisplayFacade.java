/*
 * A user's display record read from JSON: several name forms, an icon value, a creation time kept
 * as text, the numeric user id, and organisation details nested as a UcOrgExInfo under org_exinfo.
 * All members are plain accessors with no logic. The nested object is null whenever the JSON has
 * no org_exinfo, so callers must check it before reading organisation fields.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UcUserDisplayFacade {
    @JsonProperty(value = "create_time")
    private String createTime;

    /**
     * displayName, nickName and userName are independent fields, and no method here derives one
     * from another.
     */
    @JsonProperty(value = "display_name")
    private String displayName;

    @JsonProperty(value = "icon")
    private String icon;

    @JsonProperty(value = "nick_name")
    private String nickName;

    @JsonProperty(value = "nick_name_full")
    private String nickNameFull;

    @JsonProperty(value = "nick_name_short")
    private String nickNameShort;

    /**
     * Deserialized recursively into UcOrgExInfo by Jackson, following that class's own key
     * mappings.
     */
    @JsonProperty(value = "org_exinfo")
    private UcOrgExInfo orgExinfo;

    @JsonProperty(value = "user_id")
    private long userId;

    @JsonProperty(value = "user_name")
    private String userName;

    public String getCreateTime() {
        return createTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickNameFull() {
        return nickNameFull;
    }

    public String getNickNameShort() {
        return nickNameShort;
    }

    /**
     * Returns the held object itself, so changes made through the returned reference are visible
     * through this facade.
     */
    public UcOrgExInfo getOrgExinfo() {
        return orgExinfo;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickNameFull(String nickNameFull) {
        this.nickNameFull = nickNameFull;
    }

    public void setNickNameShort(String nickNameShort) {
        this.nickNameShort = nickNameShort;
    }

    public void setOrgExinfo(UcOrgExInfo orgExinfo) {
        this.orgExinfo = orgExinfo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
