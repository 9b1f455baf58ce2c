/*
 * Jackson data model for one entry of CollectionList. The outer class holds the entry's metadata,
 * Content holds what is displayed, and DisplayUser, with its nested OrgExinfo, describes the user
 * shown with the entry. Each field's @JsonProperty gives its JSON key, and Jackson merges the
 * annotated field with its getter and setter into one property, so reading and writing use the
 * same key. The nested classes are static, so Jackson can create them without an outer instance.
 * Missing keys leave objects, lists and strings null and the long ids at 0.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CollectionInfo {

    /**
     * Filled from the nested content object; null when the key is absent.
     */
    @JsonProperty("content")
    private Content content;

    /**
     * Kept as a free string; this class checks no set of allowed values.
     */
    @JsonProperty("content_type")
    private String contentType;

    /**
     * This key is camelCase, while update_time and DisplayUser's create_time are snake_case. The
     * key must match the payload exactly, so respelling it like the others would leave this field
     * null.
     */
    @JsonProperty("createTime")
    private String createTime;

    @JsonProperty("display_user")
    private DisplayUser displayUser;

    /**
     * Primitive long, so a missing or null fav_id gives 0 rather than null, and that 0 cannot be
     * told apart from a real id of 0.
     */
    @JsonProperty("fav_id")
    private long favId;

    /**
     * Same key name as DisplayUser's icon, but a separate value at the entry level.
     */
    @JsonProperty("icon")
    private String icon;

    @JsonProperty("source")
    private String source;

    @JsonProperty("source_id")
    private String sourceId;

    /**
     * Null when the key is missing, and an empty list for [].
     */
    @JsonProperty("tags")
    private List<String> tags;

    @JsonProperty("title")
    private String title;

    /**
     * Timestamps stay raw text; nothing here parses or compares them.
     */
    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Returns the held Content reference, so changes made through it show up in this object.
     */
    public Content getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DisplayUser getDisplayUser() {
        return displayUser;
    }

    public long getFavId() {
        return favId;
    }

    public String getIcon() {
        return icon;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Returns the list instance held here, not a copy, so a caller's edits change this object's
     * tags.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisplayUser(DisplayUser displayUser) {
        this.displayUser = displayUser;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Stores the given reference as is; null is accepted and later returned by getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Static type for the content object; its title key is read separately from the outer title
     * field.
     */
    public static class Content {

        @JsonProperty("image")
        private String image;

        @JsonProperty("link")
        private String link;

        /**
         * link and link_web are two independent keys, each bound to its own field; neither is
         * derived from the other.
         */
        @JsonProperty("link_web")
        private String linkWeb;

        @JsonProperty("text")
        private String text;

        @JsonProperty("title")
        private String title;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getLinkWeb() {
            return linkWeb;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkWeb(String linkWeb) {
            this.linkWeb = linkWeb;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static type for the display_user object. Its timestamp key is create_time, unlike the outer
     * createTime.
     */
    public static class DisplayUser {

        @JsonProperty("create_time")
        private String createTime;

        @JsonProperty("display_name")
        private String displayName;

        @JsonProperty("icon")
        private String icon;

        /**
         * nick_name, nick_name_full and nick_name_short are three separate strings; nothing here
         * builds one from another.
         */
        @JsonProperty("nick_name")
        private String nickName;

        @JsonProperty("nick_name_full")
        private String nickNameFull;

        @JsonProperty("nick_name_short")
        private String nickNameShort;

        /**
         * Third nesting level, filled from display_user.org_exinfo; null when that key is absent.
         */
        @JsonProperty("org_exinfo")
        private OrgExinfo orgExinfo;

        /**
         * Primitive long, so a missing user_id reads back as 0.
         */
        @JsonProperty("user_id")
        private long userId;

        @JsonProperty("user_name")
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

        public OrgExinfo getOrgExinfo() {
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

        public void setOrgExinfo(OrgExinfo orgExinfo) {
            this.orgExinfo = orgExinfo;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Static type for org_exinfo. node_id and org_id are primitive longs that default to 0
         * when their keys are missing, while the name fields stay null.
         */
        public static class OrgExinfo {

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
             * real_name and its _full and _short forms are stored independently, like the nick
             * names above.
             */
            @JsonProperty("real_name")
            private String realName;

            @JsonProperty("real_name_full")
            private String realNameFull;

            @JsonProperty("real_name_short")
            private String realNameShort;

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
}
