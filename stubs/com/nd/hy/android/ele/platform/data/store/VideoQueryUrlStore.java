/*
 * Stand-in for the maker's e-learning platform data library (not served): the files of a video, from those already
 * fetched (query, empty when none) or from the video service at ${evideo_host} (network, kept for later queries).
 */
package com.nd.hy.android.ele.platform.data.store;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public class VideoQueryUrlStore {

    private static final Map<String, List<VideoFileUrl>> CACHE = new ConcurrentHashMap<>();

    private final String mVideoId;

    private VideoQueryUrlStore(String videoId) {
        mVideoId = videoId;
    }

    public static VideoQueryUrlStore get(String videoId) {
        return new VideoQueryUrlStore(videoId);
    }

    public Observable<List<VideoFileUrl>> query() {
        List<VideoFileUrl> urls = CACHE.get(mVideoId);
        return Observable.just(urls == null ? new ArrayList<VideoFileUrl>() : urls);
    }

    public Observable<List<VideoFileUrl>> network() {
        return Observable.fromCallable(new Callable<List<VideoFileUrl>>() {
            @Override
            public List<VideoFileUrl> call() throws Exception {
                ClientResource resource = new ClientResource("${evideo_host}/v1/videos/${video_id}/urls");
                resource.bindArgument("video_id", mVideoId);
                List<VideoFileUrl> urls = Json2Std.getObectMapper().readValue(resource.get(),
                        new TypeReference<List<VideoFileUrl>>() {
                        });
                CACHE.put(mVideoId, urls);
                return urls;
            }
        });
    }
}
