/*
 * Builds an AUDIO favourite, with the recording's entry id in content.audio and the file name in
 * content.title.
 */
package com.nd.module_collections.sdk.bean;

/**
 * A favourite recording in the content service.
 */
public class AudioFavorite extends Favorite {

    public AudioFavorite() {
    }

    /**
     * duration is stored unchanged as content.dura; no unit conversion happens.
     */
    public AudioFavorite(String dentryId, String fileName, String mime, int duration, long size, String md5) {
        content_type = "AUDIO";
        content.audio = dentryId;
        content.title = fileName;
        content.mime = mime;
        content.dura = duration;
        content.size = size;
        content.md5 = md5;
    }
}
