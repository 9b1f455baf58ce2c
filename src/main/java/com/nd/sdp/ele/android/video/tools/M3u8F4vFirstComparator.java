package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Comparator;

/**
 * Stands for the class the lambda back-port generates for a lambda of VideoFilterFactory: the
 * video order of VideoFilterFactory._lambda$sortByM3u8F4v$63.
 */
final class VideoFilterFactory$$Lambda$2 implements Comparator<Video> {
    private static final VideoFilterFactory$$Lambda$2 INSTANCE = new VideoFilterFactory$$Lambda$2();

    private VideoFilterFactory$$Lambda$2() {
    }

    static Comparator<Video> lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public int compare(Video source, Video target) {
        return VideoFilterFactory._lambda$sortByM3u8F4v$63(source, target);
    }
}
