/*
 * Header bar with left, center and right text views, inflated into the view itself while it is
 * being constructed. Every constructor ends in initialize, which inflates getLayoutId, looks up
 * the three views and then calls the afterCreate hook, so a subclass can swap the layout or add
 * its own setup. The side views are configured through bindLeftView, bindRightView or
 * bindBackAction, and whichever of these runs last owns the left click listener.
 */
package com.nd.ele.collection.view.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.collection.R;

/**
 * 适用于区分 view 二次封装的 SimpleHeader
 * 幕后可以根据需求自定义，
 */
public class CollectionSimpleHeader extends RelativeLayout {

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    public CollectionSimpleHeader(Context context) {
        this(context, null);
    }

    public CollectionSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutId and afterCreate are called from here, before a subclass's own field initializers
     * run, so overrides must not rely on subclass fields.
     */
    public CollectionSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    /**
     * attachToRoot true adds the inflated layout as children of this view, so findViewById on this
     * finds the three ids. An overriding layout must contain them.
     */
    private void initView(Context context) {
        LayoutInflater
                .from(context)
                .inflate(getLayoutId(), this, true);

        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    protected void afterCreate(Context context) {

    }

    /**
     * Replaces any listener set by bindLeftView. A null activity makes the click do nothing.
     */
    public void bindBackAction(final Activity activity) {
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindLeftView(int resid, String text, OnClickListener listener) {
        boolean isVisiable = true;
        // The view is hidden only when it has neither an icon nor text: (0, "") hides it, while
        // (0, "Back") shows it. INVISIBLE keeps its space in the layout.
        if (resid == 0 && TextUtils.isEmpty(text)) {
            isVisiable = false;
        }

        mTvLeft.setText(text);
        // The icon is drawn to the left of the text. A null listener removes the click handler.
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
        mTvLeft.setVisibility(isVisiable ? VISIBLE : INVISIBLE);
        mTvLeft.setOnClickListener(listener);
    }

    public void bindRightView(int resid, String text, OnClickListener listener) {
        boolean isVisiable = true;
        if (resid == 0 && TextUtils.isEmpty(text)) {
            isVisiable = false;
        }

        mTvRight.setText(text);
        // Here the icon sits at the right end of the text, mirroring the left view.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        mTvRight.setVisibility(isVisiable ? VISIBLE : INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.ele_collect_simple_header;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public void setCenterText(@StringRes int resid) {
        mTvCenter.setText(resid);
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }
}
