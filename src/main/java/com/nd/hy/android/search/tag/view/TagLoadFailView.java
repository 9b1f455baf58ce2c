/*
 * Load-failure panel that inflates its own layout and holds one hint text, which callers can read
 * or set from a resource id or a string; afterCreate runs once the hint has been looked up.
 */
package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;

/**
 * <pre>
 * 数据加载失败 页面内容展示控件
 * </pre>
 */
public class TagLoadFailView extends RelativeLayout {

    /** 加载失败时的提示信息 */
    private TextView mTvHint;

    /**
     * Chains to the three-argument constructor, so every path inflates the layout once.
     */
    public TagLoadFailView(Context context) {
        this(context, null);
    }

    public TagLoadFailView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public TagLoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Hook called after the hint view is found; in a subclass it runs before that subclass's field
     * initializers.
     */
    protected void afterCreate(Context context) {
        // default empty method
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    private void initialize(Context context) {
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_tag_load_fail_view, this, true);
        // The hint must exist in the inflated layout, because both setTvHint overloads use it
        // without a null check.
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        afterCreate(context);
    }

    public void setTvHint(int message) {
        mTvHint.setText(message);
    }
    public void setTvHint(String message) {
        mTvHint.setText(message);
    }
}
