/*
 * Serves both as a Jackson JSON bean and as an ORMLite row. Every field carries a JsonProperty and
 * a DatabaseField with the same snake_case name, so a renamed key must change in both annotations.
 * Plain values map to ordinary columns, while the visibility, geography and root objects are each
 * kept whole in one serialized column. Each field is only read and written through its getter and
 * setter, with no checks or derived values.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.vote.VoteInfo;
import java.io.Serializable;
import java.util.Date;

/**
 * A microblog as the service gives it; a forward holds the forwarded one as its root.
 */
public class MicroblogInfo extends MicroblogBaseType {

    /**
     * Changing this number makes Java serialization reject bytes written under the old one,
     * including root objects already stored in the root column.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The String id and the long mid are separate values; nothing here derives one from the other.
     */
    @DatabaseField(columnName = "id")
    @JsonProperty("id")
    private String id;
    @DatabaseField(columnName = "mid")
    @JsonProperty("mid")
    private long mid;
    /**
     * uid is a long, as in MicroblogFoldInfo and the current uid of MicroblogConfigManager.
     */
    @DatabaseField(columnName = "uid")
    @JsonProperty("uid")
    private long uid;
    @DatabaseField(columnName = "content")
    @JsonProperty("content")
    private String content;
    @DatabaseField(columnName = "article")
    @JsonProperty("article")
    private String article;
    /**
     * This defaults to false when the JSON lacks the key.
     */
    @DatabaseField(columnName = "truncated")
    @JsonProperty("truncated")
    private boolean truncated;
    @DatabaseField(columnName = "category")
    @JsonProperty("category")
    private String category;
    /**
     * The Java name image differs from the key and column image_list. It holds one String, the
     * same type MicroBlogCipher uses for image_list.
     */
    @DatabaseField(columnName = "image_list")
    @JsonProperty("image_list")
    private String image;
    /**
     * Likewise, videoId is bound to vcr_id, which MicroBlogCipher names vcrId.
     */
    @DatabaseField(columnName = "vcr_id")
    @JsonProperty("vcr_id")
    private String videoId;
    @DatabaseField(columnName = "audio_id")
    @JsonProperty("audio_id")
    private String audioId;
    /**
     * Only the id is held, as a String.
     */
    @DatabaseField(columnName = "vote_id")
    @JsonProperty("vote_id")
    private String voteId;
    @DatabaseField(columnName = "addition")
    @JsonProperty("addition")
    private String addition;
    @DatabaseField(columnName = "source")
    @JsonProperty("source")
    private String source;
    /**
     * The cipher is held as a raw String, not as a MicroBlogCipher object, and nothing here turns
     * it into one.
     */
    @DatabaseField(columnName = "cipher")
    @JsonProperty("cipher")
    private String microBlogCipher;
    /**
     * Jackson and ORMLite each convert this Date with their own default or configured handling; no
     * format is pinned here.
     */
    @DatabaseField(columnName = "created_at")
    @JsonProperty("created_at")
    private Date createdAt;
    @DatabaseField(columnName = "status")
    @JsonProperty("status")
    private int status;
    /**
     * root_status is an int of its own, read separately from the status field of the root object.
     */
    @DatabaseField(columnName = "root_status")
    @JsonProperty("root_status")
    private int rootStatus;
    @DatabaseField(columnName = "publish_type")
    @JsonProperty("publish_type")
    private int publishType;
    /**
     * This uses the same key as the count in MicroblogGlanceInfo; this copy changes only through
     * its setter.
     */
    @DatabaseField(columnName = "glance_num")
    @JsonProperty("glance_num")
    private int glanceNum;
    @DatabaseField(columnName = "retweet_num")
    @JsonProperty("retweet_num")
    private int retweetNum;
    /**
     * The four scope fields are independent Strings, and none is parsed or checked here.
     */
    @DatabaseField(columnName = "scope_type")
    @JsonProperty("scope_type")
    private String scopeType;
    @DatabaseField(columnName = "scope_id")
    @JsonProperty("scope_id")
    private String scopeId;
    @DatabaseField(columnName = "scope_name")
    @JsonProperty("scope_name")
    private String scopeName;
    @DatabaseField(columnName = "scope_extend")
    @JsonProperty("scope_extend")
    private String scopeExtend;
    /**
     * visibility is a plain String column, distinct from the structured visibility_info below.
     */
    @DatabaseField(columnName = "visibility")
    @JsonProperty("visibility")
    private String visibility;
    @DatabaseField(columnName = "org_id")
    @JsonProperty("org_id")
    private String orgId;
    /**
     * DataType.SERIALIZABLE makes ORMLite store the whole object in one column through Java
     * serialization. MicroblogVisibility must therefore be Serializable, and its fields cannot be
     * queried as columns.
     */
    @DatabaseField(columnName = "visibility_info", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    @JsonProperty("visibility_info")
    private MicroblogVisibility microblogVisibility;
    /**
     * This is stored the same way as visibility_info, so the same Serializable rule holds for
     * MicroblogGeographyInfo.
     */
    @DatabaseField(columnName = "geo", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    @JsonProperty("geo")
    private MicroblogGeographyInfo geo;
    /**
     * The root is itself a MicroblogInfo stored serialized in one column. Its own root, if any, is
     * written inside the same bytes, so a deep chain of forwards grows this one value.
     */
    @DatabaseField(columnName = "root", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    @JsonProperty("root")
    private MicroblogInfo microblogRoot;
    /**
     * This is kept apart from the root object. Nothing here keeps root_id equal to the root's id,
     * so either may be set without the other.
     */
    @DatabaseField(columnName = "root_id")
    @JsonProperty("root_id")
    private String rootId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMicroBlogCipher() {
        return microBlogCipher;
    }

    public void setMicroBlogCipher(String microBlogCipher) {
        this.microBlogCipher = microBlogCipher;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRootStatus() {
        return rootStatus;
    }

    public void setRootStatus(int rootStatus) {
        this.rootStatus = rootStatus;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public int getGlanceNum() {
        return glanceNum;
    }

    public void setGlanceNum(int glanceNum) {
        this.glanceNum = glanceNum;
    }

    public int getRetweetNum() {
        return retweetNum;
    }

    public void setRetweetNum(int retweetNum) {
        this.retweetNum = retweetNum;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public String getScopeExtend() {
        return scopeExtend;
    }

    public void setScopeExtend(String scopeExtend) {
        this.scopeExtend = scopeExtend;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public MicroblogVisibility getMicroblogVisibility() {
        return microblogVisibility;
    }

    public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
        this.microblogVisibility = microblogVisibility;
    }

    public MicroblogGeographyInfo getGeo() {
        return geo;
    }

    public void setGeo(MicroblogGeographyInfo geo) {
        this.geo = geo;
    }

    public MicroblogInfo getMicroblogRoot() {
        return microblogRoot;
    }

    public void setMicroblogRoot(MicroblogInfo microblogRoot) {
        this.microblogRoot = microblogRoot;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

}
