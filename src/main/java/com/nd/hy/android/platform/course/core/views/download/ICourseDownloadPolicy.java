package com.nd.hy.android.platform.course.core.views.download;

import com.nd.hy.android.platform.course.core.model.PlatformResource;

import java.io.Serializable;

/**
 * What a course platform lets its users download from a course's download page.
 */
public interface ICourseDownloadPolicy extends Serializable {

    boolean isDownloadable(PlatformResource platformResource);
}
