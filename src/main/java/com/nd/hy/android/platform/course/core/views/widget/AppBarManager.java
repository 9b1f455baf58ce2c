package com.nd.hy.android.platform.course.core.views.widget;

/**
 * What can open and close the study page's header.
 */
public interface AppBarManager {
    void expandAppBar();

    void collapseAppBar();
}
