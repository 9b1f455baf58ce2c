/*
 * Plain data holder for a panorama resource, set and read field by field with no logic of its own.
 * It has two groups of fields: descriptive data first, then the title, type and address list.
 * Nothing here ties one group to the other.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * A panorama (360 degree) photo (type 402) or video and its addresses.
 */
public class PanoramaResource implements Serializable {
    private String mId;
    private String mDescription;
    private String mLanguage;
    private String mPriview;
    /**
     * Kept as a long, so sizes beyond the int range fit.
     */
    private long mSize;
    /**
     * Both times are kept as the strings that were set; nothing here parses or checks them.
     */
    private String mCreateTime;
    private String mUpdateTime;

    private String mTitle;
    private int mType;
    /**
     * Null until set; it can hold several addresses and nothing here picks one of them.
     */
    private List<String> mUrls;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    public void setUrls(List<String> urls) {
        this.mUrls = urls;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public String getPriview() {
        return mPriview;
    }

    public void setPriview(String priview) {
        this.mPriview = priview;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.mUpdateTime = updateTime;
    }
}
