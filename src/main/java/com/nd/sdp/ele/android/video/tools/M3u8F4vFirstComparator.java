/*
 * Hands VideoFilterFactory.compareM3u8F4vFirst to sorting code as a Comparator of videos.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Comparator;

/**
 * The video order of VideoFilterFactory.compareM3u8F4vFirst.
 */
final class M3u8F4vFirstComparator implements Comparator<Video> {
    /**
     * Holds no state, so one instance serves every caller.
     */
    private static final M3u8F4vFirstComparator INSTANCE = new M3u8F4vFirstComparator();

    private M3u8F4vFirstComparator() {
    }

    static Comparator<Video> instance() {
        return INSTANCE;
    }

    @Override
    public int compare(Video source, Video target) {
        return VideoFilterFactory.compareM3u8F4vFirst(source, target);
    }
}
