/*
 * Models a favourite for JSON mapping and Java serialization. Public fields hold the top-level
 * data and a nested Content holds the payload, and unknown JSON keys are ignored at both levels.
 * Each subclass constructor fills content_type and the matching Content fields. getDentryIdString
 * picks the single content-service entry a favourite points to.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A favourite as the favourites service keeps it: what it holds (its content of one content type)
 * and where it was collected from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Favorite implements Serializable {

    /**
     * 0 on a favourite built locally, since a long defaults to 0.
     */
    public long fav_id;
    public String content_type;
    /**
     * Created eagerly so subclass constructors can write content fields directly. JSON input can
     * still set it to null, which getDentryIdString allows for.
     */
    public Content content = new Content();
    public String source;
    public String source_id;
    public String title;
    public String icon;
    public String score;
    public List<String> tags;
    public String margintop;
    public boolean tagview_enable;

    /**
     * What a favourite holds; which fields are set depends on its content type.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content implements Serializable {
        public String text;
        public String link;
        public String linkWeb;
        public String title;
        public String alt;
        public String image;
        public String video;
        public String audio;
        public String file;
        public String md5;
        public String mime;
        public long size;
        public int width;
        public int height;
        public int dura;
        /**
         * Capture also implements Serializable, which serializing a Content that holds one
         * requires.
         */
        public Capture capture;
    }

    /**
     * @return the content-service entry of the favourite's file, picture or recording
     */
    public static String getDentryIdString(Favorite favorite) {
        Content content = favorite.content;
        if (content == null) {
            return null;
        }
        // Checks image, video, audio, then file, and the first non-null wins. A LinkFavorite with
        // a preview picture yields that picture's id, a VideoFavorite yields the video and not its
        // cover, and a TextFavorite yields null.
        if (content.image != null) {
            return content.image;
        }
        if (content.video != null) {
            return content.video;
        }
        return content.audio != null ? content.audio : content.file;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.source_id = sourceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setMargintop(String margintop) {
        this.margintop = margintop;
    }

    public void setTagview_enable(boolean tagviewEnable) {
        this.tagview_enable = tagviewEnable;
    }
}
