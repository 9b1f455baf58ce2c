/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager.pojo;

/** One page of the viewer: the URL to show, a smaller preview of it, its size in bytes. */
public abstract class Info {
    String mUrl;
    String mPreviewUrl;
    long mSize;

    public String getUrl() { return mUrl; }

    public String getPreviewUrl() { return mPreviewUrl; }

    public long getSize() { return mSize; }
}
