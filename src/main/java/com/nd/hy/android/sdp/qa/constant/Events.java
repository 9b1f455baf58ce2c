/*
 * Names the events passed between screens to signal login changes, tab restarts, list refreshes,
 * and the results of creating, editing or deleting questions and replies. Only the first three
 * names carry an ele_qa prefix. The rest are bare snake_case names, so they match any other event
 * that uses the same text.
 */
package com.nd.hy.android.sdp.qa.constant;

public class Events {
    /**
     * The constructor is empty and every constant is static, so an instance carries nothing.
     */
    public Events() {

    }

    /**
     * 切换登陆用户之后进入提问活动, 刷新提问列表数据
     */
    public static final String LOGIN_SUCCESS_AND_REFRESH_DATE = "ele_qa_login_success_and_refresh_data";

    /**
     * 如果mainTab中的某个tab被销毁了，需要重启该tab
     */
    public static final String EVENT_RESTART_TAB_ACTIVITY = "ele_qa_restart_tab_activity";

    /**
     * 如果出现了问题列表刷新事件（回答了问题，那么问题列表中的回答数量需要更新）
     */
    public static final String EVENT_REFRESH_QA_LIST = "ele_qa_event_refresh_qa_list";

    /**
     * 发表问题成功
     */
    public static final String SUBMIT_QUESTION_SUCCESS = "submit_question_success";

    /**
     * 发表回答成功
     */
    public static final String SUBMIT_REPLY_SUCCESS = "submit_reply_success";

    /**
     * 编辑回答成功
     */
    public static final String EDIT_REPLY_SUCCESS = "edit_reply_success";

    /**
     * 操作编辑回复条目
     */
    public static final String OPERATION_EDIT_REPLY = "operation_edit_reply";

    /**
     * 操作删除回复条目
     */
    public static final String OPERATION_DELETE_REPLY = "operation_delete_reply";

    /**
     * 操作删除问题
     */
    public static final String OPERATION_DELETE_QUESTION = "operation_delete_question";

    /**
     * 编辑问题成功
     */
    public static final String EDIT_QUESTION_SUCCESS = "edit_question_success";

    /**
     * 删除回复成功确认
     */
    public static final String DELETE_REPLY_SUCCESS = "delete_reply_success";
    /**
     * 删除回复确认
     */
    public static final String DELETE_REPLY_CONFIRM = "delete_reply_confirm";

    /**
     * 通知提问列表刷新
     */
    public static final String NOTIFY_QUESTION_LIST_UPDATE = "notify_question_list_update";
}
