package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformResource;

/**
 * What hears of a resource being opened, downloaded, closed or finished, and may hold the action back first.
 */
public interface OnResourceListener {

    enum Action {
        OPEN, DOWNLOAD, CLOSE, FINISH
    }

    /** @return false to hold the action back */
    boolean onBeforeResourceAction(Action action, PlatformResource platformResource);

    void onResourceAction(Action action, PlatformResource platformResource);
}
