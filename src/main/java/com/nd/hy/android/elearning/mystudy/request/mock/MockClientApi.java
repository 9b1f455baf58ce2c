/*
 * Stands in for the remote client by implementing ClientApi, CollectClientApi, EnrollClientApi and
 * ServiceClientApi in one class, so one instance can be given to code that expects any of the
 * four. The constructor only passes the Context on to BaseMockData, and no method here reads it.
 * Every overridden method ignores its arguments and returns null, the Observable-returning ones
 * included, so a caller gets no stream at all rather than an empty one. The Retrofit annotations
 * on the parameters repeat those of the interfaces, and nothing in this class reads them.
 */
package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.module.CollectionList;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserEnroll;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserEnrollQueryParam;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * One object covers all four interfaces, so using it for one API brings the same null-returning
 * behaviour to the other three.
 */
public class MockClientApi extends BaseMockData implements ClientApi, CollectClientApi, EnrollClientApi, ServiceClientApi {

    public MockClientApi(Context context) {
        super(context);
        // Boolean.FALSE unboxes to false, so this print never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both this method and the ByGroupName variant below return null whatever unit types, group
     * name, size or page are passed.
     */
    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(@Path("user_id") String userId, @Query("unit_type") String[] unitType, @Query("group_name") String groupName, @Query("size") int size, @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExamByGroupName(@Path("user_id") String userId, @Query("group_name") String groupName, @Query("size") int size, @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(@Path("user_id") String userId, @Query("status") int[] status, @Query("unit_type") String[] unitType, @Query("size") int size, @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExamByGroupName(@Path("user_id") String userId, @Query("status") int[] status, @Query("group_name") String groupName, @Query("size") int size, @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultRegistrations> getRegistrations(@Query("page_size") int page_size, @Query("page_no") int page_no, @Query("status") int status) {
        return null;
    }

    /**
     * cancelRegister takes a unit id, unlike the two cancleRegister overloads further down, which
     * take an object id and type; all three return null here.
     */
    @Override
    public Observable<String> cancelRegister(@Query("unit_id") String unitId) {
        return null;
    }

    /**
     * This is the only method in the class whose return type is the model itself rather than an
     * Observable. Its null therefore reaches the caller as a null EleMyQaCourseInfo directly.
     */
    @Override
    public EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer page_size,
            @Query("page_no") Integer page_no) {
        return null;
    }

    @Override
    public Observable<EleMyStudyData> getStudyData() {
        return null;
    }

    @Override
    public Observable<EleModuleSettings> getProjectSetting() {
        return null;
    }

    @Override
    public Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer page_size,
            @Query("page_no") Integer page_no, @Query("query_status") Integer query_status) {
        return null;
    }

    @Override
    public Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no,
            @Query("exam_status") Integer exam_status) {
        return null;
    }

    @Override
    public Observable<EleChannelSetting> getChannelSetting(@Query("type") String type) {
        return null;
    }

    /**
     * The two cancleRegister overloads differ only by the extra status query value; the mock
     * treats them the same.
     */
    @Override
    public Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type) {
        return null;
    }

    @Override
    public Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type,
            @Query("status") Integer status) {
        return null;
    }

    /**
     * keyword is a list, which Retrofit would expand into repeated query values on a real client.
     * Here the list is not read at all.
     */
    @Override
    public Observable<CollectionList> getMyCollectionList(@Query("keyword") List<String> keyword,
            @Query("page") int page, @Query("size") int size) {
        return null;
    }

    /**
     * encodeValue = false on key means Retrofit would send that value without URL-encoding it.
     * This mock never builds a request, so the flag has no effect here.
     */
    @Override
    public Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key,
            @Query("custom_types") final String types,
            @Query("page_no") int page_no, @Query("page_size") int page_size) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getRequiredCourse(@Path("user_id") String userId, @Query("size") int size, @Query("page") int page) {
        return null;
    }

    /**
     * Filters for this call arrive as a request body object rather than query values, and the mock
     * does not inspect it.
     */
    @Override
    public Observable<PagerResultUserEnroll> getUserEnrollList(@Body UserEnrollQueryParam userEnrollQueryParam) {
        return null;
    }

    @Override
    public Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int query_status) {
        return null;
    }

    @Override
    public Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo(@Query("group_name") String group_name) {
        return null;
    }
}
