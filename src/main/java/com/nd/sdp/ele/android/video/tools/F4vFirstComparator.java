package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Comparator;

/**
 * Stands for the class the lambda back-port generates for a lambda of VideoFilterFactory: the
 * video order of VideoFilterFactory._lambda$sortByF4v$62.
 */
final class VideoFilterFactory$$Lambda$1 implements Comparator<Video> {
    private static final VideoFilterFactory$$Lambda$1 INSTANCE = new VideoFilterFactory$$Lambda$1();

    private VideoFilterFactory$$Lambda$1() {
    }

    static Comparator<Video> lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public int compare(Video source, Video target) {
        return VideoFilterFactory._lambda$sortByF4v$62(source, target);
    }
}
