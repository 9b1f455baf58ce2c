/*
 * Describes one group of files of a document: a kind string, a folder path, the names of the files
 * in that folder and a size. It can be built empty and filled by setters, or built whole by the
 * four-argument constructor.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * One file kind of a document (pdf, image, image group) and where its files are.
 */
public class DocumentFileItem implements Serializable {
    private String mType;
    private String mFilePath;
    /**
     * VideoDocumentProvider puts the host and mFilePath into the document address and uses each of
     * these names as one page.
     */
    private List<String> mFileNames;
    private long mFileSize;

    public DocumentFileItem() {
    }

    public DocumentFileItem(String type, String filePath, List<String> fileNames, long fileSize) {
        this.mType = type;
        this.mFilePath = filePath;
        this.mFileNames = fileNames;
        this.mFileSize = fileSize;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public List<String> getFileNames() {
        return mFileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.mFileNames = fileNames;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }
}
