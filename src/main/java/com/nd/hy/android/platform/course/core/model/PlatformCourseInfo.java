/*
 * Plain holder of a course's display data, filled through setters and read through getters, with
 * one extra-data object that JSON mapping skips.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * A course as the study page shows it: its id, title, cover and whether it is one resource only.
 */
public class PlatformCourseInfo implements Serializable {
    /**
     * Kept out of JSON mapping by the annotation here and on its getter; created per instance with
     * no setter, so callers change its contents rather than replace it.
     */
    @JsonIgnore
    private ExtendData mExData = new ExtendData();

    private String mCourseId;
    private String mTitle;
    private String mImageUrl;
    /**
     * False on a new instance until set.
     */
    private boolean mSingleResource;

    public String getCourseId() {
        return mCourseId;
    }

    public void setCourseId(String courseId) {
        this.mCourseId = courseId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public boolean isSingleResource() {
        return mSingleResource;
    }

    public void setSingleResource(boolean singleResource) {
        this.mSingleResource = singleResource;
    }

    @JsonIgnore
    public ExtendData getExData() {
        return mExData;
    }
}
