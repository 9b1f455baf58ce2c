/*
 * Holds a user's profile as Jackson reads it from JSON, with an optional OrgExinfoBean of
 * organisation details, and derives one display name from them. getUcName takes the first
 * non-empty of the display name and the organisation's real name and otherwise prints the numeric
 * user id. The other methods are plain accessors. The nested bean is a static class so Jackson can
 * build it from the org_exinfo object, and both types are Serializable, which the Serializable
 * models that embed a UcUserInfo rely on.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The user profile as sent. createTime stays a raw String, not a Date as in the other models.
 */
public class UcUserInfo
        implements Serializable {

    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("nick_name_full")
    private String nickNameFull;
    @JsonProperty("nick_name_short")
    private String nickNameShort;
    @JsonProperty("create_time")
    private String createTime;

	/**
	 * 可能提供显示名
	 */
	@JsonProperty("display_name")
	private String displayName;

	@JsonProperty("icon")
	private String icon;

    /**
     * Null when the JSON has no org_exinfo object; getUcName checks for that before it reads the
     * real name.
     */
    @JsonProperty("org_exinfo")
    private OrgExinfoBean orgExinfo;

	public UcUserInfo(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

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

    public OrgExinfoBean getOrgExinfo() {
        return orgExinfo;
    }

	/**
	 * 始终返回一个非空的串，优先展示displayName,然后是realName,最后是userId
	 */
	public String getUcName() {
		// TextUtils.isEmpty counts both null and an empty string as empty, but a name made only of
		// spaces is not empty and is returned unchanged.
		if (!TextUtils.isEmpty(getDisplayName())) {
			return getDisplayName();
		} else if (getOrgExinfo() != null && !TextUtils.isEmpty(getOrgExinfo().getRealName())) {
			// Reached only when the display name is empty, orgExinfo is non-null and its real name
			// is not empty; the null test before && means a missing orgExinfo falls through to the
			// user id without a NullPointerException. Example: display name null and real name
			// "abc" give "abc".
			return getOrgExinfo().getRealName();
		} else {
			// This is the last resort, and a number always prints at least one digit, so the result
			// is never null or empty. For example, with no displayName, an empty realName and
			// userId 0, the result is "0".
			return String.valueOf(getUserId());
		}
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

    public void setOrgExinfo(OrgExinfoBean orgExinfo) {
        this.orgExinfo = orgExinfo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Static nested, so Jackson can create it from the org_exinfo object without an enclosing
     * UcUserInfo.
     */
    public static class OrgExinfoBean
            implements Serializable {

        /**
         * A missing node_id or org_id leaves 0, since long fields cannot hold null.
         */
        @JsonProperty("node_id")
        private long nodeId;
        @JsonProperty("node_name")
        private String nodeName;
        @JsonProperty("org_id")
        private long orgId;
        @JsonProperty("org_name")
        private String orgName;
        @JsonProperty("org_user_code")
        private String orgUserCode;
        /**
         * getUcName reads this field only; realNameFull and realNameShort are stored but not used
         * by it.
         */
        @JsonProperty("real_name")
        private String realName;
        @JsonProperty("real_name_full")
        private String realNameFull;
        @JsonProperty("real_name_short")
        private String realNameShort;

        /**
         * Jackson needs this public no-argument constructor to build the bean.
         */
        public OrgExinfoBean(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getNodeId() {
            return nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public long getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgUserCode() {
            return orgUserCode;
        }

        public String getRealName() {
            return realName;
        }

        public String getRealNameFull() {
            return realNameFull;
        }

        public String getRealNameShort() {
            return realNameShort;
        }

        public void setNodeId(long nodeId) {
            this.nodeId = nodeId;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public void setOrgId(long orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOrgUserCode(String orgUserCode) {
            this.orgUserCode = orgUserCode;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRealNameFull(String realNameFull) {
            this.realNameFull = realNameFull;
        }

        public void setRealNameShort(String realNameShort) {
            this.realNameShort = realNameShort;
        }
    }
}
