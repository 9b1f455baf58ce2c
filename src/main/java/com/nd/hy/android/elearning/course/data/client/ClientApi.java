/*
 * Declares the course service's REST calls as a Retrofit interface: EleCourseClient builds it
 * against the platform's base address with a Jackson converter that ignores unknown fields, and a
 * mock platform gets MockClientApi instead. Each call returns an RxJava Observable, so the request
 * goes out only when it is subscribed, and the parsed body arrives as one item. Paths are relative
 * to the base address, and each {…} segment is filled from the matching @Path argument.
 */
package com.nd.hy.android.elearning.course.data.client;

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

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The e-course service: a course, its catalogue and resources for the signed-in user, and whether the
 * user may take an action on the course.
 */
public interface ClientApi {

    /**
     * The action goes out as a query parameter, e.g. actionRules("c1", "x") requests
     * /v1/courses/c1/action_rules?action=x.
     */
    @GET("/v1/courses/{course_id}/action_rules")
    Observable<CourseActionRule> actionRules(@Path(value = "course_id") String courseId, @Query("action") String action);

    @GET("/v1/courses/{course_id}/catalogs")
    Observable<CourseCatalog> getCourseCatalog(@Path(value = "course_id") String course_id);

    /**
     * need_progress is written into the query string as true or false, e.g. ?need_progress=true.
     */
    @GET("/v1/courses/{course_id}/documents/{document_id}")
    Observable<CourseDoc> getCourseDoc(@Path("course_id") String course_id, @Path("document_id") String document_id, @Query("need_progress") boolean need_progress);

    @GET("/v1/courses/{course_id}/videos/{resource_id}/two_screen")
    Observable<CourseDocTwoScreen> getCourseDocTwoScreen(@Path("course_id") String course_id, @Path("resource_id") String resource_id);

    @GET("/v1/courses/{course_id}")
    Observable<CourseInfo> getCourseInfo(@Path(value = "course_id") String course_id);

    /**
     * The ndr_ calls follow the plain ones (documents, videos, urls, vrs and their progress) under
     * paths with an ndr_ prefix and are read into the same models.
     */
    @GET("/v1/courses/{course_id}/ndr_documents/{document_id}")
    Observable<CourseDoc> getCourseNdrDoc(@Path(value = "course_id") String course_id, @Path(value = "document_id") String document_id,
                                          @Query("need_progress") boolean need_progress);

    @GET("/v1/courses/{course_id}/ndr_videos/{video_id}")
    Observable<CourseVideo> getCourseNdrVideo(@Path(value = "course_id") String course_id, @Path(value = "video_id") String video_id,
                                              @Query("need_progress") boolean need_progress);

    @GET("/v1/courses/{course_id}/urls/{url_id}")
    Observable<CourseUrl> getCourseUrl(@Path(value = "course_id") String course_id, @Path(value = "url_id") String url_id);

    @GET("/v1/courses/{course_id}/vrs/{vr_id}")
    Observable<CourseVR> getCourseVR(@Path(value = "course_id") String course_id, @Path(value = "vr_id") String vr_id);

    @GET("/v1/courses/{course_id}/videos/{video_id}")
    Observable<CourseVideo> getCourseVideo(@Path(value = "course_id") String course_id, @Path(value = "video_id") String video_id,
                                           @Query("need_progress") boolean need_progress);

    @GET("/v1/courses/{course_id}/panoramas/{panorama_id}")
    Observable<PanoramaResource> getPanoramaResource(@Path("course_id") String course_id, @Path("panorama_id") String panorama_id);

    @GET("/v1/courses/{course_id}/videos/{video_id}/exercises")
    Observable<VideoExerciseInfo> getVideoExercise(@Path("course_id") String courseId, @Path("video_id") String video_id);

    /**
     * Both exercise progress posts carry no body; only the two ids in the path are sent.
     */
    @POST("/v1/courses/{course_id}/exercises/{exercise_id}/progress")
    Observable<String> uploadExerciseProgress(@Path("course_id") String course_id, @Path("exercise_id") String exercise_id);

    @POST("/v1/courses/{course_id}/ndr_exercises/{exercise_id}/progress")
    Observable<String> uploadNdrExerciseProgress(@Path("course_id") String course_id, @Path("exercise_id") String exercise_id);

    /**
     * Form-encoded, so offset and limit go in the request body, unlike the paged GET calls, which
     * put them in the query string.
     */
    @FormUrlEncoded
    @POST("/v1/courses/actions/query")
    Observable<CourseQuery> queryCourse(@Field("offset") int offset, @Field("limit") int limit);

