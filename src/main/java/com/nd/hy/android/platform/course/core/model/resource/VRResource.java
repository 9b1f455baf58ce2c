/*
 * Holds a virtual reality resource's id, title, source file name and address list, with no logic
 * beyond getters and setters.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * A virtual reality resource and its addresses.
 */
public class VRResource implements Serializable {
    private String mVRId;
    private String mTitle;
    private String mSourceFileName;
    /**
     * Null until set; nothing here chooses among several addresses.
     */
    private List<String> mUrls;

    public String getVRId() {
        return mVRId;
    }

    public void setVRId(String VRId) {
        this.mVRId = VRId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSourceFileName() {
        return mSourceFileName;
    }

    public void setSourceFileName(String sourceFileName) {
        this.mSourceFileName = sourceFileName;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    public void setUrls(List<String> urls) {
        this.mUrls = urls;
    }
}
