/*
 * A drop-down list of TagStat names. init supplies the list, the selected index and the click
 * listener, and should run before showAsDropDown. Each show builds fresh rows from that state, so
 * setCurrentIndex takes effect on the next show.
 */
package com.nd.ele.android.exp.wq.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.R;

import java.util.List;

/**
 * The list of teaching materials under the material bar. A picked row hands its index to the
 * listener as the view's tag and closes the list.
 */
public class TeachingMaterialPopWindow extends PopupWindow {

    private List<TagStat> mMaterials;
    private int mCurrentIndex;
    private View.OnClickListener mOnItemClickListener;

    public TeachingMaterialPopWindow() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void init(List<TagStat> materials, int currentIndex, View.OnClickListener onItemClickListener) {
        mMaterials = materials;
        mCurrentIndex = currentIndex;
        mOnItemClickListener = onItemClickListener;
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    @Override
    public void showAsDropDown(View anchor) {
        LinearLayout list = new LinearLayout(anchor.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.ele_exp_color5);
        // A null list shows an empty window instead of failing.
        for (int i = 0; mMaterials != null && i < mMaterials.size(); i++) {
            TextView row = new TextView(anchor.getContext());
            row.setText(mMaterials.get(i).getTagName());
            // Padding is in raw pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            // The row at mCurrentIndex is marked selected and coloured differently; an index
            // outside the list marks none.
            row.setSelected(i == mCurrentIndex);
            row.setTextColor(anchor.getResources().getColor(i == mCurrentIndex ? R.color.ele_exp_color1 : R.color.ele_exp_color2));
            // The tag carries the row's index as an Integer, for the listener to read from the
            // clicked view.
            row.setTag(i);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed before the listener runs, so the listener always
                    // finds it closed.
                    dismiss();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(v);
                    }
                }
            });
            list.addView(row);
        }
        // A fresh content view on each show keeps the rows in step with the latest list and index.
        setContentView(list);
        super.showAsDropDown(anchor);
    }
}
