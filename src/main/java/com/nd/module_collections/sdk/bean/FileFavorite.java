/*
 * Builds a FILE favourite, with the entry id in content.file and the file name in content.title.
 */
package com.nd.module_collections.sdk.bean;

/**
 * A favourite file in the content service.
 */
public class FileFavorite extends Favorite {

    public FileFavorite() {
    }

    /**
     * width, height and dura are not set, so they stay 0.
     */
    public FileFavorite(String dentryId, String fileName, String mime, long size, String md5) {
        content_type = "FILE";
        content.file = dentryId;
        content.title = fileName;
        content.mime = mime;
        content.size = size;
        content.md5 = md5;
    }
}
