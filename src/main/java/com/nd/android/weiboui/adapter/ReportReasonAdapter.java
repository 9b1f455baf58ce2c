/*
 * Lists report reasons for an AdapterView, one row per entry in the reasons array, each row a
 * checkbox beside the reason text.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class ReportReasonAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty array, so getCount returns 0 until the array holds entries.
     */
    private String[] reasons = new String[0];

    public ReportReasonAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public Object getItem(int position) {
        // Every position has a null item and id 0, so callers must use the position to find which
        // reason a row shows.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing convertView.
        convertView = LayoutInflater.from(context).inflate(R.layout.weibo_list_item_report_reason, null);
        CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.choose_cb);
        TextView textView = (TextView)convertView.findViewById(R.id.reason_tv);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // The row's text is the reason at the same index, so the position must be below
        // reasons.length.
        textView.setText(reasons[position]);
        return convertView;
    }
}
