package com.nd.hy.android.course.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.model.BizCmpParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.plugins.video.CourseVideoExercisePlugin;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmpLaunchUtil {
    //我的笔记
    public static final String OBJECT_TYPE_COURSE = "course";
    /**
     * Values expected for the object_type argument of cmpLaunchCoinCertificate, binding a
     * certificate either to a whole course or to one chapter.
     */
    public static final String OBJECT_TYPE_CHAPTER = "chapter";
    public static final String EVENT_MY_NOTE_BIZ_VIEW_BUSINESS_COURSE = "my_note_biz_view_course_biz_view";
    public static final String EVENT_EDIT_NOTE_BIZ_VIEW_BUSINESS_COURSE = "edit_note_top_biz_view_course_biz_view";
    public static final String EVENT_ADD_NOTE_TOP_BIZ_VIEW_BUSINESS_COURSE = "add_note_top_biz_view_course_biz_view";
    public static final String EVENT_ALL_NOTE_BIZ_VIEW_BUSINESS_COURSE = "all_note_biz_view_course_biz_view";

    public static final String EXAM_CENTER = "cmp://com.nd.elearning.exam-center/";
    public static final String MEASURE_RESULT = "measure_result";

    /**
     * Last-launch state shared across the app. It is written by cmpLaunchExercisePreparation and
     * cmpLaunchExerciseResponse and read through the getters, and each field stays null until one
     * of those launchers runs.
     */
    private static ResourceType launchResourceType;
    private static String launchExerciseId;

    private static String launchCourseId;

    public static String getLaunchExerciseId() {
        return launchExerciseId;
    }

    public static String getLaunchCourseId() {
        return launchCourseId;
    }

    public static ResourceType getLaunchResourceType() {
        return launchResourceType;
    }


    public static final String SPACE_EXAM = "com.nd.hy.e-exam";
    public static final String SPACE_SHARE = "com.nd.sdp.component.elearning-share";

    /**
     * Not assigned in this class, so it must be set before any exam page is launched, because
     * every page path is appended directly to it.
     */
    public static String cmp_space_exam;

    /**
     * Keys of the MapScriptable payloads sent with the enroll events below; TARGET_HASHCODE
     * carries the caller's pendingCtor integer and CONTAINER carries the activity object itself.
     */
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";

    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

    //视频伴学题
    public static final String ON_SAVE_VIDEO_EXERCISE_ANSWER = "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER";
    public static final String KEY_VIDEO_EXERCISE_ANSWER_DATA = "VIDEO_EXERCISE_ANSWER";

    //伴学题
    public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR";
    public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";
    public static final String EVENT_ON_EXERCISE_START = "ele.measure.ON_EXERCISE_START";
    public static final String EVENT_ON_EXERCISE_SUBMIT = "ele.measure.ON_EXERCISE_SUBMIT";
    public static final String KEY_ON_EXERCISE_START_EXERCISE_ID = "EXERCISE_ID";
    public static final String KEY_ON_EXERCISE_START_CUSTOM_DATA = "CUSTOM_DATA";

    //优币证书
    public static final String KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE = "ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE";
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";
    public static final String KEY_USE_ERROR_THROW = "ele.coin.certificate.KEY_USE_ERROR_THROW";
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";
    public static final String SPACE_COIN_CERTIFICATE = "com.nd.sdp.component.elearning-coin-certificate";
    /**
     * Plays the same role as cmp_space_exam for the coin-certificate page: it is set elsewhere and
     * has "available?" appended to it.
     */
    public static String cmp_space_coin_certificate ;

    public CmpLaunchUtil() {

    }

    //视频伴学题启动
    public static void cmpLaunchVideoExercise(@NonNull Context context, @NonNull final VideoExerciseData videoExerciseData, final CourseVideoExercisePlugin plugin, List<String> exerciseIds, String customData, String questionFilePath){
        // The exercise data and plugin are stored through VideoExerciseUtil before goPage, because
        // the URL itself only carries ids, custom data and a file path.
        VideoExerciseUtil.setVideoExerciseData(videoExerciseData,plugin);
        StringBuffer cmpUrl = new StringBuffer(cmp_space_exam+"video_exercise?");
        // When ids are present they are joined with "#", so ids [a, b] give
        // "video_exercise?question_ids=a#b&custom_data=...". With null or empty ids the parameter
        // is dropped and the address reads "video_exercise?&custom_data=...".
        if(exerciseIds != null && !exerciseIds.isEmpty()){
            cmpUrl.append("question_ids=");
            for(int i = 0, size = exerciseIds.size(); i < size; i++){
                String temp = exerciseIds.get(i);
                if(i != 0){
                    cmpUrl.append("#");
                }
                cmpUrl.append(temp);
            }
        }
        // Custom data and file path are appended without URL encoding, unlike object_name in the
        // certificate launcher.
        cmpUrl.append("&custom_data="+customData).append("&question_file_path="+questionFilePath);
        AppFactory.instance().goPage(context,cmpUrl.toString());
    }

    //优币证书
    public static void cmpLaunchCoinCertificate(Context context,String objectId,String objectType,String objectName){
        // Of the three values only object_name passes through Uri.encode; id and type are appended
        // raw.
        StringBuffer cmpUrl = new StringBuffer(cmp_space_coin_certificate+"available?");
        cmpUrl.append("object_id="+objectId);            //课程id
        cmpUrl.append("&object_type="+objectType);       //绑定课程固定参数course  绑定章固定参数chapter
        cmpUrl.append("&object_name="+Uri.encode(objectName));
        AppFactory.instance().goPage(context,cmpUrl.toString());
    }

    public static void cmpLaunchEnroll(Context context,String unitId){
        // The query starts with "&", so the result is "enroll?&unit_id=<id>".
        StringBuffer cmpUrl = new StringBuffer("cmp://com.nd.sdp.component.elearn-enroll/enroll?");
        cmpUrl.append("&unit_id="+unitId);
        AppFactory.instance().goPage(context,cmpUrl.toString());
    }

    /**
     * Broadcasts ELENROLL_ENROLL_REFRESH with the unit id, and with the caller's pendingCtor value
     * under the target-hashcode key; no page is opened.
     */
    public static void triggerRefreshEnroll(Context context, String unitId,int pendingCtor){
        MapScriptable params = new MapScriptable();
        params.put(KEY_ELENROLL_UNIT_ID,unitId);
        params.put(KEY_ELENROLL_TARGET_HASHCODE,pendingCtor);
        AppFactory.instance().triggerEvent(context, ELENROLL_ENROLL_REFRESH, params);
    }

    /**
     * Works like triggerRefreshEnroll but sends ELENROLL_ADD_ENROLL_WHOLE, and it also puts the
     * activity and a container view id into the payload.
     */
    public static void triggerWholeEnroll(FragmentActivity activity, String unitId,int pendingCtor,int containerId){
        MapScriptable params = new MapScriptable();
        params.put(KEY_ELENROLL_CONTAINER,activity);
        params.put(KEY_ELENROLL_UNIT_ID,unitId);
        params.put(KEY_ELENROLL_TARGET_HASHCODE,pendingCtor);
        params.put(KEY_ELENROLL_CONTAINER_ID,containerId);
        AppFactory.instance().triggerEvent(activity, ELENROLL_ADD_ENROLL_WHOLE, params);
    }

    /**
     * Convenience overload that fixes sync_progress to "1".
     */
    public static void cmpLaunchExercisePreparation(Context context, String exerciseId, String courseId, ResourceType launchResourceType, String noteBizCmp, BizCmpParam noteBizParam, NoteOtherData noteBizOtherData) {
        cmpLaunchExercisePreparation(context, exerciseId, courseId, "1", launchResourceType, noteBizCmp, noteBizParam, noteBizOtherData);
    }

    public static void cmpLaunchExercisePreparation(Context context, String exerciseId, String courseId, String pull, ResourceType launchResourceType, String noteBizCmp, BizCmpParam noteBizParam, NoteOtherData noteBizOtherData) {
        // Overwrites the shared last-launch fields before navigating; the getters return these
        // values until another launcher runs.
        CmpLaunchUtil.launchCourseId = courseId;
        CmpLaunchUtil.launchExerciseId = exerciseId;
        CmpLaunchUtil.launchResourceType = launchResourceType;
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("exercise_id", exerciseId);
        params.put("sync_progress", pull);
        // The course id is also sent as custom_data. note_biz_param is always serialized, even
        // when null, whereas note_biz_other_data is added only when non-null.
        params.put("custom_data", courseId);
        params.put("note_biz_cmp", noteBizCmp);
        params.put("note_biz_param", gson.toJson(noteBizParam));
        if (noteBizOtherData != null) {
            params.put("note_biz_other_data", gson.toJson(noteBizOtherData));
        }
        // CmpUtils.montageCmpParam turns the map into the query of the exercise_preparation page
        // address.
        String url = CmpUtils.montageCmpParam(cmp_space_exam + "exercise_preparation", params);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * Opens the note component's add_note page with every value passed through montageCmpParam;
     * otherData is serialized to JSON only when it is non-null.
     */
    public static void cmpLaunchAddNote(Context context, String targetId, String targetName, String bizView, String bizData, String bizUrl, String contextId, NoteOtherData otherData) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("target_id", targetId);
        params.put("target_name", targetName);
        params.put("biz_view", bizView);
        params.put("biz_data", bizData);
        params.put("biz_url", bizUrl);
        params.put("context_id", contextId);
        if (otherData != null) {
            params.put("other_data", gson.toJson(otherData));
        }
        String url = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.ele-note/add_note", params);
        AppFactory.instance().goPage(context, url);
    }

    public static void cmpLaunchExerciseResponse(Context context, String examId, ResourceType launchResourceType, long location, String noteBizCmp, BizCmpParam noteBizParam, NoteOtherData noteBizOtherData) {
        // The course id is taken from noteBizParam. When noteBizParam is null, the previous
        // launchCourseId is kept, so it may belong to an earlier launch.
        if (noteBizParam != null) {
            CmpLaunchUtil.launchCourseId = noteBizParam.getCourseId();
        }
        CmpLaunchUtil.launchExerciseId = examId;
        CmpLaunchUtil.launchResourceType = launchResourceType;
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        params.put("result_page_cmp", EXAM_CENTER + MEASURE_RESULT);
        // launchResourceType must be non-null, since switching on a null enum throws
        // NullPointerException. NDR_EXERCISE sends paper_location "1", EXERCISE sends "4", and any
        // other type sends no paper_location at all.
        switch (launchResourceType) {
            case NDR_EXERCISE:
                params.put("paper_location", String.valueOf(1));
                break;
            case EXERCISE:
                params.put("paper_location", String.valueOf(4));
                break;
        }
        // Fixed measure mode values are sent as decimal strings ("5" and "1"); location is the
        // caller's long, so 120 becomes "120".
        params.put("measure_model_type", 5 + "");
        params.put("measure_response_type", 1 + "");
        params.put("location", location + "");
        params.put("note_biz_cmp", noteBizCmp);
        Gson gson = new Gson();
        params.put("note_biz_param", gson.toJson(noteBizParam));
        if (noteBizOtherData != null) {
            params.put("note_biz_other_data", gson.toJson(noteBizOtherData));
        }
        String url = CmpUtils.montageCmpParam(cmp_space_exam + "exam_response", params);
        AppFactory.instance().goPage(context, url);
    }

    public static void cmpLaunchExamPreparation(Context context, String examId) {
        // Only exam_id is passed, and it is appended without encoding.
        StringBuffer cmpUrl = new StringBuffer(cmp_space_exam + "exam_preparation?");
        cmpUrl.append("exam_id=" + examId);
        AppFactory.instance().goPage(context, cmpUrl.toString());
    }

    public static void triggerEvent(Context context, String eventName) {
        // Sends the event with an empty payload rather than null.
        triggerEvent(context, eventName, new MapScriptable());
    }

    public static void triggerEvent(Context context, String eventName, MapScriptable params) {
        AppFactory.instance().triggerEvent(context, eventName, params);
    }
}
