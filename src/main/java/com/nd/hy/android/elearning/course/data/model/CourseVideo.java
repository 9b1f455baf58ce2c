/*
 * Carries one course video as the service's JSON gives it, with nested entries for its files,
 * their addresses and its subtitles. Jackson fills each annotated field by its key and skips
 * unknown keys, so extra keys in a reply do not stop it being read. A missing key leaves a number
 * at 0, a flag false, and a string or list null. Every value has a setter, so code can change the
 * position or any other value on the object it holds.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A video of a course: its files and their addresses (one a type and quality), subtitles, the document and exercises shown with it, and where the user stopped (seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVideo implements Serializable {
    @JsonProperty("title")
    private String title;

    @JsonProperty("duration")
    private long duration;

    @JsonProperty("type")
    private int type;

    /**
     * A reply without this key gives 0, so it cannot be told apart from a video stopped at its
     * very start.
     */
    @JsonProperty("current_pos")
    private long currentPos;

    /**
     * files and urls are two separate lists; within this class the only thing tying an entry of
     * one to an entry of the other is an equal type and quality pair.
     */
    @JsonProperty("files")
    private List<FilesEntity> files;

    @JsonProperty("urls")
    private List<UrlsEntity> urls;

    /**
     * Null when the key is absent, so check before looping; each entry marks for itself whether it
     * is the default.
     */
    @JsonProperty("subtitles")
    private List<SubtitlesEntity> subtitles;

    /**
     * Both linked ids are kept as the strings the service sends; either is null when its key is
     * missing.
     */
    @JsonProperty("link_document_id")
    private String linkDocumentId;

    @JsonProperty("link_word_id")
    private String linkWordId;

    @JsonProperty("drawable")
    private boolean drawable;

    @JsonProperty("drawable_pos")
    private long drawablePos;

    /**
     * Both report values are taken as plain ints; this class gives them no meaning and checks no
     * range, and a missing key gives 0.
     */
    @JsonProperty("video_report_status")
    private int videoReportStatus;

    @JsonProperty("video_report_interval")
    private int videoReportInterval;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Returns the list held, not a copy, so a change to it changes this video too.
     */
    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
    }

    public List<UrlsEntity> getUrls() {
        return urls;
    }

    public void setUrls(List<UrlsEntity> urls) {
        this.urls = urls;
    }

    public List<SubtitlesEntity> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitlesEntity> subtitles) {
        this.subtitles = subtitles;
    }

    public String getLinkDocumentId() {
        return linkDocumentId;
    }

    public void setLinkDocumentId(String linkDocumentId) {
        this.linkDocumentId = linkDocumentId;
    }

    public String getLinkWordId() {
        return linkWordId;
    }

    public void setLinkWordId(String linkWordId) {
        this.linkWordId = linkWordId;
    }

    public boolean isDrawable() {
        return drawable;
    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    public long getDrawablePos() {
        return drawablePos;
    }

    public void setDrawablePos(long drawablePos) {
        this.drawablePos = drawablePos;
    }

    public int getVideoReportStatus() {
        return videoReportStatus;
    }

    public void setVideoReportStatus(int videoReportStatus) {
        this.videoReportStatus = videoReportStatus;
    }

    public int getVideoReportInterval() {
        return videoReportInterval;
    }

    public void setVideoReportInterval(int videoReportInterval) {
        this.videoReportInterval = videoReportInterval;
    }

    /**
     * A file of the video.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FilesEntity implements Serializable {
        @JsonProperty("type")
        private int type;

        @JsonProperty("quality")
        private int quality;

        /**
         * A reply without these keys leaves the index at 0 and the language null.
         */
        @JsonProperty("audio_index")
        private int audioIndex;

        @JsonProperty("audio_language")
        private String audioLanguage;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getAudioIndex() {
            return audioIndex;
        }

        public void setAudioIndex(int audioIndex) {
            this.audioIndex = audioIndex;
        }

        public String getAudioLanguage() {
            return audioLanguage;
        }

        public void setAudioLanguage(String audioLanguage) {
            this.audioLanguage = audioLanguage;
        }
    }

    /**
     * The addresses of the files of a type and quality.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UrlsEntity implements Serializable {
        @JsonProperty("type")
        private int type;

        @JsonProperty("quality")
        private int quality;

        /**
         * One type and quality may carry several addresses; an absent key leaves null rather than
         * an empty list.
         */
        @JsonProperty("urls")
        private List<String> urls;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * A subtitle.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SubtitlesEntity implements Serializable {
        /**
         * Missing in a reply, this reads as false.
         */
        @JsonProperty("is_default")
        private boolean isDefault;

        @JsonProperty("title")
        private String title;

        @JsonProperty("url")
        private String url;

        /**
         * The getter is named isIsDefault because the field itself is named isDefault; Jackson
         * still reads and writes it under the key is_default through the field's annotation.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
