/*
 * Hands VideoFilterFactory.compareM3u8Mp4First to sorting code as a Comparator of videos.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Comparator;

/**
 * The video order of VideoFilterFactory.compareM3u8Mp4First.
 */
final class M3u8Mp4FirstComparator implements Comparator<Video> {
    /**
     * Holds no state, so one instance serves every caller.
     */
    private static final M3u8Mp4FirstComparator INSTANCE = new M3u8Mp4FirstComparator();

    private M3u8Mp4FirstComparator() {
    }

    static Comparator<Video> instance() {
        return INSTANCE;
    }

    @Override
    public int compare(Video source, Video target) {
        return VideoFilterFactory.compareM3u8Mp4First(source, target);
    }
}
