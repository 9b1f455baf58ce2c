package com.nd.hy.android.platform.course.core.service;

import android.os.Parcelable;

import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.PanoramaResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;

import java.io.Serializable;

import rx.Observable;

/**
 * What a course platform serves to the study page: the course, its catalogue, whether the user may
 * study it, and its resources. The bind methods follow the stored data as it changes; the others
 * ask the platform once. It travels in parcels as a whole (Serializable).
 */
public interface StudyClientApi extends Parcelable, Serializable {

    Observable<PlatformCourseInfo> bindCourseInfo(String courseId);

    Observable<PlatformCatalog> bindRootCatalog(String courseId);

    Observable<PlatformCourseInfo> getCourseInfo(String courseId);

    Observable<PlatformCatalog> getRootCatalog(String courseId);

    Observable<DocumentResource> getDocument(String courseId, String documentId, boolean isOnline, ResourceType resourceType);

    Observable<PanoramaResource> getPanoramaResource(String courseId, String resId);

    Observable<UrlResource> getUrl(String courseId, String urlId);

    Observable<VRResource> getVR(String courseId, String vrId);

    Observable<VideoResource> getVideo(String courseId, String videoId, boolean isOnline, ResourceType resourceType);

    Observable<PlatformActionRule> queryActionRule(String courseId);

    Observable<PlatformActionRule> requestActionRule(String courseId);
}
