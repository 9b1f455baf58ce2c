package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * Retrofit service of the my-study host: the user's courses, to pick where a question belongs.
 */
public interface MyStudyClientApi {

    @GET(ApiUrl.MY_COURSES)
    Observable<CourseList> getMyCourses(@Query(ApiField.PAGE_INDEX) int pageIndex, @Query(ApiField.PAGE_SIZE) int pageSize);
}
