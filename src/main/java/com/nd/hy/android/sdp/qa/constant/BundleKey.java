/*
 * Holds the string keys under which the question-and-answer screens put and read values in Android
 * Bundles, plus a few fixed values sent under those keys. A sender and its receiver must use the
 * same constant, or the lookup finds nothing. The class has only public static final Strings and
 * an empty public constructor.
 */
package com.nd.hy.android.sdp.qa.constant;

/**
 * <p>Title:       BundleKey</p>
 * <p>Description: Bundle中的key值</p>
 */
@SuppressWarnings("UnusedDeclaration")
public class BundleKey {

    public static final String CONTEXT_ID = "context_id";
    public static final String CUSTOM_ID = "custom_id";
    public static final String CHAPTER_NAME = "chapter_name";
    public static final String COURSE_NAME = "course_name";
    public static final String CUSTOM_TYPE = "custom_type";
    public static final String CUSTOM_TYPE_COURSE = "business_course";
    /**
     * ENV_PARAM's text is gateway_host, so a lookup under ENV_PARAM and one under the literal
     * gateway_host reach the same entry. ENV_PARAM_WEB matches web_host, and ENV_PARAM_MY_STUDY
     * matches mystudy_host, in the same way.
     */
    public static final String ENV_PARAM = "gateway_host";
    public static final String ENV_PARAM_WEB = "web_host";
    public static final String QUESTION_TITLE = "question_title";
    public static final String QUESTION_TYPE = "question_type";
    public static final String ENV_PARAM_MY_STUDY = "mystudy_host";
    /**
     * COMPONENT_ID is a dotted identifier, unlike the snake_case keys around it. Changing its text
     * changes what any lookup by that text finds.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-qa";
    public static final String COMPONENT_FLAG = "eqa";

    /**
     * 全部提问
     */
    public static final String QA_LIST = "qa_list";

    /**
     * 我的提问
     */
    public static final String MINE_QA_LIST = "qacenter";

    /**
     * 问题id
     */
    public static final String QUESTION_INFO = "question_info";

    /**
     * 添加的answer内容
     */
    public static final String CREATE_REPLY_VO = "create_reply_vo";

    /**
     * 删除的answer内容
     */
    public static final String DELETE_REPLY_VO = "delete_reply_vo";
    /**
     * 添加的question内容
     */
    public static final String CREATE_QUESTION_VO = "create_question_vo";
    /**
     * 编辑的answer内容
     */
    public static final String EDIT_REPLY_VO = "edit_reply_vo";

    /**
     * 编辑的question内容
     */
    public static final String EDIT_QUESTION_VO = "edit_question_vo";

    /**
     * 是否自动刷新
     */
    public static final String IS_AUTO_REFRESH = "is_auto_refresh";

    /**
     * 是否是新建问题
     */
    public static final String CREATE_QUESTION = "create_question";


    /**
     * 模块聚合中的EleQA入口的构造方法参数获取
     */
    public static final String MODULE_COLLECTION = "module_collection";

    /**
     * 模块聚合中的EleQA入口的构造方法参数目标id获取
     */
    public static final String TARGET_ID = "target_id";

    /**
     * 模块聚合中的EleQA入口的构造方法参数类型获取
     */
    public static final String TYPE = "type";

    /**
     * 模块聚合中的总数目
     */
    public static final String TOTAL_COUNT = "total_count";

    /**
     * 模块聚合是否需要刷新
     */
    public static final String IS_NEED_REFRESH = "is_need_refresh";

    /**
     * 是否是从课程过来的
     */
    public static final String IS_FROM_COURSE = "is_from_course";

    /**
     * 在mainTab上的position
     */
    public static final String TAB_POSITION = "tab_position";

    /**
     * 筛选的分类
     */
    public static final String FILTER_POSITION = "filter_position";

    public static final String ELE_QA_HOST = "ele_qa_host";

    public static final String MAIN = "main";

    public static final String COURSE_INFO_MAP = "course_info_map";

    /**
     * Every member is static, so an instance of this class holds no state.
     */
    public BundleKey() {

    }

}
