/*
 * Holds a course document as Jackson reads it from JSON. Each annotated private field takes the
 * value of its snake_case key, and keys the class does not know are skipped instead of failing the
 * parse. The hosts and the per-kind file entries arrive as separate lists and stay separate;
 * nothing here joins a host with a path or file name.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A document of a course: its files on its hosts, play format ("threescreen", "imagegroup" or a file) and reading rules.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseDoc implements Serializable {
    @JsonProperty("title")
    private String title;

    /**
     * A missing page_count leaves 0, and a missing int or boolean key below leaves 0 or false, so
     * after the parse an absent key can't be told from a real zero.
     */
    @JsonProperty("page_count")
    private int pageCount;

    /**
     * Read as a plain string with no check against known formats, so any value the service sends
     * is kept as is.
     */
    @JsonProperty("play_format")
    private String playFormat;

    @JsonProperty("hosts")
    private List<String> hosts;

    /**
     * skippable and skippablePos are separate keys; nothing here requires skippablePos to be set
     * when skippable is true, or to lie within pageCount.
     */
    @JsonProperty("skippable")
    private boolean skippable;

    @JsonProperty("skippable_pos")
    private int skippablePos;

    @JsonProperty("page_require_time")
    private int pageRequireTime;

    @JsonProperty("real_time")
    private boolean realTime;

    /**
     * Null when the key is missing, so callers must check before iterating.
     */
    @JsonProperty("files")
    private List<FilesEntity> files;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public void setPlayFormat(String playFormat) {
        this.playFormat = playFormat;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public boolean getSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public int getSkippablePos() {
        return skippablePos;
    }

    public void setSkippablePos(int skippablePos) {
        this.skippablePos = skippablePos;
    }

    public int getPageRequireTime() {
        return pageRequireTime;
    }

    public void setPageRequireTime(int pageRequireTime) {
        this.pageRequireTime = pageRequireTime;
    }

    public boolean getRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
    }

    /**
     * A file kind of the document (pdf, image, imagegroup) and its files.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FilesEntity implements Serializable {
        /**
         * A nested class of its own, apart from CourseDocTwoScreen.FilesEntity though it reads the
         * same four keys; changing one leaves the other untouched.
         */
        @JsonProperty("type")
        private String type;

        @JsonProperty("path")
        private String path;

        @JsonProperty("file_names")
        private List<String> fileNames;

        /**
         * A long, so sizes past the int range parse without overflow; a missing key gives 0.
         */
        @JsonProperty("file_size")
        private long fileSize;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public List<String> getFileNames() {
            return fileNames;
        }

        public void setFileNames(List<String> fileNames) {
            this.fileNames = fileNames;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }
    }
}
