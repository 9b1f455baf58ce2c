/*
 * Builds a LINK favourite whose Content carries both the link and a preview picture, using the
 * same picture fields that the other types use.
 */
package com.nd.module_collections.sdk.bean;

/**
 * A favourite link, with its summary and preview picture.
 */
public class LinkFavorite extends Favorite {

    public LinkFavorite() {
    }

    /**
     * imageMd5 fills content.md5, so that md5 describes the preview picture, not the link.
     */
    public LinkFavorite(String link, String imageDentryId, String summary, String linkWeb, String imageMd5, String title) {
        content_type = "LINK";
        content.link = link;
        content.image = imageDentryId;
        content.text = summary;
        content.linkWeb = linkWeb;
        content.md5 = imageMd5;
        content.title = title;
    }

    /**
     * These setters fill the picture's size, width, height, alt and mime, which the constructor
     * leaves at 0 or null.
     */
    public void setImageSize(long size) {
        content.size = size;
    }

    public void setImageWidth(int width) {
        content.width = width;
    }

    public void setImageHeight(int height) {
        content.height = height;
    }

    public void setImageAlt(String alt) {
        content.alt = alt;
    }

    public void setImageMime(String mime) {
        content.mime = mime;
    }
}
