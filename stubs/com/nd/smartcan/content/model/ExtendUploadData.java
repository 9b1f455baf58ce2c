/* Stand-in for ExtendUploadData of the content-service SDK (not served): only the members the app calls. */
package com.nd.smartcan.content.model;

/** Extra settings of an upload: the path the file is stored under and how long it is kept. */
public class ExtendUploadData {
    private int expireDays;
    private String filePath;

    public int getExpireDays() { return expireDays; }

    public void setExpireDays(int expireDays) { this.expireDays = expireDays; }

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }
}