    /**
     * Same path and query as getCourseUser; the two differ only in the model the reply is read
     * into.
     */
    @GET("/v1/courses/{course_id}/users")
    Observable<CourseUserDisplay> getCourseUserDisplay(@Path(value = "course_id") String course_id, @Query("offset") int offset,
                                                       @Query("limit") int limit);

    /**
     * offset and limit go in the query, e.g. getCourseExam("c1", 20, 10) requests
     * /v1/courses/c1/exams?offset=20&limit=10.
     */
    @GET("/v1/courses/{course_id}/exams")
    Observable<CourseExam> getCourseExam(@Path("course_id") String course_id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The reply is a JSON array and is read into a list; the word_id segment is the third path id
     * after the course and the video.
     */
    @GET("/v1/courses/{course_id}/videos/{video_id}/words/{word_id}/questions")
    Observable<List<VideoQuestion>> getVideoQuestion(@Path("course_id") String course_id, @Path("video_id") String video_id,
                                                     @Path("word_id") String word_id);

    /**
     * The answer list is sent as a JSON array in the body, and the reply is read into a list of
     * statuses.
     */
    @POST("/v1/courses/{course_id}/videos/{video_id}/words/{word_id}/answers")
    Observable<List<VideoQuestionAnswerStatus>> uploadVideoQuestionAnswer(@Path("course_id") String course_id, @Path("video_id") String video_id,
                                                                          @Path("word_id") String word_id, @Body List<VideoQuestionAnswer> answerList);

    /**
     * Sends no body, only the course id in the path.
     */
    @POST("/v1/courses/{course_id}/access")
    Observable<String> accessCourse(@Path("course_id") String course_id);

    @GET("/v1/courses/{course_id}/ndr_urls/{url_id}")
    Observable<CourseUrl> getCourseNdrUrl(@Path("course_id") String course_id, @Path("url_id") String url_id);

    @GET("/v1/courses/{course_id}/ndr_vrs/{vr_id}")
    Observable<CourseVR> getCourseNdrVR(@Path("course_id") String course_id, @Path("vr_id") String vr_id);

    @GET("/v1/courses/{course_id}/users")
    Observable<CourseUser> getCourseUser(@Path("course_id") String course_id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/v1/courses/{course_id}/chapters/{chapter_id}/usable_coin_cert")
    Observable<UsableCoinCertificateStatus> hasUsableCoin(@Path("course_id") String course_id, @Path("chapter_id") String chapter_id);

    /**
     * For a list in a form field, Retrofit repeats the field once per element, e.g. two ids a and
     * b are sent as course_id=a&course_id=b.
     */
    @FormUrlEncoded
    @POST("/v1/courses/actions/query_by_id")
    Observable<List<CourseQueryByIdItem>> queryCourseById(@Field("course_id") List<String> course_id_list);

    /**
     * ProgressData is written as JSON in the body by the converter; the document, video and vr
     * uploads, plain and ndr_, all send one.
     */
    @POST("/v1/courses/{course_id}/documents/{document_id}/progress")
    Observable<String> uploadDocProgress(@Path("course_id") String course_id, @Path("document_id") String document_id, @Body ProgressData progressData);

    @POST("/v1/courses/{course_id}/ndr_documents/{document_id}/progress")
    Observable<String> uploadNdrDocProgress(@Path("course_id") String course_id, @Path("document_id") String document_id, @Body ProgressData progressData);

    @POST("/v1/courses/{course_id}/ndr_videos/{video_id}/progress")
    Observable<String> uploadNdrVideoProgress(@Path("course_id") String course_id, @Path("video_id") String video_id, @Body ProgressData progressData);

    /**
     * Unlike the other resource progress uploads, this one sends no ProgressData, only the two ids
     * in the path.
     */
    @POST("/v1/courses/{course_id}/urls/{url_id}/progress")
    Observable<String> uploadUrlProgress(@Path("course_id") String course_id, @Path("url_id") String url_id);

    @POST("/v1/courses/{course_id}/videos/{video_id}/progress")
    Observable<String> uploadVideoProgress(@Path("course_id") String course_id, @Path("video_id") String video_id, @Body ProgressData progressData);

    @POST("/v1/courses/{course_id}/vrs/{vr_id}/progress")
    Observable<String> uploadVrProgress(@Path("course_id") String course_id, @Path("vr_id") String vr_id, @Body ProgressData progressData);
}
