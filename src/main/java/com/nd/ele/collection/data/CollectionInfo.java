/*
 * Jackson data model for one collected item as it arrives in JSON. The top-level fields hold ids,
 * type, source, title, tags and timestamps. Three static nested classes mirror the nested JSON
 * objects: Content for the item's payload, DisplayUser for the user shown with it, and OrgExinfo,
 * nested inside DisplayUser, for that user's organisation details. Every class is a mutable bean
 * with a no-argument constructor and a getter and setter per field. Jackson fills the fields by
 * their @JsonProperty keys, and any key absent from the input leaves the field at its Java
 * default.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CollectionInfo {

    /**
     * Nested payload object. It stays null when the JSON carries no "content" key, so callers must
     * null-check before reading its fields.
     */
    @JsonProperty("content")
    private Content content;

    @JsonProperty("content_type")
    private String contentType;

    /**
     * The key here is camelCase "createTime", unlike the snake_case "update_time" below. The JSON
     * must use that exact spelling or the field stays null.
     */
    @JsonProperty("createTime")
    private String createTime;

    @JsonProperty("display_user")
    private DisplayUser displayUser;

    /**
     * Primitive long, so a missing or null "fav_id" reads as 0 rather than null. A 0 cannot be
     * told apart from an actual id of 0.
     */
    @JsonProperty("fav_id")
    private long favId;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("source")
    private String source;

    @JsonProperty("source_id")
    private String sourceId;

    /**
     * Null when "tags" is absent and an empty list when the JSON has "tags": [], so the two cases
     * remain distinguishable.
     */
    @JsonProperty("tags")
    private List<String> tags;

    @JsonProperty("title")
    private String title;

    /**
     * Kept as the raw string from the JSON. No parsing or format check happens in this class, so
     * any format the server sends passes through unchanged.
     */
    @JsonProperty("update_time")
    private String updateTime;


    public CollectionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
     * Returns the stored list reference itself, so changes a caller makes to it also change this
     * object's tags.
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
     * Static so Jackson can instantiate it directly. It binds the "display_user" object of the
     * item.
     */
    public static class DisplayUser{
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("display_name")
        private String displayName;
        /**
         * This user-level "icon" is separate from the item's own top-level icon field. Each is
         * bound only to its own key.
         */
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("nick_name")
        private String nickName;
        /**
         * Nothing in this class derives nickNameFull or nickNameShort from nickName. Each of the
         * three variants is filled only from its own key and may be null independently.
         */
        @JsonProperty("nick_name_full")
        private String nickNameFull;
        @JsonProperty("nick_name_short")
        private String nickNameShort;
        /**
         * Nested organisation details. It stays null when "org_exinfo" is missing.
         */
        @JsonProperty("org_exinfo")
        private OrgExinfo orgExinfo;
        /**
         * Primitive long, so an absent "user_id" gives 0.
         */
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("user_name")
        private String userName;

        public DisplayUser(){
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
         * Static nested two levels deep. It binds the "org_exinfo" object inside "display_user".
         */
        public static class OrgExinfo{
            /**
             * Both nodeId and orgId are primitive longs, so a missing "node_id" or "org_id" reads
             * as 0.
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
            @JsonProperty("real_name")
            private String realName;
            /**
             * As with the nick names, the full and short real-name variants are independent
             * strings. None is computed from realName here.
             */
            @JsonProperty("real_name_full")
            private String realNameFull;
            @JsonProperty("real_name_short")
            private String realNameShort;

            public OrgExinfo(){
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

    /**
     * Payload of the item. Its web link is bound to the key "link_web", whereas CollectionBody
     * uses "web_link", so the two classes are not interchangeable for the same JSON.
     */
    public static class Content{
        @JsonProperty("image")
        private String image;
        @JsonProperty("link")
        private String link;
        @JsonProperty("link_web")
        private String linkWeb;
        @JsonProperty("text")
        private String text;
        @JsonProperty("title")
        private String title;

        public Content(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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

}
