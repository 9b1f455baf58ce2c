/*
 * Passes each study data request straight to a StudyClientApi that the course study component
 * injects when the manager is built, and returns the client's Observable unchanged. The
 * constructor needs CourseStudyComponent.Instance to be set, which is why the base page and
 * fragment create a manager only once it is. The methods add nothing but delegation, so any
 * scheduling is left to the client or to the caller, such as through applyIoSchedulers.
 */
package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.PanoramaResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;

import java.io.Serializable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The study page's data: it asks the course platform's client that the study component injects.
 */
public class StudyDataManager implements Serializable {

    /**
     * Set by the constructor's inject call through StudyDataManager_MembersInjector; it has
     * package access so that the injector can assign it directly.
     */
    @Inject
    StudyClientApi mClientApi;

    public StudyDataManager() {
        // Fails with a NullPointerException if the component instance is null, since inject is
        // called on it directly.
        CourseStudyComponent.Instance.get().inject(this);
    }

    public Observable<PlatformCourseInfo> bindCourseInfo(String courseId) {
        return mClientApi.bindCourseInfo(courseId);
    }

    public Observable<PlatformCatalog> bindRootCatalog(String courseId) {
        return mClientApi.bindRootCatalog(courseId);
    }

    public Observable<PlatformCourseInfo> getCourseInfo(String courseId) {
        return mClientApi.getCourseInfo(courseId);
    }

    public Observable<PlatformCatalog> getRootCatalog(String courseId) {
        return mClientApi.getRootCatalog(courseId);
    }

    /**
     * isOnline and the resource type reach the client unchanged, so the choice between online and
     * stored content is made there.
     */
    public Observable<DocumentResource> getDocument(String courseId, String documentId, boolean isOnline, ResourceType resourceType) {
        return mClientApi.getDocument(courseId, documentId, isOnline, resourceType);
    }

    public Observable<PanoramaResource> getPanoramaResource(String courseId, String resId) {
        return mClientApi.getPanoramaResource(courseId, resId);
    }

    public Observable<UrlResource> getUrl(String courseId, String urlId) {
        return mClientApi.getUrl(courseId, urlId);
    }

    public Observable<VideoResource> getVideo(String courseId, String videoId, boolean isOnline, ResourceType resourceType) {
        return mClientApi.getVideo(courseId, videoId, isOnline, resourceType);
    }

    public Observable<PlatformActionRule> queryActionRule(String courseId) {
        return mClientApi.queryActionRule(courseId);
    }

    public Observable<PlatformActionRule> requestActionRule(String courseId) {
        return mClientApi.requestActionRule(courseId);
    }
}
