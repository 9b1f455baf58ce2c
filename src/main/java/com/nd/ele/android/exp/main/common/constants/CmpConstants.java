/*
 * String keys and int codes grouped in nested classes: Param holds keys for parameters passed to
 * Hybrid pages, PageName holds Hybrid page names, and Value holds exam mode codes.
 */
package com.nd.ele.android.exp.main.common.constants;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能：组件常量
 */
public class CmpConstants {

    /**
     * All members are static, so creating an instance gives nothing extra.
     */
    public CmpConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parameter keys. TYPE and WQ_SET_TYPE have the same value "type", so reading either key reads
     * the same entry.
     */
    public static class Param {

        /**
         * Hybrid传参：考试ID
         */
        public static final String EXAM_ID = "exam_id";
        /**
         * Hybrid传参：课程ID
         */
        public static final String COURSE_ID = "course_id";
        /**
         * Hybrid传参：延迟时间
         */
        public static final String DELAY_TIME = "delay_time";
        /**
         * Hybrid传参：试题集类型(试题集展示专用)
         */
        public static final String TYPE = "type";
        /**
         * Hybrid传参：试题集类型
         */
        public static final String WQ_SET_TYPE = "type";
        /**
         * Hybrid传参：classId
         */
        public static final String TAG_TYPE = "tag_type";
        /**
         * Hybrid传参：classUuid
         */
        public static final String TAG_VALUE = "tag_value";
        /**
         * Hybrid传参：真题模考活动ID
         */
        public static final String ONLINE_EXAM_ID = "online_exam_id";
        /**
         *  Hybrid传参：真题模考当前科目的sessionId
         */
        public static final String SESSION_ID = "session_id";
        /**
         * Hybrid传参：专项练习/真题模考的排/段ID
         */
        public static final String PERIODIC_EXAM_ID = "periodic_exam_id";
        /**
         * 答疑间隔时间
         */
        public static final String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";
        /**
         * pk活动id
         */
        public static final String PK_ID = "pk_id";
        /**
         * pk挑战成员id
         */
        public static final String RIVAL_ID = "rival_id";
        /**
         * pk录音id
         */
        public static final String PK_RECORD_ID = "pk_record_id";
        /**
         * 是否首次答题
         */
        public static final String IS_FIRST_ANSWER = "is_first_answer";
        /**
         * Hybrid传参
         */
        public static final String NAME = "name";

        /**
         * Constants only; an instance carries no state.
         */
        public Param() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Page name strings. Some values differ from their field names: SAMPLE_PERIODIC_EXAM_LIST is
     * "periodic_exam_list" and SAMPLE_PK_LIST is "pk_list", without the sample_ prefix, so any
     * match must use the value.
     */
    public static class PageName {
        /**
         * 专项练习相关的Hybrid页面名
         */
        public static final String EXERCISE_COURSE_REFER = "exercise_course_refer";
        /**
         * Further exercise course page names, in the same group as EXERCISE_COURSE_REFER.
         */
        public static final String EXERCISE_COURSE_ANALYSE = "exercise_course_analyse";
        public static final String EXERCISE_COURSE_RESPONSE = "exercise_course_response";
        public static final String EXERCISE_COURSE_BRUSH = "exercise_course_brush";


        /**
         * 模考
         */
        public static final String ONLINE_EXAM = "online_exam";
        /**
         * Evaluation pages, listed next to ONLINE_EXAM.
         */
        public static final String EVALUATION = "evaluation";
        public static final String EVALUATION_ANALYSE = "evaluation_analyse";
        /**
         * Exam preparation page.
         */
        public static final String EXAM_PREPARE = "exam_prepare";
        /**
         * 试题集
         */
        public static final String WQ_SET = "wq_set";
        /**
         * 样本页面(无真题资源,模拟真题数据展示)
         */
        public static final String SAMPLE_WQ_TEST = "sample_wq_test";
        /**
         * More sample pages, each value starting with "sample_".
         */
        public static final String SAMPLE_EXCOS_TEST = "sample_excos_test";
        /**
         * Despite the SAMPLE_ field prefix, this value has no "sample_" in it.
         */
        public static final String SAMPLE_PERIODIC_EXAM_LIST = "periodic_exam_list";
        public static final String SAMPLE_EVALUATION_TEST = "sample_evaluation_test";
        public static final String SAMPLE_PERIOD_TEST = "sample_period_test";

        /**
         * PK pages; this one and SAMPLE_PK_TEST are under the sample comment above, the rest are
         * the PK flow pages.
         */
        public static final String SAMPLE_PK_LIST = "pk_list";
        public static final String SAMPLE_PK_TEST = "sample_pk_test";
        /**
         * Challenge, match, answer, result and prepare pages of the PK flow.
         */
        public static final String PK_CHALLENGE = "pk_challenge";
        public static final String PK_MATCH = "pk_match";
        public static final String PK_ANSWER = "pk_answer";
        public static final String PK_RESULT = "pk_result";
        public static final String PK_PREPARE = "pk_prepare";

        /**
         * Constants only; instances are not needed.
         */
        public PageName() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Exam mode codes, numbered 0 to 3 with no gaps.
     */
    public static class Value {
        /*
        * 考试模式
        * */
        public static final int EVA_MODEL_MEMORY = 0;
        /**
         * Mode 1.
         */
        public static final int EVA_MODEL_SERIES = 1;
        /**
         * Mode 2.
         */
        public static final int EVA_MODEL_QUICK = 2;
        /**
         * Mode 3, the highest code defined.
         */
        public static final int EVA_MODEL_EXAM = 3;

        /**
         * Only static constants, so instances hold nothing.
         */
        public Value() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
