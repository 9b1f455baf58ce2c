package com.nd.hy.android.e.exam.center.main.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Every field in the nested classes is a static final String set from a literal, so it is a
 * constant variable and its text is copied into the code that reads it. After changing a value,
 * recompile every caller, or that caller keeps using the old text.
 */
public class CmpConstants {

    /**
     * Boolean.FALSE is a field, not a constant expression, so the branch and its reference to Hack
     * stay in the class. Unboxing it to false keeps the print from ever running, so creating an
     * instance has no effect.
     */
    public CmpConstants() {
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * cmp 页面 name
     */
    public static class PageName {
        /**
         * 考试测验列表
         */
        public static final String EXAM_CENTER_LIST = "exam-list";
        /**
         * 我的考试
         */
        public static final String MY_EXAM_LIST = "myexam";
        /**
         * 考试报名
         */
        public static final String ENROLL = "enroll";
        /**
         * 课程课场
         */
        public static final String E_COURSE = "ecourse";
        /**
         * 学习专业证书
         */
        public static final String E_TRAIN_CERT = "etraincert";
        /**
         * 考试准备页面
         */
        public static final String EXAM_PREPARATION = "exam_preparation";
        /**
         * 试卷作答页面
         */
        public static final String EXAM_RESPONSE = "exam_response";
        /**
         * 练习准备页面
         */
        public static final String EXERCISE_PREPARATION = "exercise_preparation";
        /**
         * 考试结果页
         */
        public static final String EXAM_RESULT = "exam_result";
        /**
         * 考试排名页
         */
        public static final String EXAM_RANKING = "exam_ranking";
        /**
         * 考试历史页
         */
        public static final String EXAM_HISTORY = "exam_history";
        /**
         * 试卷解析页
         */
        public static final String EXAM_ANALYSE = "exam_analyse";
        /**
         * 播迷宫界面
         */
        public static final String BARRIER_ITEMS = "barrier_items";
        /**
         * 测量模型-结果页
         */
        public static final String MEASURE_RESULT = "measure_result";
        /**
         * 知识竞赛-列表页
         */
        public static final String COMPETITION_LIST = "brainquiz";
        /**
         * 知识竞赛-准备页
         */
        public static final String COMPETITION_PREPARE = "competition_prepare";

        /**
         * 动态作答页面
         */
        public static final String TEST = "test";

        /**
         * All members are static, so no instance is needed. Like the outer constructor, this one
         * changes nothing when called.
         */
        public PageName() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * cmp 服务域名
     */
    public static class PageHost {
        /**
         * 考试中心
         */
        public static final String EXAM_CENTER = "cmp://com.nd.elearning.exam-center/";

        /**
         * 考试组件
         */
        public static final String EXAM = "cmp://com.nd.hy.e-exam/";
        /**
         * 报名组件
         */
        public static final String ERROLL = "cmp://com.nd.sdp.component.elearn-enroll/";

        /**
         * 课程课场
         */
        public static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";

        /**
         * 学习平台
         */
        public static final String TRAIN_CERT = "cmp://com.nd.elearning.train/";

        /**
         * 排行榜
         */
        public static final String PBL = "cmp://com.nd.pbl.pblrankinglist/";

        /**
         * 播迷宫
         */
        public static final String BARRIER_PHONE = "cmp://com.nd.sdp.component.barrier/";

        /**
         * Each host ends in a slash, so plain concatenation with a PageName, as the helper does,
         * yields a single path separator. A host without the slash would run straight into the
         * page name.
         */
        public PageHost() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * cmp 参数名
     */
    public static class Param {

        /**
         * 考试 id
         */
        public static final String EXAM_ID = "exam_id";
        /**
         * 会话 id
         */
        public static final String SESSION_ID = "session_id";
        /**
         * 试卷位置
         */
        public static final String PAPER_LOCATION = "paper_location";
        /**
         * 同步进度的标识
         */
        public static final String SYNC_PROGRESS = "sync_progress";
        /**
         * 播报迷宫 项目id
         */
        public static final String BARRIER_PROJECT_ID = "barrier_project_id";
        /**
         * 播报迷宫 项目名称
         */
        public static final String BARRIER_PROJECT_NAME = "barrier_project_name";
        /**
         * 作答页cmp
         */
        public static final String EXAM_PAGE = "exam_page";
        /**
         * 解析页cmp
         */
        public static final String EXAM_ANALYSE_PAGE = "exam_analyse_page";
        /**
         * 用户自定义参数
         */
        public static final String CUSTOM_DATA = "custom_data";
        /**
         * 结果页Cmp
         */
        public static final String RESULT_PAGE_CMP = "result_page_cmp";
        /**
         * 测验id
         */
        public static final String EXERCISE_ID = "exercise_id";

        /**
         * 排名类型
         */
        public static final String RANKING_TYPE = "ranking_type";

        /**
         * 结果来源，{@link com.nd.hy.android.e.exam.center.main.common.CmpConstants.Value#RESULT_ORIGIN_HISTORY HISTORY}为历史页
         */
        public static final String RESULT_ORIGIN = "result_origin";

        /**
         * 单元id（考试中心列表项id）
         */
        public static final String UNIT_ID = "unit_id";

        /**
         * 测量模型模式，区分对应的 api 版本
         */
        public static final String MEASURE_MODEL_TYPE = "measure_model_type";

        /**
         * 测量模型答题类型
         */
        public static final String MEASURE_RESPONSE_TYPE = "measure_response_type";

        /**
         * 组件跳转前的唯一标识符号
         */
        public static final String TYPE = "type";

        /**
         * 笔记业务cmp地址
         */
        public static final String NOTE_BIZ_CMP = "note_biz_cmp";
        /**
         * 笔记业务参数
         */
        public static final String NOTE_BIZ_PARAM = "note_biz_param";
        /**
         * 培训ID
         */
        public static final String TRAIN_ID = "trainId";
        /**
         * 课程ID
         */
        public static final String COURSE_ID = "courseId";

        /**
         * Keys are case-sensitive strings. TRAIN_ID and COURSE_ID use camel case while the rest
         * use underscores, and the helper puts whichever spelling is here into its map, so
         * renaming a value changes the key passed on with the address.
         */
        public Param() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Values that go under Param keys: RESULT_ORIGIN_HISTORY pairs with Param.RESULT_ORIGIN and
     * SYNC_PROGRESS with Param.SYNC_PROGRESS. Both are the string "1", not a number, so compare
     * them with equals on the string. Sharing the same text does no harm because they sit under
     * different keys.
     */
    public static class Value {
        /**
         * 结果来源，测验历史页
         */
        public static final String RESULT_ORIGIN_HISTORY = "1";

        /**
         * 同步进度
         */
        public static final String SYNC_PROGRESS = "1";

        public Value() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
