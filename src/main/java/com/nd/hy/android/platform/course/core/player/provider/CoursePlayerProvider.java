package com.nd.hy.android.platform.course.core.player.provider;

import com.nd.hy.android.platform.course.core.model.ResourceType;

/**
 * The resources the course players open: videos and documents in the player, web pages in a web view.
 */
public class CoursePlayerProvider {

    public static boolean isSupport(ResourceType type) {
        return type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO
                || type == ResourceType.DOCUMENT || type == ResourceType.NDR_DOCUMENT
                || type == ResourceType.URL || type == ResourceType.NDR_URL;
    }
}
