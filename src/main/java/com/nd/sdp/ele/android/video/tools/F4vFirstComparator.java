/*
 * Hands VideoFilterFactory.compareF4vFirst to sorting code as a Comparator of videos.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Comparator;

/**
 * The video order of VideoFilterFactory.compareF4vFirst.
 */
final class F4vFirstComparator implements Comparator<Video> {
    /**
     * Holds no state, so one instance serves every caller.
     */
    private static final F4vFirstComparator INSTANCE = new F4vFirstComparator();

    private F4vFirstComparator() {
    }

    static Comparator<Video> instance() {
        return INSTANCE;
    }

    @Override
    public int compare(Video source, Video target) {
        return VideoFilterFactory.compareF4vFirst(source, target);
    }
}
