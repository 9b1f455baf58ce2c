package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;

/**
 * What hears of the course and its catalogue as the platform gives them, and of their errors; the
 * onBefore methods may take an error (true) before it is shown.
 */
public interface OnPlatformDataListener {

    void onCourseUpdate(PlatformCourseInfo courseInfo);

    boolean onBeforeCourseError(Throwable throwable);

    void onCourseError(Throwable throwable);

    void onCatalogUpdate(PlatformCatalog rootCatalog);

    boolean onBeforeCatalogError(Throwable throwable);

    void onCatalogError(Throwable throwable);
}
