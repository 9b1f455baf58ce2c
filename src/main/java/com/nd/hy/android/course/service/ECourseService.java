/*
 * Adapts the course data stores to the StudyClientApi contract by turning each store model into
 * its platform model inside an Rx map step. The user id comes from UCManagerUtil, and each
 * resource read asks its store's network source, or query for one action-rule call. The two bind
 * methods differ from the get methods. They capture the user when called, defer building the store
 * binding until subscription, and turn any emission that no longer matches that user or the
 * requested course into null. Throughout, a null store item maps to a null platform item instead
 * of reaching a mapper.
 */
package com.nd.hy.android.course.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.store.CourseActionRuleStore;
import com.nd.hy.android.elearning.course.data.store.CourseCatalogStore;
import com.nd.hy.android.elearning.course.data.store.CourseDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrVideoStore;
import com.nd.hy.android.elearning.course.data.store.CoursePanoramaResourceStore;
import com.nd.hy.android.elearning.course.data.store.CourseUrlStore;
import com.nd.hy.android.elearning.course.data.store.CourseVRStore;
import com.nd.hy.android.elearning.course.data.store.CourseVideoStore;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.PanoramaResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class ECourseService implements StudyClientApi {

    /**
     * Parcel round trips rely on Java serialization. writeToParcel writes the whole object with
     * writeSerializable, and createFromParcel casts the result of readSerializable back, so the
     * two sides must stay in step. The class declares no instance fields, so nothing beyond its
     * type is carried.
     */
    public static final Parcelable.Creator<ECourseService> CREATOR = new Parcelable.Creator<ECourseService>() {
        @Override
        public ECourseService createFromParcel(Parcel source) {
            return (ECourseService) source.readSerializable();
        }

        @Override
        public ECourseService[] newArray(int size) {
            return new ECourseService[size];
        }
    };

    /**
     * Shared by getDocument for both document stores, so plain and NDR documents map the same way.
     * documentId is passed to the mapper along with each emitted document.
     */
    private Observable<DocumentResource> getObservableDocumentResource(Observable<CourseDoc> documentObservable, final String documentId) {
        return documentObservable.map(new Func1<CourseDoc, DocumentResource>() {
            @Override
            public DocumentResource call(CourseDoc document) {
                return document != null ? MapPlatformUtil.mapDocumentResource(document, documentId) : null;
            }
        });
    }

    /**
     * Shared by getVideo for both video stores. courseId and videoId are passed to the mapper
     * along with each emitted video.
     */
    private Observable<VideoResource> getObservableVideoResource(Observable<CourseVideo> videoObservable, final String courseId, final String videoId) {
        return videoObservable.map(new Func1<CourseVideo, VideoResource>() {
            @Override
            public VideoResource call(CourseVideo video) {
                return video != null ? MapPlatformUtil.mapVideoResource(video, courseId, videoId) : null;
            }
        });
    }

    /**
     * Used by both queryActionRule and requestActionRule, so rules from either source reach
     * callers in the same platform form.
     */
    private Observable<PlatformActionRule> mapActionRule(Observable<CourseActionRule> observable) {
        return observable.map(new Func1<CourseActionRule, PlatformActionRule>() {
            @Override
            public PlatformActionRule call(CourseActionRule courseActionRule) {
                return courseActionRule != null ? MapPlatformUtil.mapPlatformActionRule(courseActionRule) : null;
            }
        });
    }

    @Override
    public Observable<PlatformCourseInfo> bindCourseInfo(final String courseId) {
        // The user is captured when bindCourseInfo is called, not when it is subscribed. Each
        // later emission is checked against whoever is logged in at that moment.
        final String bindUserId = UCManagerUtil.getUserId();
        // defer postpones CourseInfoStore.get(...).bind() until someone subscribes, so each
        // subscriber gets its own binding for the captured user.
        return Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {
                return CourseInfoStore.get(courseId, bindUserId).bind();
            }
        }).map(new Func1<CourseInfo, PlatformCourseInfo>() {
            @Override
            public PlatformCourseInfo call(CourseInfo courseInfo) {
                if (courseInfo != null) {
                    String currUserId = UCManagerUtil.getUserId();
                    String courseInfoId = courseInfo.getId();
                    // Drops stale emissions. For example, if the binding was made for user A and
                    // user B is logged in when an item arrives, or the item's id differs from
                    // courseId, the subscriber receives null instead of another user's or course's
                    // data.
                    if (bindUserId.equals(currUserId) && courseId.equals(courseInfoId)) {
                        return MapPlatformUtil.mapPlatformCourseInfo(courseInfo, courseId);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public Observable<PlatformCatalog> bindRootCatalog(final String courseId) {
        // Same capture-then-check pattern as bindCourseInfo, applied to the course's root catalog.
        final String bindUserId = UCManagerUtil.getUserId();
        return Observable.defer(new Func0<Observable<CourseCatalog>>() {
            @Override
            public Observable<CourseCatalog> call() {
                return CourseCatalogStore.get(courseId, bindUserId).bind();
            }
        }).map(new Func1<CourseCatalog, PlatformCatalog>() {
            @Override
            public PlatformCatalog call(CourseCatalog courseCatalog) {
                if (courseCatalog != null) {
                    String currUserId = UCManagerUtil.getUserId();
                    String courseCatalogId = courseCatalog.getId();
                    // The catalog is mapped only when both the captured user and the catalog id
                    // still match. Otherwise null is emitted.
                    if (bindUserId.equals(currUserId) && courseId.equals(courseCatalogId)) {
                        return MapPlatformUtil.mapPlatformCatalog(courseCatalog);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Observable<PlatformCourseInfo> getCourseInfo(final String courseId) {
        final String userId = UCManagerUtil.getUserId();
        // One-off network fetch with the current user. Unlike bindCourseInfo, it does not recheck
        // the user or the returned id.
        return CourseInfoStore.get(courseId, userId).network().map(new Func1<CourseInfo, PlatformCourseInfo>() {
            @Override
            public PlatformCourseInfo call(CourseInfo courseInfo) {
                return courseInfo != null ? MapPlatformUtil.mapPlatformCourseInfo(courseInfo, courseId) : null;
            }
        });
    }

    @Override
    public Observable<DocumentResource> getDocument(String courseId, String documentId, boolean isOnline, ResourceType resourceType) {
        Observable<DocumentResource> documentResourceObservable;
        // DOCUMENT and NDR_DOCUMENT read from different stores but share one mapping. Any other
        // type, including a null resourceType, gets an observable that emits a single null item
        // rather than an error.
        if (resourceType == ResourceType.DOCUMENT) {
            Observable<CourseDoc> observable = CourseDocStore.get(courseId, documentId, isOnline).network();
            documentResourceObservable = getObservableDocumentResource(observable, documentId);
        } else if (resourceType == ResourceType.NDR_DOCUMENT) {
            Observable<CourseDoc> observable = CourseNdrDocStore.get(courseId, documentId, isOnline).network();
            documentResourceObservable = getObservableDocumentResource(observable, documentId);
        } else {
            documentResourceObservable = Observable.just(null);
        }
        return documentResourceObservable;
    }

    @Override
    public Observable<PanoramaResource> getPanoramaResource(String courseId, String resId) {
        return CoursePanoramaResourceStore.get(courseId, resId).network()
                .map(new Func1<
                        com.nd.hy.android.elearning.course.data.model.PanoramaResource,
                        PanoramaResource
                        >
                        () {
                    @Override
                    public PanoramaResource call(com.nd.hy.android.elearning.course.data.model.PanoramaResource p) {
                        // Copies the data-layer panorama model field by field into the platform
                        // model of the same simple name, which is why the source type is written
                        // out in full. A null item maps to null.
                        if (p == null) {
                            return null;
                        }
                        PanoramaResource pr = new PanoramaResource();
                        pr.setId(p.getId());
                        pr.setTitle(p.getTitle());
                        pr.setDescription(p.getDescription());
                        pr.setLanguage(p.getLanguage());
                        pr.setPriview(p.getPriview());
                        pr.setType(p.getType());
                        pr.setSize(p.getSize());
                        pr.setUrls(p.getUrls());
                        pr.setCreateTime(p.getCreateTime());
                        pr.setUpdateTime(p.getUpdateTime());
                        return pr;
                    }
                });
    }

    @Override
    public Observable<PlatformCatalog> getRootCatalog(final String courseId) {
        final String userId = UCManagerUtil.getUserId();
        // Network fetch of the root catalog for the current user, with no id check, unlike
        // bindRootCatalog.
        return CourseCatalogStore.get(courseId, userId).network().map(new Func1<CourseCatalog, PlatformCatalog>() {
            @Override
            public PlatformCatalog call(CourseCatalog courseCatalog) {
                return courseCatalog != null ? MapPlatformUtil.mapPlatformCatalog(courseCatalog) : null;
            }
        });
    }

    @Override
    public Observable<UrlResource> getUrl(String courseId, String urlId) {
        // URL and VR lookups take no user id and map through MapPlatformUtil, passing null items
        // through unchanged.
        return CourseUrlStore.get(courseId, urlId).network().map(new Func1<CourseUrl, UrlResource>() {
            @Override
            public UrlResource call(CourseUrl courseUrl) {
                return courseUrl != null ? MapPlatformUtil.mapUrlResource(courseUrl) : null;
            }
        });
    }

    @Override
    public Observable<VRResource> getVR(String courseId, String vrId) {
        return CourseVRStore.get(courseId, vrId).network().map(new Func1<CourseVR, VRResource>() {
            @Override
            public VRResource call(CourseVR courseVR) {
                return courseVR != null ? MapPlatformUtil.mapVRResource(courseVR) : null;
            }
        });
    }

    @Override
    public Observable<VideoResource> getVideo(String courseId, String videoId, boolean isOnline, ResourceType resourceType) {
        Observable<VideoResource> videoResourceObservable;
        // Mirrors getDocument: VIDEO and NDR_VIDEO use separate stores with a shared mapping, and
        // every other type, including null, emits a single null item.
        if (resourceType == ResourceType.VIDEO) {
            Observable<CourseVideo> observable = CourseVideoStore.get(courseId, videoId, isOnline).network();
            videoResourceObservable = getObservableVideoResource(observable, courseId, videoId);
        } else if (resourceType == ResourceType.NDR_VIDEO) {
            Observable<CourseVideo> observable = CourseNdrVideoStore.get(courseId, videoId, isOnline).network();
            videoResourceObservable = getObservableVideoResource(observable, courseId, videoId);
        } else {
            videoResourceObservable = Observable.just(null);
        }
        return videoResourceObservable;
    }

    @Override
    public Observable<PlatformActionRule> queryActionRule(final String courseId) {
        final String userId = UCManagerUtil.getUserId();
        // Reads through the store's query() path. requestActionRule below asks network() instead,
        // and both results are mapped by mapActionRule.
        Observable<CourseActionRule> observable = CourseActionRuleStore.get(courseId, userId).query();
        return mapActionRule(observable);
    }

    @Override
    public Observable<PlatformActionRule> requestActionRule(final String courseId) {
        final String userId = UCManagerUtil.getUserId();
        Observable<CourseActionRule> observable = CourseActionRuleStore.get(courseId, userId).network();
        return mapActionRule(observable);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
