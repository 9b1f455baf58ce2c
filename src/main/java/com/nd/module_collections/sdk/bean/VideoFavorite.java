/*
 * Builds a VIDEO favourite, with the video's entry id in content.video and its cover in
 * content.capture.
 */
package com.nd.module_collections.sdk.bean;

/**
 * A favourite video in the content service, with its cover.
 */
public class VideoFavorite extends Favorite {

    public VideoFavorite() {
    }

    /**
     * duration becomes content.dura and fileName becomes content.title. The Capture reference is
     * stored as passed, not copied.
     */
    public VideoFavorite(String dentryId, String fileName, String mime, int width, int height, long size, Capture capture, int duration, String md5) {
        content_type = "VIDEO";
        content.video = dentryId;
        content.title = fileName;
        content.mime = mime;
        content.width = width;
        content.height = height;
        content.size = size;
        content.capture = capture;
        content.dura = duration;
        content.md5 = md5;
    }
}
