package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

public class MonthWheelAdapter extends NumberWheelAdapter {

    /** 季度月份*/
    private int month;

    /**
     * 构造函数
     * @param context
     * @param month   季度月份
     * @param start   起值
     * @param end     终值
     * @param format  文本格式
     */
    public MonthWheelAdapter(Context context, int month, int start, int end, String format) {
        super(context, start, end, format);
        this.month = month;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getItemIdForIndex(int index) {
        // Each item is a week number, and its ID comes from getQuarterStartMillis with the stored
        // month and that week.
        int week = getValueAt(index);
        return HistoryTimeUtil.getQuarterStartMillis(month, week);
    }

}
