/*
 * Builds MeasureProblemConfig objects through its Builder from three sources: a
 * VideoProblemConfig, a local ExamDetail or a remote UserExam. The video source gives a brush-mode
 * config with uploads forbidden and an exam id made up on the spot. The ExamDetail and UserExam
 * paths copy the paper id and parts, the QTI paper, finish time, duration, name and upload
 * permission. They choose the QTI paper type when the paper location is 4 and E_LEARNING
 * otherwise. The shorter overloads delegate to the longest one for their source, filling in null,
 * false or -1. Missing user exam data makes these builders return null instead of a config.
 */
package com.nd.ele.android.measure.problem.provider;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.manager.DataTransform;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 考试config 辅助Helper
 *
 */
public class MeasureProblemConfigHelper {

    public MeasureProblemConfigHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The exam id is the current millisecond count followed by the custom data, so 123456789 and
     * "c42" give "123456789c42"; a null custom data appends the text "null". No paper or user exam
     * is set here.
     */
    public static MeasureProblemConfig create(VideoProblemConfig vpConfig) {
        long currentTime = System.currentTimeMillis();
        String courseId = vpConfig.getCustomData();
        String examId = String.valueOf(currentTime) + courseId;
        return new MeasureProblemConfig.Builder().setExamId(examId)
                .setForbidUpload(true)
                .setMeasureResponseType(MeasureResponseType.BRUSH)
                .setVideoProblemConfig(vpConfig)
                .build();
    }

    /**
     * 通过本地数据（ExamDetail）创建考试配置.<br>
     * 创建的配置数据用于考试相关页面（答题，测评,考试试卷分析）
     *
     * @param examDetail 考试详情（本地数据）
     * @param moduleType {@link MeasureModuleType}
     * @param type 响应类型{@link MeasureResponseType}
     * @param customData 自定义数据(如章节ID,考点ID)
     * @param resultClass 测评结果页面
     * @return
     */
    public static MeasureProblemConfig create(ExamDetail examDetail, MeasureModuleType moduleType, MeasureResponseType type, String customData, Class<?> resultClass) {
        // Delegates with no result-page base component and isPreview false.
        return create(examDetail, moduleType, type, customData, resultClass, null, false);
    }

    /**
     * 通过本地数据（ExamDetail）创建考试配置.<br>
     * 创建的配置数据用于考试相关页面（答题，测评,考试试卷分析）
     *
     * @param examDetail 考试详情（本地数据）
     * @param moduleType {@link MeasureModuleType}
     * @param type 响应类型{@link MeasureResponseType}
     * @param customData 自定义数据(如章节ID,考点ID)
     * @param resultClass 测评结果页面
     * @param isPreview 是否预览
     * @return
     */
    public static MeasureProblemConfig create(ExamDetail examDetail, MeasureModuleType moduleType, MeasureResponseType type, String customData, Class<?> resultClass, boolean isPreview) {
        return create(examDetail, moduleType, type,customData,resultClass,null,isPreview);
    }

    /**
     * 通过本地数据（ExamDetail）创建考试配置.<br>
     * 创建的配置数据用于考试相关页面（答题，测评,考试试卷分析）
     *
     * @param examDetail 考试详情（本地数据）
     * @param moduleType {@link MeasureModuleType}
     * @param type 响应类型{@link MeasureResponseType}
     * @param customData 自定义数据(如章节ID,考点ID)
     * @param resultClass 测评结果页面
     * @param baseCmp 基础包
     * @param isPreview 是否预览
     * @return
     */
    public static MeasureProblemConfig create(ExamDetail examDetail, MeasureModuleType moduleType, MeasureResponseType type, String customData, Class<?> resultClass, String baseCmp,boolean isPreview) {

        // examDetail itself must be non-null; only missing user exam data makes this overload
        // return null.
        UserExamData userExamData = examDetail.getUserExamData();
        if (userExamData == null) {
            return null;
        }
        Paper paper = userExamData.getPaper();
        String paperId = null;
        List<Paper.PaperPart> paperParts = null;
        // A missing paper still yields a config, just with a null paper id and null parts.
        if (paper != null) {
            paperId = paper.getPaperId();
            paperParts = paper.getPaperParts();
        }
        QtiPaper qtiPaper = userExamData.getQtiPaper();
        PaperType paperType = PaperType.E_LEARNING;
        int paperLocation = userExamData.getPaperLocation();// 试卷数据来源为 4 时使用 QTI 试卷
        // Any other paper location keeps E_LEARNING; the QTI paper is copied in either case.
        if (paperLocation == 4) {
            paperType = PaperType.QTI;
        }
        // The forbid-upload flag is the inverse of isUploadAllowed, and the finish time is
        // formatted by DateUtil. The user exam is built from examDetail by DataTransform rather
        // than passed in.
        return new MeasureProblemConfig.Builder()
                .setExamId(examDetail.getExamId())
                .setSessionId(examDetail.getSessionId())
                .setPaperId(paperId)
                .setPaperParts(paperParts)
                .setMeasureResponseType(type)
                .setMeasureModuleType(moduleType)
                .setUserFinishTime(DateUtil.formatLong(userExamData.getFinishTime()))
                .setExamDurationSecond(examDetail.getDuration())
                .setForbidUpload(!examDetail.isUploadAllowed())
                .setMeasureResultActivityClass(resultClass)
                .setResultPageBaseCmp(baseCmp)
                .setCustomData(customData)
                .setPaperType(paperType)
                .setQtiPaper(qtiPaper)
                .setExamName(examDetail.getName())
                .setUserExam(DataTransform.createUserExam(examDetail))
                .build();
    }

