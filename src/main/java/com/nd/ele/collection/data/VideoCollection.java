/*
 * Adds to the shared title, icon and source fields what a video collection needs: the video path,
 * file name, MIME type, file size, duration, pixel width and height, and a Capture cover. All are
 * plain get/set pairs with no checks.
 */
package com.nd.ele.collection.data;

import com.nd.module_collections.sdk.bean.Capture;

/**
 * A video collected from a path (md5://, file:// or dentryid://) with its cover.
 */
public class VideoCollection extends BaseCollection {

    /**
     * The path is stored exactly as given; nothing here checks its scheme.
     */
    private String videoPath;

    private String fileName;

    private String mime;

    private long fileSize;

    /**
     * The duration, width and height stay 0 until they are set.
     */
    private long dura;

    private int width;

    private int height;

    /**
     * The cover is a Capture from the collections SDK, held by reference.
     */
    private Capture capture;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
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

    public long getDura() {
        return dura;
    }

    public void setDura(long dura) {
        this.dura = dura;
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

    public Capture getCapture() {
        return capture;
    }

    public void setCapture(Capture capture) {
        this.capture = capture;
    }
}
