/*
 * Carries a document resource through plain getters and setters: its id and title, page count and
 * kind, the hosts its files sit on, its file groups and the reading rules (skipping, time per
 * page, real-time flag, show type). VideoDocumentProvider reads the title, the first host and the
 * first image file group from it to build the pages shown beside a video.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * A document resource: its files on the hosts, kind (0 a file, 1 a web page, 2 an image group) and reading rules.
 */
public class DocumentResource implements Serializable {
    private String mDocumentId;
    private String mTitle;
    private int mPageCount;
    private int mDocumentType;
    /**
     * VideoDocumentProvider uses only the first entry; a null or empty list makes that provider
     * report a "no pages" failure.
     */
    private List<String> mHosts;
    private boolean mSkippable;
    private int mSkippablePost;
    private int mPageRequireTime;
    private boolean mRealTime;
    private int mShowType;
    /**
     * VideoDocumentProvider scans this in order and takes the first group whose type is "image" or
     * "imagegroup", case ignored; later groups of those types are not used.
     */
    private List<DocumentFileItem> mFileItems;

    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String documentId) {
        this.mDocumentId = documentId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    public int getDocumentType() {
        return mDocumentType;
    }

    public void setDocumentType(int documentType) {
        this.mDocumentType = documentType;
    }

    public List<String> getHosts() {
        return mHosts;
    }

    public void setHosts(List<String> hosts) {
        this.mHosts = hosts;
    }

    public boolean isSkippable() {
        return mSkippable;
    }

    public void setSkippable(boolean skippable) {
        this.mSkippable = skippable;
    }

    public int getSkippablePost() {
        return mSkippablePost;
    }

    public void setSkippablePost(int skippablePost) {
        this.mSkippablePost = skippablePost;
    }

    public int getPageRequireTime() {
        return mPageRequireTime;
    }

    public void setPageRequireTime(int pageRequireTime) {
        this.mPageRequireTime = pageRequireTime;
    }

    public boolean isRealTime() {
        return mRealTime;
    }

    public void setRealTime(boolean realTime) {
        this.mRealTime = realTime;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        this.mShowType = showType;
    }

    public List<DocumentFileItem> getFileItems() {
        return mFileItems;
    }

    public void setFileItems(List<DocumentFileItem> fileItems) {
        this.mFileItems = fileItems;
    }
}
