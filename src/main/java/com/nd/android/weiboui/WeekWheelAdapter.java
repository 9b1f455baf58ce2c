package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 周数Adapter
 */
public class WeekWheelAdapter extends NumberWheelAdapter {

    /**
     * 构造函数
     * @param context
     * @param start   起值
     * @param end     终值
     * @param format  文本格式
     * @param descending 是否倒序
     */
    public  WeekWheelAdapter(Context context, int start, int end, String format, boolean descending) {
        super(context, start, end, format, descending);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getItemIdForIndex(int index) {
        // Each value is passed to HistoryTimeUtil as a year, and its start in milliseconds is the
        // ID. The order may be descending.
        int value = getValueAt(index);
        return HistoryTimeUtil.getYearStartMillis(value);
    }

}
