/*
 * Adds to the shared title, icon and source fields what a file collection needs: the file path,
 * file name, MIME type and file size, all as plain get/set pairs with no checks.
 */
package com.nd.ele.collection.data;

/**
 * A file collected from a path: md5://, file:// or dentryid://.
 */
public class FileCollection extends BaseCollection {

    /**
     * The path is stored exactly as given; nothing here checks its scheme.
     */
    private String filePath;

    private String fileName;

    private String mime;

    private long fileSize;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
