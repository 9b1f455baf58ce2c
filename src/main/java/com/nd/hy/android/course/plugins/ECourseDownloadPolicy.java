package com.nd.hy.android.course.plugins;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.download.ICourseDownloadPolicy;

/**
 * The e-course's downloads: its videos and documents (its own and those of the resource library), not
 * while they are locked.
 */
public class ECourseDownloadPolicy implements ICourseDownloadPolicy {

    @Override
    public boolean isDownloadable(PlatformResource platformResource) {
        ResourceType type = platformResource.getType();
        return platformResource.getStatus() != ResourceStatus.LOCK && (type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO
                || type == ResourceType.DOCUMENT || type == ResourceType.NDR_DOCUMENT);
    }
}
