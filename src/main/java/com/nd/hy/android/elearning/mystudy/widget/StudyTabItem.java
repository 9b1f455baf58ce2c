/*
 * Holds one lazily inflated tab view with a title TextView, letting callers set its text and its
 * selected state.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

public class StudyTabItem {
    View view;
    TextView mTvTitle;
    private Context context;

    public StudyTabItem(Context context) {
        this.context = context;
    }

    /**
     * Inflated only once; later calls return the same view, so it must not be added to two
     * parents.
     */
    public View getTabView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ele_mystudy_tab_item, null);
            mTvTitle = (TextView) view.findViewById(R.id.textView);
        }
        return view;
    }

    public void setTabTitle(CharSequence sequence) {
        // mTvTitle is set only by getTabView, so this must be called after it; setTextSelect
        // instead skips the call when the view is absent.
        mTvTitle.setText(sequence);
    }

    public void setTextSelect(boolean isSelected) {
        if (mTvTitle != null) {
            mTvTitle.setSelected(isSelected);
        }
    }
}
