/*
 * Holds the document that plays beside a video, as Jackson reads it from JSON with unknown keys
 * skipped. Besides the hosts and per-kind file lists, it carries relations, which pair a page
 * number with a moment in the video. That list keeps the order of the JSON array; nothing here
 * sorts it or checks that its pages exist among the files.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The document shown beside a video, and when each page shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseDocTwoScreen implements Serializable {
    /**
     * uuid, title and showType are plain strings, null when their key is absent.
     */
    @JsonProperty("uuid")
    private String uuid;

    @JsonProperty("title")
    private String title;

    @JsonProperty("show_type")
    private String showType;

    @JsonProperty("hosts")
    private List<String> hosts;

    @JsonProperty("files")
    private List<FilesEntity> files;

    /**
     * Null means the key was missing, while an empty list means the service sent no relations;
     * callers that step through pages must handle both.
     */
    @JsonProperty("relations")
    private List<RelationsEntity> relations;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
    }

    public List<RelationsEntity> getRelations() {
        return relations;
    }

    public void setRelations(List<RelationsEntity> relations) {
        this.relations = relations;
    }

    /**
     * A file kind of the document and its files.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FilesEntity implements Serializable {
        /**
         * Reads the same type, path, file_names and file_size keys as CourseDoc.FilesEntity but is
         * a separate class, so an instance of one can't be passed where the other is expected.
         */
        @JsonProperty("type")
        private String type;

        @JsonProperty("path")
        private String path;

        @JsonProperty("file_names")
        private List<String> fileNames;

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

    /**
     * When (milliseconds into the video) a page shows.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RelationsEntity implements Serializable {
        /**
         * Both values are long and default to 0 when absent, so a relation with no page_number key
         * reads as page 0.
         */
        @JsonProperty("duration")
        private long duration;

        @JsonProperty("page_number")
        private long pageNumber;

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(long pageNumber) {
            this.pageNumber = pageNumber;
        }
    }
}
