/* Stand-in for the maker's content-service SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.content.model;

/** Extra settings of an upload: where the file goes and how long it is kept (0 = always). */
public class ExtendUploadData {
    private int mExpireDays;
    private String mFilePath;

    public void setExpireDays(int days) { mExpireDays = days; }

    public int getExpireDays() { return mExpireDays; }

    public void setFilePath(String path) { mFilePath = path; }

    public String getFilePath() { return mFilePath; }
}
