package com.nd.ele.android.exp.wq.utils;

/**
 * event bus事件常量
 */
public interface EventBusKey {

    /**
     * 刷新笔记
     */
    String EVENT_REFRESH_NOTE = "ele_exp_wq_event_refresh_note";

    /**
     * 关闭进度条
     */
    String EVENT_DISMISS_PROGRESS_DIALOG = "ele_exp_wq_event_dismiss_progress_dialog";

    /**
     * 删除分类后，刷新分类菜单
     */
    String EVENT_REFRESH_FILTER_CATALOGUE = "ele_exp_wq_event_refresh_filter_catalogue";

    /**
     * 关闭分类选择dialog
     */
    String EVENT_DISMISS_CATALOGUE_DIALOG = "ele_exp_wq_event_dismiss_catalogue_dialog";

    /**
     * 刷新分筛选条件
     */
    String EVENT_REFRESH_FILTER_CONDITION = "ele_exp_wq_event_refresh_filter_condition";

    /**
     * 选择错题原因返回
     */
    String EVENT_SELECT_REASON_BACK = "ele_exp_wq_event_select_reason_back";

    /**
     * 增加错题原因
     */
    String EVENT_ADD_WRONG_REASON = "ele_exp_wq_event_add_wrong_reason";

    /**
     * 修改错题原因
     */
    String EVENT_EDIT_WRONG_REASON = "ele_exp_wq_event_edit_wrong_reason";

    /**
     * 刷新错题原因
     */
    String EVENT_REFRESH_WRONG_REASONS = "ele_exp_wq_event_refresh_wrong_reasons";

}
