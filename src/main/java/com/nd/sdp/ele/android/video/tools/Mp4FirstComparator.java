/*
 * Hands VideoFilterFactory.compareMp4First to sorting code as a Comparator of videos.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Comparator;

/**
 * The video order of VideoFilterFactory.compareMp4First.
 */
final class Mp4FirstComparator implements Comparator<Video> {
    /**
     * Holds no state, so one instance serves every caller.
     */
    private static final Mp4FirstComparator INSTANCE = new Mp4FirstComparator();

    private Mp4FirstComparator() {
    }

    static Comparator<Video> instance() {
        return INSTANCE;
    }

    @Override
    public int compare(Video source, Video target) {
        return VideoFilterFactory.compareMp4First(source, target);
    }
}
