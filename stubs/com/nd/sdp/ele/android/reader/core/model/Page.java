/*
 * Stand-in for the maker's document reader library (not served by any registry): a page of a document: its number and
 * where its image is (relative to the document's address, or a file).
 */
package com.nd.sdp.ele.android.reader.core.model;

import java.io.Serializable;

public class Page implements Serializable {
    private int mNumber;
    private String mPageUrl;

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }
}
