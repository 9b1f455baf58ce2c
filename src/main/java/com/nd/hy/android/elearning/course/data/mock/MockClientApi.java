/*
 * Answers every ClientApi call with canned data. Read calls pass a path under mock/ and the
 * expected model class to getMockData, or to getMockDataList when the interface returns a List,
 * and wrap what comes back with buildResult to get the Observable. Both helpers and the mContext
 * they read belong to BaseMockData. Upload calls and three reads skip the fixtures and emit a
 * fixed value. No method reads its arguments, so ids, paging values and request bodies never
 * change what comes back.
 */
package com.nd.hy.android.elearning.course.data.mock;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.model.CourseQueryByIdItem;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.model.PanoramaResource;
import com.nd.hy.android.elearning.course.data.model.ProgressData;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;
import com.nd.hy.android.elearning.course.data.model.VideoQuestion;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswer;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Relies on the superclass having been constructed with a Context before any method runs, because
 * every fixture lookup passes mContext along.
 */
public class MockClientApi extends BaseMockData implements ClientApi {

    public MockClientApi(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits a single empty string and completes for any course id, the same reply every upload
     * method below gives.
     */
    @Override
    public Observable<String> accessCourse(@Path(value = "course_id") String course_id) {
        return Observable.just("");
    }

    /**
     * In RxJava 1, just(null) emits one null item rather than an error, so a subscriber receives a
     * null CourseActionRule and must check for it before calling getResult or getAction.
     */
    @Override
    public Observable<CourseActionRule> actionRules(@Path(value = "course_id") String courseId, @Query("action") String action) {
        return Observable.just(null);
    }

    /**
     * The course id is ignored, so every course gets the catalog in mock/course_catalog.json.
     */
    @Override
    public Observable<CourseCatalog> getCourseCatalog(@Path(value = "course_id") String course_id) {
        return buildResult(getMockData(mContext, "mock/course_catalog.json", CourseCatalog.class));
    }

    /**
     * Neither the ids nor need_progress affect the result, so a request with need_progress false
     * gets the same fixture as one with true.
     */
    @Override
    public Observable<CourseDoc> getCourseDoc(@Path("course_id") String course_id, @Path("document_id") String document_id, @Query("need_progress") boolean need_progress) {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseDoc.class));
    }

    @Override
    public Observable<CourseDocTwoScreen> getCourseDocTwoScreen(@Path("course_id") String course_id, @Path("resource_id") String resource_id) {
        return buildResult(getMockData(mContext, "mock/course_doc_two_screen.json", CourseDocTwoScreen.class));
    }

    /**
     * offset and limit are not applied and the whole fixture comes back for every page, so a
     * paging loop sees the same content on each request.
     */
    @Override
    public Observable<CourseExam> getCourseExam(@Path("course_id") String course_id, @Query("offset") int offset,
                                                @Query("limit") int limit) {
        return buildResult(getMockData(mContext, "mock/course_exam.json", CourseExam.class));
    }

    @Override
    public Observable<CourseInfo> getCourseInfo(@Path(value = "course_id") String course_id) {
        return buildResult(getMockData(mContext, "mock/course_info.json", CourseInfo.class));
    }

    /**
     * Shares mock/course_doc.json with getCourseDoc, so the Ndr and plain document calls return
     * identical content. The same pairing holds for the Ndr url, VR and video methods below.
     */
    @Override
    public Observable<CourseDoc> getCourseNdrDoc(@Path(value = "course_id") String course_id, @Path(value = "document_id") String document_id,
                                                 @Query("need_progress") boolean need_progress) {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseDoc.class));
    }

    @Override
    public Observable<CourseUrl> getCourseNdrUrl(@Path(value = "course_id") String course_id, @Path(value = "url_id") String url_id) {
        return buildResult(getMockData(mContext, "mock/course_url.json", CourseUrl.class));
    }

    @Override
    public Observable<CourseVR> getCourseNdrVR(@Path(value = "course_id") String course_id, @Path(value = "vr_id") String vr_id) {
        return buildResult(getMockData(mContext, "mock/course_vr.json", CourseVR.class));
    }

    @Override
    public Observable<CourseVideo> getCourseNdrVideo(@Path(value = "course_id") String course_id, @Path(value = "video_id") String video_id,
                                                     @Query("need_progress") boolean need_progress) {
        return buildResult(getMockData(mContext, "mock/course_video.json", CourseVideo.class));
    }

    @Override
    public Observable<CourseUrl> getCourseUrl(@Path(value = "course_id") String course_id, @Path(value = "url_id") String url_id) {
        return buildResult(getMockData(mContext, "mock/course_url.json", CourseUrl.class));
    }

    /**
     * As in getCourseExam, the paging arguments are ignored and the full fixture is returned each
     * time.
     */
    @Override
    public Observable<CourseUser> getCourseUser(@Path(value = "course_id") String course_id, @Query("offset") int offset,
                                                @Query("limit") int limit) {
        return buildResult(getMockData(mContext, "mock/course_user.json", CourseUser.class));
    }

    @Override
    public Observable<CourseUserDisplay> getCourseUserDisplay(@Path(value = "course_id") String course_id, @Query("offset") int offset,
                                                              @Query("limit") int limit) {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseUserDisplay.class));
    }

    @Override
    public Observable<CourseVR> getCourseVR(@Path(value = "course_id") String course_id, @Path(value = "vr_id") String vr_id) {
        return buildResult(getMockData(mContext, "mock/course_vr.json", CourseVR.class));
    }

    @Override
    public Observable<CourseVideo> getCourseVideo(@Path(value = "course_id") String course_id, @Path(value = "video_id") String video_id,
                                                  @Query("need_progress") boolean need_progress) {
        return buildResult(getMockData(mContext, "mock/course_video.json", CourseVideo.class));
    }

    /**
     * Emits a single null item, as actionRules does, so subscribers need a null check.
     */
    @Override
    public Observable<PanoramaResource> getPanoramaResource(@Path("course_id") String course_id, @Path("panorama_id") String panorama_id) {
        return Observable.just(null);
    }

    @Override
    public Observable<VideoExerciseInfo> getVideoExercise(@Path("course_id") String courseId,
                                                          @Path("video_id") String video_id) {
        return buildResult(getMockData(mContext, "mock/course_video_exercise_info.json", VideoExerciseInfo.class));
    }

    /**
     * Uses the list variant of the fixture helper because the interface promises a List. video_id
     * and word_id are ignored, so every word gets the same questions.
     */
    @Override
    public Observable<List<VideoQuestion>> getVideoQuestion(@Path(value = "course_id") String course_id,
                                                            @Path(value = "video_id") String video_id, @Path(value = "word_id") String word_id) {
        return buildResult(getMockDataList(mContext, "mock/course_video_questions.json", VideoQuestion.class));
    }

    /**
     * Emits one null status, so a subscriber has to treat null as its own case before reading any
     * coin or certificate field.
     */
    @Override
    public Observable<UsableCoinCertificateStatus> hasUsableCoin(@Path("course_id") String course_id, @Path("chapter_id") String chapter_id) {
        return Observable.just(null);
    }

    /**
     * offset and limit arrive as form fields under Retrofit's Field annotation but are ignored
     * here, and the full course_list_all.json content comes back every time.
     */
    @Override
    public Observable<CourseQuery> queryCourse(@Field("offset") int offset, @Field("limit") int limit) {
        return buildResult(getMockData(mContext, "mock/course_list_all.json", CourseQuery.class));
    }

    /**
     * The requested id list does not filter the response, which is the whole
     * course_list_by_id.json list. It may therefore hold more or fewer items than the ids passed,
     * or items for other ids.
     */
    @Override
    public Observable<List<CourseQueryByIdItem>> queryCourseById(@Field("course_id") List<String> course_id_list) {
        return buildResult(getMockDataList(mContext, "mock/course_list_by_id.json", CourseQueryByIdItem.class));
    }

    /**
     * Progress uploads accept and drop their ProgressData body, so later reads from this class
     * never reflect what was uploaded.
     */
    @Override
    public Observable<String> uploadDocProgress(@Path("course_id") String course_id, @Path("document_id") String document_id, @Body ProgressData progressData) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadExerciseProgress(@Path("course_id") String course_id,@Path("exercise_id") String exercise_id)  {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadNdrDocProgress(@Path(value = "course_id") String course_id, @Path(value = "document_id") String document_id, @Body ProgressData progressData) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadNdrExerciseProgress(@Path(value = "course_id") String course_id,@Path(value = "exercise_id") String exercise_id) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadNdrVideoProgress(@Path(value = "course_id") String course_id, @Path(value = "video_id") String video_id,
                                                     @Body ProgressData progressData) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadUrlProgress(@Path(value = "course_id") String course_id, @Path(value = "url_id") String url_id) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadVideoProgress(@Path(value = "course_id") String course_id, @Path(value = "video_id") String video_id,
                                                  @Body ProgressData progressData) {
        return Observable.just("");
    }

    /**
     * The submitted answers are not graded. The status list comes from course_question_answer.json
     * whatever answerList holds, including an empty list.
     */
    @Override
    public Observable<List<VideoQuestionAnswerStatus>> uploadVideoQuestionAnswer(@Path(value = "course_id") String course_id,
                                                                                 @Path(value = "video_id") String video_id,
                                                                                 @Path(value = "word_id") String word_id,
                                                                                 @Body List<VideoQuestionAnswer> answerList) {
        return buildResult(getMockDataList(mContext, "mock/course_question_answer.json", VideoQuestionAnswerStatus.class));
    }

    @Override
    public Observable<String> uploadVrProgress(@Path(value = "course_id") String course_id, @Path(value = "vr_id") String vr_id,
                                               @Body ProgressData progressData) {
        return Observable.just("");
    }
}
