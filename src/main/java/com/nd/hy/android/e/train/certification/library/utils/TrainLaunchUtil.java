package com.nd.hy.android.e.train.certification.library.utils;

import com.nd.sdp.android.module.mutual.common.ChannelFactory;

/**
 * How the train pages reach the other e-learning pages.
 */
public class TrainLaunchUtil {

    /** The e-learning frame's channel of the exam pages (cmp://com.nd.hy.elearning/eexam/...). */
    public static final String EXAM_CHANNEL = "eexam";

    /** Whether the e-learning frame is set up to route the exam pages; else they open from the exam component. */
    public static boolean isMutualFrameInit() {
        return ChannelFactory.isContainChannel(EXAM_CHANNEL);
    }
}
