/*
 * Adds to the shared title, icon and source fields what an image collection needs: the image path,
 * file name, MIME type, file size and pixel width and height, all as plain get/set pairs with no
 * checks.
 */
package com.nd.ele.collection.data;

/**
 * A picture collected from a path: md5://, file:// or dentryid://.
 */
public class ImageCollection extends BaseCollection {

    /**
     * The path is stored exactly as given; nothing here checks its scheme.
     */
    private String imagePath;

    private String fileName;

    private String mime;

    private long fileSize;

    /**
     * Width and height stay 0 until they are set.
     */
    private int width;

    private int height;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
