/*
 * Builds an IMAGE favourite, with the picture's entry id in content.image.
 */
package com.nd.module_collections.sdk.bean;

/**
 * A favourite picture in the content service.
 */
public class ImageFavorite extends Favorite {

    public ImageFavorite() {
    }

    /**
     * The file name lands in content.alt, not title. Note that md5 comes before size in this
     * parameter list.
     */
    public ImageFavorite(String dentryId, String fileName, String mime, int width, int height, String md5, long size) {
        content_type = "IMAGE";
        content.image = dentryId;
        content.alt = fileName;
        content.mime = mime;
        content.width = width;
        content.height = height;
        content.md5 = md5;
        content.size = size;
    }
}
