package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.common.CmpConstants;
import com.nd.hy.android.e.exam.center.main.common.CmpConstants.PageName;
import com.nd.hy.android.e.exam.center.main.common.CmpConstants.Param;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

public class ExamCenterGoPageHelper {


    /**
     * RANK_TYPE_NORMAL "1" and RANK_TYPE_CHALLENGE "2" are the values sent as ranking_type.
     */
    public static final String TAG = "ExamCenterGoPageHelper";
    /**
     * 排行类型-普通排行
     */
    public static final String RANK_TYPE_NORMAL = "1";
    /**
     * 排行类型-挑战排行
     */
    public static final String RANK_TYPE_CHALLENGE = "2";

    public ExamCenterGoPageHelper() {
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 播迷宫准备页面
     *
     * @param projectId   项目id
     * @param projectName 项目名称
     */
    private static String getBarrierPreparePage(String projectId, String projectName) {
        Map<String, String> param = new HashMap<>();
        param.put(Param.BARRIER_PROJECT_ID, projectId);
        param.put(Param.BARRIER_PROJECT_NAME, projectName);
        // 设置实际组件名
        param.put(Param.EXAM_PAGE, CmpConstants.PageHost.EXAM + PageName.EXAM_RESPONSE);
        param.put(Param.EXAM_ANALYSE_PAGE, CmpConstants.PageHost.EXAM + PageName.EXAM_ANALYSE);

        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.BARRIER_PHONE
                + CmpConstants.PageName.BARRIER_ITEMS, param);
        Ln.d(TAG + " url: " + cmp);
        return cmp;
    }

    /**
     * 获取考试项目的入口组件
     *
     * @param item 考试项目
     */
    public static String getExamClickCmp(ExamList.Exam item) {
        // Chooses the entry address by sub type. Type 2 opens the barrier page with the exam
        // title, type 3 gives the "exam:" form, and any other type opens the preparation page with
        // no custom data. Returns null when the exam id is null or empty, so callers must check
        // the result.
        String url = null;
        String examId = item.getExamId();
        if (TextUtils.isEmpty(examId)) {
            Ln.e("examId is empty.");
            return url;
        }
        //特殊子类型
        switch (item.getSubType()) {
            //播迷宫项目
            case 2:
                url = getBarrierPreparePage(examId, item.getTitle());
                break;
            case 3:
                // This is not a cmp address. For exam id "42" the result is the plain string
                // "exam:42".
                url = "exam:" + examId;
                break;
            //一般考试项目
            default:
                url = getExamPreparePage(examId, null);
        }
        return url;
    }

    /**
     * 考试准备页
     *
     * @param examInfoId 考试信息id
     */
    public static String getExamPreparePage(String examInfoId, String customData) {
        Map<String, String> param = new HashMap<>();
        param.put(Param.EXAM_ID, examInfoId);
        // Only customData is passed through ProtocolUtils.URLEncoder; the other values go in as
        // given. customData can be null here, since getExamClickCmp passes null.
        param.put(Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));

