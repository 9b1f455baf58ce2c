/*
 * A serializable description of one course resource, made of catalog, position, timing, size,
 * titles, status, type and identifiers, plus an ExtendData holder. Jackson maps the properties
 * through the accessors, so JSON names follow the getter and setter names (catalogId, uuid) rather
 * than the m-prefixed field names. @JsonIgnore keeps exData out of that mapping. Every field is
 * mutable and none is validated.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class PlatformResource implements Serializable {

    private String mCatalogId;
    private long mDuration;
    private long mFileSize;
    private int mIndex;
    /**
     * The unit depends on the type; the ResourceType comments give seconds for the mcourse and
     * mvideo kinds.
     */
    private long mLocation;
    /**
     * A raw int kept next to the enum in mType; nothing here derives one from the other.
     */
    private int mOriginalType;
    private String mParentTitle;
    private String mResourceId;
    private ResourceStatus mStatus;
    private String mSubTitle;
    private String mTitle;
    /**
     * Null until it is set; together with mUuid it is the key used to look up the download task.
     */
    private ResourceType mType;
    private String mUuid;

    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public String getCatalogId() {
        return mCatalogId;
    }

    public long getDuration() {
        return mDuration;
    }

    public ExtendData getExData() {
        return exData;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public int getIndex() {
        return mIndex;
    }

    public long getLocation() {
        return mLocation;
    }

    public int getOriginalType() {
        return mOriginalType;
    }

    public String getParentTitle() {
        return mParentTitle;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public ResourceStatus getStatus() {
        return mStatus;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public ResourceType getType() {
        return mType;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setCatalogId(String catalogId) {
        this.mCatalogId = catalogId;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setExData(ExtendData exData) {
        // Replaces the default holder outright; passing null is accepted.
        this.exData = exData;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setLocation(long location) {
        this.mLocation = location;
    }

    public void setOriginalType(int originalType) {
        this.mOriginalType = originalType;
    }

    public void setParentTitle(String parentTitle) {
        this.mParentTitle = parentTitle;
    }

    public void setResourceId(String resourceId) {
        this.mResourceId = resourceId;
    }

    public void setStatus(ResourceStatus status) {
        this.mStatus = status;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(ResourceType type) {
        this.mType = type;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }
}
