/*
 * Stand-in for the maker's e-learning platform data library (not served): a video's details, from those already
 * fetched (query, null when none) or from the video service at ${evideo_host} (network, kept for later queries).
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public class VideoQueryStore {

    private static final Map<String, VideoResource> CACHE = new ConcurrentHashMap<>();

    private final String mVideoId;

    private VideoQueryStore(String videoId) {
        mVideoId = videoId;
    }

    public static VideoQueryStore get(String videoId) {
        return new VideoQueryStore(videoId);
    }

    public Observable<VideoResource> query() {
        return Observable.just(CACHE.get(mVideoId));
    }

    public Observable<VideoResource> network() {
        return Observable.fromCallable(new Callable<VideoResource>() {
            @Override
            public VideoResource call() throws Exception {
                ClientResource resource = new ClientResource("${evideo_host}/v1/videos/${video_id}");
                resource.bindArgument("video_id", mVideoId);
                VideoResource video = resource.get(VideoResource.class);
                CACHE.put(mVideoId, video);
                return video;
            }
        });
    }
}
