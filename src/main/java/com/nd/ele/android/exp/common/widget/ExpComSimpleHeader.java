package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;

/**
 * The title bar of the exam pages: a left action (back by default), a centred title and an
 * optional right action, each action an icon, a text or both.
 */
public class ExpComSimpleHeader extends RelativeLayout {

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    public ExpComSimpleHeader(Context context) {
        this(context, null);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_exp_com_simple_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    /**
     * The left action finishes the activity.
     */
    public void bindBackAction(final Activity activity) {
        bindLeftView(R.drawable.ele_exp_com_header_back_selector, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void bindLeftView(@DrawableRes int iconRes, String text, OnClickListener listener) {
        bind(mTvLeft, iconRes, text, listener);
    }

    public void bindRightView(@DrawableRes int iconRes, String text, OnClickListener listener) {
        bind(mTvRight, iconRes, text, listener);
    }

    private void bind(TextView view, int iconRes, String text, OnClickListener listener) {
        view.setVisibility(VISIBLE);
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setText(text);
        view.setOnClickListener(listener);
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public void setCenterText(@StringRes int resId) {
        mTvCenter.setText(resId);
    }

    public void setCenterText(String text) {
        mTvCenter.setText(text);
    }
}
