/*
 * Stand-in for the maker's document reader library (not served by any registry): a document to read: a PDF file or a list of
 * page images, with the page to start at.
 */
package com.nd.sdp.ele.android.reader.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Document implements Serializable {
    public enum Type {
        PDF, IMAGE
    }

    private final String mTitle;
    private final List<Page> mPageList = new ArrayList<Page>();
    private String mId;
    private Type mDocType;
    private String mDocUri;
    private int mCurPage;

    public Document(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Type getDocType() {
        return mDocType;
    }

    public void setDocType(Type docType) {
        mDocType = docType;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public void setDocUri(String docUri) {
        mDocUri = docUri;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public void addPage(Page page) {
        mPageList.add(page);
    }

    public List<Page> getPageList() {
        return mPageList;
    }
}