    /**
     * 通过远程数据（UserExam）创建考试配置
     *
     * @param userExam 考试详情（远程数据）
     * @param moduleType {@link MeasureModuleType}
     * @param type 响应类型{@link MeasureResponseType}
     * @param customData 自定义数据(如章节ID,考点ID)
     * @param resultClass 测评结果页面
     * @return
     */
    public static MeasureProblemConfig create(UserExam userExam, MeasureModuleType moduleType, MeasureResponseType type, String customData, Class<?> resultClass,String resultPageBaseCmp) {
        // Delegates with location -1 and no note component or parameter.
        return create(userExam,moduleType,type,customData,resultClass,resultPageBaseCmp,-1,null,null);
    }

    /**
     * 通过远程数据（UserExam）创建考试配置
     *
     * @param userExam 考试详情（远程数据）
     * @param moduleType {@link MeasureModuleType}
     * @param type 响应类型{@link MeasureResponseType}
     * @param customData 自定义数据(如章节ID,考点ID)
     * @param resultClass 测评结果页面
     * @param location 位置
     * @return
     */
    public static MeasureProblemConfig create(UserExam userExam, MeasureModuleType moduleType, MeasureResponseType type, String customData, Class<?> resultClass,String resultPageBaseCmp,long location,String noteBizCmp, String noteBizParam) {
        // Unlike the ExamDetail overloads, a null userExam is tolerated and gives null, as does
        // missing user exam data.
        if (userExam == null) {
            return null;
        }
        UserExamData userExamData = userExam.getUserExamData();
        if (userExamData == null) {
            return null;
        }
        Paper paper = userExamData.getPaper();
        String paperId = null;
        List<Paper.PaperPart> paperParts = null;
        if (paper != null) {
            paperId = paper.getPaperId();
            paperParts = paper.getPaperParts();
        }
        QtiPaper qtiPaper = userExamData.getQtiPaper();
        PaperType paperType = PaperType.E_LEARNING;
        int paperLocation = userExamData.getPaperLocation();// 试卷数据来源为 4 时使用 QTI 试卷
        if (paperLocation == 4) {
            paperType = PaperType.QTI;
        }

        // Sets the same fields as the ExamDetail path, but the given userExam is stored as is, and
        // the location and the note component and parameter are also set.
        return new MeasureProblemConfig.Builder()
                .setExamId(userExam.getExamId())
                .setSessionId(userExam.getSessionId())
                .setPaperId(paperId)
                .setPaperParts(paperParts)
                .setMeasureResponseType(type)
                .setMeasureModuleType(moduleType)
                .setUserFinishTime(DateUtil.formatLong(userExamData.getFinishTime()))
                .setExamDurationSecond(userExam.getDuration())
                .setForbidUpload(!userExam.isUploadAllowed())
                .setMeasureResultActivityClass(resultClass)
                .setResultPageBaseCmp(resultPageBaseCmp)
                .setCustomData(customData)
                .setPaperType(paperType)
                .setQtiPaper(qtiPaper)
                .setExamName(userExam.getName())
                .setUserExam(userExam)
                .setLocation(location)
                .setNoteBizCmp(noteBizCmp)
                .setNoteBizParam(noteBizParam)
                .build();
    }

    /**
     * 创建全局分析 考试参数配置
     *
     * @param userExam 考试详情
     * @param moduleType {@link MeasureModuleType}
     * @return
     */
    public static MeasureProblemConfig createByAllAnalyse(UserExam userExam, MeasureModuleType moduleType) {

        // Uses ALL_ANALYSE with no custom data, result page or base component; through the
        // six-argument overload, the location becomes -1 and the note fields null.
        return MeasureProblemConfigHelper.create(userExam, moduleType,MeasureResponseType.ALL_ANALYSE, null, null, null);

    }


}