        // The preparation page lives under the exam-center host. The answer, history, ranking and
        // analysis pages use the exam host.
        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.EXAM_CENTER
                + PageName.EXAM_PREPARATION, param);
        Ln.d(TAG + " url: " + cmp);
        return cmp;
    }

    /**
     * 前往测量模型结果分析页
     *
     * @param context           context
     * @param examId            examId
     * @param sessionId         sessionId
     * @param paperLocation     paperLocation
     * @param measureModelType  measureModelType
     */
    public static void goPageToAnalyse(Context context, String examId, String sessionId, int paperLocation, String measureModelType) {
        Map<String, String> param = new HashMap<>();
        param.put(Param.EXAM_ID, examId);
        param.put(Param.SESSION_ID, sessionId);
        // The int is sent as text, so a paperLocation of 3 becomes "3".
        param.put(Param.PAPER_LOCATION, String.valueOf(paperLocation));
        param.put(Param.MEASURE_MODEL_TYPE, measureModelType);

        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.EXAM + PageName.EXAM_ANALYSE, param);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往播迷宫准备页
     *
     * @param context     上下文
     * @param projectId   项目id
     * @param projectName 项目名称
     */
    public static void goPageToBarrierPrepare(Context context, String projectId, String projectName) {

        AppFactory.instance().goPage(context, getBarrierPreparePage(projectId, projectName));
    }

    /**
     * 前往挑战排行界面
     *
     * @param context          context
     * @param examId           examId
     * @param sessionId        sessionId
     * @param measureModelType measureModelType
     */
    public static void goPageToChallengeRanking(Context context, String examId, String sessionId, String measureModelType) {
        // This is the only path that sends a session id to the ranking page.
        goPageToRanking(context, examId, RANK_TYPE_CHALLENGE, sessionId, measureModelType);
    }

    /**
     * 前往课程详情页
     *
     * @param context  上下文
     * @param courseId 课程id
     */
    public static void goPageToCourse(Context context, String courseId) {

        Map<String, String> param = new HashMap<>();
        param.put(Param.COURSE_ID, courseId);

        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.COURSE
                + CmpConstants.PageName.E_COURSE, param);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往报名界面
     *
     * @param context 上下文
     * @param unitId  考试列表 item id
     */
    public static void goPageToEnroll(Context context, String unitId, String cmpType) {

        Map<String, String> param = new HashMap<>();
        param.put(Param.UNIT_ID, unitId);
        // When cmpType is null or empty, the type key is left out entirely instead of being sent
        // empty.
        if (!TextUtils.isEmpty(cmpType)) {
            param.put(Param.TYPE, cmpType);
        }

        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.ERROLL
                + CmpConstants.PageName.ENROLL, param);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往考试历史页
     *
     * @param context              上下文
     * @param examId               考试id
     * @param customData           自定义数据
     * @param measureResponseType  测量模型答题类型
     * @param resultPagerCmp       结果页cmp
     */
    public static void goPageToHistory(Context context, String examId, String customData, String measureResponseType, String resultPagerCmp) {

        // This passes null for both note parameters. goPageToHistory still puts them into the map
        // as null entries.
        goPageToHistory(context, examId, customData, measureResponseType, resultPagerCmp, null, null);
    }

    /**
     * 前往考试历史页
     *
     * @param context              上下文
     * @param examId               考试id
     * @param customData           自定义数据
     * @param measureResponseType  测量模型答题类型
     * @param resultPagerCmp       结果页cmp
     * @param noteBizCmp           写笔记 cmp
     * @param noteBizParam         写笔记需要参数
     */
    public static void goPageToHistory(Context context, String examId, String customData, String measureResponseType,
                                       String resultPagerCmp, String noteBizCmp, String noteBizParam) {

        Map<String, String> param = new HashMap<>();
        // 添加考试id 为参数，跳转页面
        param.put(Param.EXAM_ID, examId);
        param.put(Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        // 测量模型答题类型
        param.put(Param.MEASURE_RESPONSE_TYPE, measureResponseType);
        // 结果页cmp
        param.put(Param.RESULT_PAGE_CMP, resultPagerCmp);
        // 将 笔记cmp 参数跳入页面
        param.put(Param.NOTE_BIZ_CMP, noteBizCmp);
        param.put(Param.NOTE_BIZ_PARAM, noteBizParam);
        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.EXAM
                + PageName.EXAM_HISTORY, param);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往普通排行页
     *
     * @param context          context
     * @param examInfoId       examInfoId
     * @param measureModelType 测量模型类型
     */
    public static void goPageToNormalRanking(Context context, String examInfoId, String measureModelType) {
        goPageToRanking(context, examInfoId, RANK_TYPE_NORMAL, null, measureModelType);
    }

    /**
     * 前往排行页
     *
     * @param context   上下文
     * @param projectId 项目id
     * @param groupId   groupId
     */
    public static void goPageToPblSingleRanking(Context context, @NonNull String projectId, String groupId) {

        // This is built with String.format instead of CmpUtils.montageCmpParam, so projectId and
        // groupId are inserted as given. A null groupId becomes the text "null". The host part is
        // the same string as CmpConstants.PageHost.PBL.
        String cmp = String.format("cmp://com.nd.pbl.pblrankinglist/rankingList" + "?rank_id=competitionTabs&project_id=%1$s&group_id=%2$s",
                projectId, groupId);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往排行页
     *
     * @param examId      考试id
     * @param rankingType 排行类型
     */
    private static void goPageToRanking(Context context, String examId, String rankingType, String sessionId, String measureModelType) {

        Map<String, String> param = new HashMap<>();
        param.put(Param.EXAM_ID, examId);
        // A null rankingType leaves out both ranking_type and session_id. session_id is added only
        // for RANK_TYPE_CHALLENGE, so sessionId is ignored for normal ranking. measure_model_type
        // is always put, even when null.
        if (rankingType != null) {
            param.put(Param.RANKING_TYPE, rankingType);
            if (RANK_TYPE_CHALLENGE.equals(rankingType)) {
                param.put(Param.SESSION_ID, sessionId);
            }
        }
        param.put(Param.MEASURE_MODEL_TYPE, measureModelType);

        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.EXAM
                + PageName.EXAM_RANKING, param);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往答题页
     *
     * @param context              上下文
     * @param examId               考试id
     * @param customData           自定义数据
     * @param paperLocation        试卷位置
     * @param measureModelType     测量模型类型
     * @param measureResponseType  测量模型答题类型
     * @param resultPageCmp        结果页cmp
     */
    public static void goPageToResponse(Context context, String examId, String customData, int paperLocation,
                                        String measureModelType, String measureResponseType, String resultPageCmp) {
        // Both note parameters are passed as null and still end up in the map.
        goPageToResponse(context, examId, customData, paperLocation, measureModelType,
                measureResponseType, resultPageCmp, null, null);
    }

    /**
     * 前往答题页
     *
     * @param context              上下文
     * @param examId               考试id
     * @param customData           自定义数据
     * @param paperLocation        试卷位置
     * @param measureModelType     测量模型类型
     * @param measureResponseType  测量模型答题类型
     * @param resultPageCmp        结果页cmp
     * @param noteBizCmp           写笔记 cmp
     * @param noteBizParam         写笔记需要参数
     */
    public static void goPageToResponse(Context context, String examId, String customData, int paperLocation,
                                        String measureModelType, String measureResponseType, String resultPageCmp, String noteBizCmp, String noteBizParam) {
        Map<String, String> param = new HashMap<>();
        // 添加考试id 为参数，跳转页面
        param.put(Param.EXAM_ID, examId);
        param.put(Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        // 试卷位置 为参数，跳转页面
        param.put(Param.PAPER_LOCATION, String.valueOf(paperLocation));
        // 测量模型类型
        param.put(Param.MEASURE_MODEL_TYPE, measureModelType);
        // 测量模型答题类型
        param.put(Param.MEASURE_RESPONSE_TYPE, measureResponseType);
        // 结果页cmp
        param.put(Param.RESULT_PAGE_CMP, resultPageCmp);
        // 将 笔记cmp 参数跳入页面
        param.put(Param.NOTE_BIZ_CMP, noteBizCmp);
        param.put(Param.NOTE_BIZ_PARAM, noteBizParam);

        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.EXAM
                + CmpConstants.PageName.EXAM_RESPONSE, param);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往培训证书
     *
     * @param context 上下文
     * @param trainId 培训 id
     */
    public static void goPageToTrainCert(Context context, String trainId) {
        Map<String, String> param = new HashMap<>();
        param.put(Param.TRAIN_ID, trainId);

        String cmp = CmpUtils.montageCmpParam(CmpConstants.PageHost.TRAIN_CERT
                + CmpConstants.PageName.E_TRAIN_CERT, param);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往考试准备页
     *
     * @param context    上下文
     * @param examInfoId 考试信息id
     */
    public static void toExamPrepare(Context context, String examInfoId, String customData) {
        String cmp = getExamPreparePage(examInfoId, customData);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 前往练习准备页
     *
     * @param context    上下文
     * @param exerciseId 练习 id
     * @param customData 自定义数据
     * @param syncProgress 是否同步进度
     */
    public static void toExercisePrepare(Context context, String exerciseId, String customData, String syncProgress) {
        // Both note parameters are passed as null and still end up in the map.
        toExercisePrepare(context, exerciseId, customData, syncProgress, null, null);
    }

    /**
     * 前往练习准备页
     *
     * @param context    上下文
     * @param exerciseId 练习 id
     * @param customData 自定义数据
     * @param syncProgress 是否同步进度
     * @param noteBizCmp   写笔记cmp
     * @param noteBizParam 写笔记需要参数
     */
    public static void toExercisePrepare(Context context, String exerciseId, String customData, String syncProgress, String noteBizCmp, String noteBizParam) {
        // This uses exercise_id rather than exam_id, and the exam-center host rather than the exam
        // host. syncProgress is not checked; CmpConstants.Value.SYNC_PROGRESS is "1".
        Map<String, String> param = new HashMap<>();
        // 添加练习id 为参数，跳转页面
        param.put(Param.EXERCISE_ID, exerciseId);
        param.put(Param.CUSTOM_DATA, ProtocolUtils.URLEncoder(customData));
        // 是否同步进度
        param.put(Param.SYNC_PROGRESS, syncProgress);
        // 将 笔记cmp 参数跳入页面
        param.put(Param.NOTE_BIZ_CMP, noteBizCmp);
        param.put(Param.NOTE_BIZ_PARAM, noteBizParam);

        String cmp = CmpUtils.montageCmpParam(
                CmpConstants.PageHost.EXAM_CENTER + PageName.EXERCISE_PREPARATION, param);
        Ln.d(TAG + " url: " + cmp);
        AppFactory.instance().goPage(context, cmp);
    }

}
