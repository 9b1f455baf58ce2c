/*
 * Shows a contiguous integer range on a wheel, ascending or descending, with each number formatted
 * as text. Positions become values by arithmetic on startValue, endValue and descending. The
 * values list is only used by indexOfValue to go from a value back to a position. Subclasses
 * override getItemIdForIndex to turn a position's value into an id.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数值文本Adapter
 */
public class NumberWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * Holds start through end inclusive in ascending order whatever the descending flag says; it
     * is empty when start is greater than end.
     */
    List<Integer> values;

    /** 起值*/
    private int startValue;
    /** 终值*/
    private int endValue;
    /** 文本格式*/
    private String format;
    /** 是否倒序*/
    private boolean descending;

    /**
     * 构造
     * @param context
     */
    public NumberWheelAdapter(Context context) {
        this(context, 0, 9);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造
     * @param context
     * @param start    起值
     * @param end      终值
     */
    public NumberWheelAdapter(Context context, int start, int end) {
        this(context, start, end, null);
    }

    /**
     * 构造
     * @param context
     * @param start    起值
     * @param end      终值
     * @param format   文本格式
     */
    public NumberWheelAdapter(Context context, int start, int end, String format) {
        this(context, start, end, format, false);
        this.startValue = start;
        this.endValue = end;
        this.format = format;
    }

    /**
     * 构造
     * @param context
     * @param start    起值
     * @param end      终值
     * @param format   文本格式
     * @param descending 是否倒序
     */
    public NumberWheelAdapter(Context context, int start, int end, String format, boolean descending) {
        super(context);
        this.startValue = start;
        this.endValue = end;
        this.format = format;
        this.descending = descending;
        values = new ArrayList<Integer>();
        for(int i = start ; i <= end ; i ++){
            values.add(i);
        }
    }

    public int getValueAt(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // For the range 1..12, ascending index 0 gives 1 and index 11 gives 12, while
            // descending index 0 gives 12 and index 11 gives 1. Indices outside 0..count-1 give 0.
            return descending ? endValue - index : startValue + index;
        }
        return 0;
    }

    public int indexOfValue(int value){
        if(descending){
            // values is always ascending, so its index is mirrored here. In 1..12 descending,
            // value 12 sits at list index 11 and at wheel position 12 - 11 - 1 = 0.
            return getItemsCount() - values.indexOf(value) - 1;
        }
        else{
            return values.indexOf(value);
        }
    }

    /**
     * 获取指定位置对应的ID，默认返回0
     * @param position  位置
     * @return
     */
    public long getItemIdForIndex(int position) {
        return 0;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = getValueAt(index);
        String text = null;
        if (index >= 0 && index < getItemsCount()) {
            int temp = descending ? endValue - index : startValue + index;
            // With a format such as "%02d", 5 becomes "05"; without a format the plain number is
            // used. An out-of-range index leaves text null.
            text = format != null ? String.format(format, temp) : Integer.toString(temp);
        }
        return text;
    }

    @Override
    public int getItemsCount() {
        return endValue - startValue + 1;
    }

}
