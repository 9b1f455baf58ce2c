/*
 * Adds to the shared title, icon and source fields what an audio collection needs: the audio path,
 * file name, MIME type, file size and duration, all as plain get/set pairs with no checks.
 */
package com.nd.ele.collection.data;

/**
 * A recording collected from a path: md5://, file:// or dentryid://.
 */
public class AudioCollection extends BaseCollection {

    /**
     * The path is stored exactly as given; nothing here checks its scheme.
     */
    private String audioPath;

    private String fileName;

    private String mime;

    private long fileSize;

    /**
     * Stays 0 until set.
     */
    private long dura;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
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
}
