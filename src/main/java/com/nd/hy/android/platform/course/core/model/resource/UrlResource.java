/*
 * Holds a web page resource as four strings; the url WebViewActivity gets one from the platform
 * and loads only its address into the web view.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;

/**
 * A web page resource.
 */
public class UrlResource implements Serializable {
    private String mUrlId;
    private String mAlias;
    private String mRemark;
    /**
     * Loaded as given by that page; nothing here checks or completes it.
     */
    private String mUrl;

    public String getUrlId() {
        return mUrlId;
    }

    public void setUrlId(String urlId) {
        this.mUrlId = urlId;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        this.mAlias = alias;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        this.mRemark = remark;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
