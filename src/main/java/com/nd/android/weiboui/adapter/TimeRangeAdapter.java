/*
 * Single-choice list of time range codes, shown in descending order, with the chosen row's
 * checkbox ticked. A click on a row or its checkbox stores the position as selectedIndex, redraws
 * the list and passes the range code, not the position, to the OnRangeSelectListener.
 * getSelectedLabel turns the current code into a title through HistoryTimeUtil.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;

import java.util.Arrays;

public class TimeRangeAdapter extends BaseAdapter {

    private int[] rangeTypes;
    /**
     * Index into the sorted array, so the highest code starts selected.
     */
    private int selectedIndex = 0;

    private Context context;
    private OnRangeSelectListener listener;

    /**
     * Sorts the caller's array in place, then copies it reversed: {1, 5, 0} becomes {0, 1, 5} in
     * the caller's array and {5, 1, 0} here. A null argument yields an empty array.
     */
    private int[] sortDescending(int[] original) {
        int[] des;
        if (original == null) {
            des = new int[0];
        } else {
            Arrays.sort(original);
            des = new int[original.length];
            //升序转降序
            for (int i = 0; i < original.length; i++) {
                des[i] = original[original.length - 1 - i];
            }
        }
        return des;
    }

    public TimeRangeAdapter(Context context, int[] types) {
        this.context = context;
        this.rangeTypes = sortDescending(types);

    }

    public String getSelectedLabel() {
        return HistoryTimeUtil.getHistoryTitle(context,
                rangeTypes[selectedIndex]);
    }

    public void setListener(OnRangeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return rangeTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each row is inflated anew, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(
                R.layout.weibo_list_item_history_select, null);
        TextView name = (TextView) view.findViewById(R.id.name_tv);
        CheckBox choose = (CheckBox) view.findViewById(R.id.choose_cb);
        // Codes without a case leave the name text as the layout inflates it.
        switch (rangeTypes[position]) {
        case 0:
            name.setText(R.string.weibo_day_list);
            break;
        case 1:
            name.setText(R.string.weibo_week_list);
            break;
        case 2:
            name.setText(R.string.weibo_month_list);
            break;
        case 3:
            name.setText(R.string.weibo_quarter_list);
            break;
        case 5:
            name.setText(R.string.weibo_year_list);
            break;

        default:
            break;
        }
        if (position == selectedIndex) {
            choose.setChecked(true);
        } else {
            choose.setChecked(false);
        }
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example, with {5, 1, 0}, tapping row 1 sets selectedIndex to 1 and reports
                // code 1.
                selectedIndex = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onRangeSelected(rangeTypes[position]);
                }
            }
        };
        choose.setOnClickListener(l);
        view.setOnClickListener(l);
        return view;
    }

    public static interface OnRangeSelectListener {

        void onRangeSelected(int range);
    }


}
