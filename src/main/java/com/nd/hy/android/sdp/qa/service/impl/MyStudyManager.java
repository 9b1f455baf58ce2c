/*
 * Implements the course-list contract by passing the page index and size straight to the injected
 * study API and returning its Observable unchanged.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.data.CourseList;

import rx.Observable;

public class MyStudyManager extends BaseManager implements DataLayer.QaMyStudyService {
    @Override
    public Observable<CourseList> getMyCourses(int pageIndex, int pageSize) {
        return getMyStudyApi().getMyCourses(pageIndex, pageSize);
    }
}
