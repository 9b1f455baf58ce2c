/*
 * Holds one node of a catalogue tree: each node keeps its own resources and its child nodes, so a
 * whole catalogue is reached by walking getChildren from the top node down. Plain getters and
 * setters carry the fields that Jackson maps, and only the extra data is kept out of JSON.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a course's catalogue: its resources and its sub-chapters.
 */
public class PlatformCatalog implements Serializable {
    /**
     * Ignored by Jackson on both the field and its getter, so it is never read from or written to
     * JSON; each instance starts with its own empty ExtendData and, having no setter, keeps it.
     */
    @JsonIgnore
    private ExtendData mExtData = new ExtendData();

    private String mCatalogId;
    private String mTitle;
    private int mLevel;
    private int mIndex;
    /**
     * Null on a new instance until a setter fills it, as is mChildren, so callers check before
     * iterating.
     */
    private List<PlatformResource> mResources;
    private List<PlatformCatalog> mChildren;

    public String getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(String catalogId) {
        this.mCatalogId = catalogId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public List<PlatformResource> getResources() {
        return mResources;
    }

    public void setResources(List<PlatformResource> resources) {
        this.mResources = resources;
    }

    public List<PlatformCatalog> getChildren() {
        return mChildren;
    }

    public void setChildren(List<PlatformCatalog> children) {
        this.mChildren = children;
    }

    @JsonIgnore
    public ExtendData getExtData() {
        return mExtData;
    }
}
