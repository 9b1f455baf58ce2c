/*
 * Feeds an AdapterView with the my-study functions, each row showing a name and an optional icon.
 * setmData replaces the whole list and refreshes at once; getView reuses the row view it is
 * offered and sets both name and icon on every call.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-study page's function grid: one icon and name a function.
 */
public class EleMyStudyModuleSettingAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<EleMyStudySetting> mSettings = new ArrayList<>();

    public EleMyStudyModuleSettingAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setmData(List<EleMyStudySetting> settings) {
        // Null is treated as no functions, so getCount and getItem never work on a null list.
        mSettings = settings == null ? new ArrayList<EleMyStudySetting>() : settings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSettings.size();
    }

    @Override
    public EleMyStudySetting getItem(int position) {
        return mSettings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when offered; the lookups below run on every call, as there is
        // no view holder.
        View view = convertView != null ? convertView
                : mInflater.inflate(R.layout.ele_mystudy_item_module_setting, parent, false);
        EleMyStudySetting setting = getItem(position);
        ((TextView) view.findViewById(R.id.tv_module_name)).setText(setting.getFunctionName());
        // An icon id of 0 means no icon; clearing the image keeps a recycled row from showing the
        // previous function's icon.
        if (setting.getFunctionIcon() != 0) {
            ((ImageView) view.findViewById(R.id.iv_module_icon)).setImageResource(setting.getFunctionIcon());
        } else {
            ((ImageView) view.findViewById(R.id.iv_module_icon)).setImageDrawable(null);
        }
        return view;
    }
}
