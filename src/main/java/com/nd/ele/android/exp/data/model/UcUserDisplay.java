/*
 * Holds a user's display data as read from JSON: names in full and short forms, an icon, a
 * creation time, the numeric user id and an optional organisation block. The nested OrgExinfoBean
 * holds the organisation fields under the org_exinfo key, so a parsed user is a two-level object.
 * Both classes are Serializable and have getters only, so their values come from Jackson binding
 * of the annotated fields or from Java deserialization.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UcUserDisplay implements Serializable{

    @JsonProperty("create_time")
    private String        createTime     ;
    @JsonProperty("display_name")
    private String        displayName    ;
    @JsonProperty("icon")
    private String        icon           ;
    @JsonProperty("nick_name")
    private String        nickName       ;
    @JsonProperty("nick_name_full")
    private String        nickNameFull   ;
    @JsonProperty("nick_name_short")
    private String        nickNameShort  ;
    /**
     * Null when the JSON has no org_exinfo object, so callers must check for null before reading
     * any organisation field.
     */
    @JsonProperty("org_exinfo")
    private OrgExinfoBean orgExinfo      ;
    /**
     * A missing user_id reads as 0 rather than null, so this getter cannot show that the key was
     * absent.
     */
    @JsonProperty("user_id")
    private long          userId         ;
    @JsonProperty("user_name")
    private String        userName       ;

    public UcUserDisplay() {
        // Never runs; only keeps a reference to the hotfix Hack class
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

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Organisation block in which the ids are longs that read as 0 when absent, while names and
     * codes are Strings that read as null. The real name comes in plain, full and short forms,
     * mirroring the nick name fields of the outer class.
     */
    public static class OrgExinfoBean implements Serializable{
        @JsonProperty("node_id")
        private long   nodeId        ;
        @JsonProperty("node_name")
        private String nodeName      ;
        @JsonProperty("org_id")
        private long   orgId         ;
        @JsonProperty("org_name")
        private String orgName       ;
        @JsonProperty("org_user_code")
        private String orgUserCode   ;
        @JsonProperty("real_name")
        private String realName      ;
        @JsonProperty("real_name_full")
        private String realNameFull  ;
        @JsonProperty("real_name_short")
        private String realNameShort ;

        public OrgExinfoBean() {
            // Never runs; only keeps a reference to the hotfix Hack class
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
    }
}
