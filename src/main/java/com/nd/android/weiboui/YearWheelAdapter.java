package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 年份Adapter
 */
public class YearWheelAdapter extends NumberWheelAdapter {

    /** 年份*/
    private int year;

    /**
     * 构造函数
     * @param context
     * @param year    年份
     * @param start   起值
     * @param end     终值
     * @param format  文本格式
     */
    public YearWheelAdapter(Context context, int year, int start, int end, String format) {
        super(context, start, end, format);
        this.year = year;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getItemIdForIndex(int index) {
        // Each item is a month of the stored year, and its ID is the start of that month in
        // milliseconds from HistoryTimeUtil.
        int month = getValueAt(index);
        return HistoryTimeUtil.getMonthStartMillis(year, month);
    }

}
