/*
 * Fetches a panorama resource for a pair of course id and panorama id from the client API. network
 * hooks saveToDisk into each emitted item, but saveToDisk has an empty body, so results pass
 * through without being stored. bind and query just return network.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.PanoramaResource;

import rx.Observable;
import rx.functions.Action1;

public class CoursePanoramaResourceStore extends BaseCourseStore<PanoramaResource> {
    private String mCourseId;
    private String mPanoramaId;

    private CoursePanoramaResourceStore(String courseId,String panoramaId) {
        mCourseId = courseId;
        mPanoramaId=panoramaId;
    }

    public static CoursePanoramaResourceStore get(String courseId,String panoramaId) {
        return new CoursePanoramaResourceStore(courseId,panoramaId);
    }

    @Override
    public Observable<PanoramaResource> bind() {
        return network();
    }

    @Override
    public Observable<PanoramaResource> network() {
        return getClientApi().getPanoramaResource(mCourseId,mPanoramaId).doOnNext(new Action1<PanoramaResource>() {
            @Override
            public void call(PanoramaResource panoramaResource) {
                // No null check comes before this call, so any body later given to saveToDisk
                // would also receive null items emitted by the API.
                saveToDisk(panoramaResource);
            }
        });
    }

    @Override
    public Observable<PanoramaResource> query() {
        return network();
    }

    @Override
    public void saveToDisk(PanoramaResource originData) {
    }
}
