package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 日期范围Adapter
 */
public class DateRangeWheelAdapter extends NumberWheelAdapter {

    /** 年份*/
    private int year;
    /** 月份*/
    private int month;

    /**
     * 构造函数
     * @param context
     * @param year    年份
     * @param month   月份
     * @param start   起值
     * @param end     终值
     * @param format  文本格式
     */
    public DateRangeWheelAdapter(Context context, int year, int month, int start, int end, String format) {
        super(context, start, end, format);
        this.year = year;
        this.month = month;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getItemIdForIndex(int index) {
        // Each item is a day of the stored year and month, and its ID is that date in milliseconds
        // from HistoryTimeUtil. An out-of-range index gives day 0.
        int day = getValueAt(index);
        return HistoryTimeUtil.getDateMillis(year, month, day);
    }

}
