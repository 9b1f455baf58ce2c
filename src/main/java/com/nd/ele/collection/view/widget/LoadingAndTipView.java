/*
 * Overlay that shows either a loading panel or a tip panel in place of content. showLoadingView
 * and every showTipView overload make the whole view visible and switch which of the two panels is
 * shown, and all tip overloads end in the four-argument one. Both dismiss methods just hide the
 * whole view and leave the panels' own visibility as it was.
 */
package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.collection.R;

public class LoadingAndTipView extends RelativeLayout {
    private RelativeLayout mRlLoading;
    private RelativeLayout mRlTip;
    private TextView mTvLoading;
    private TextView mTvTip;
    private TextView mTvSubTip;
    private Context mContext;

    public LoadingAndTipView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // inflate with a root attaches the layout and returns this view, so the lookups below
        // search the children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.ele_collect_view_state, this);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        mRlTip = (RelativeLayout) view.findViewById(R.id.rl_tip);

        mTvLoading = (TextView) view.findViewById(R.id.tv_loading);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        mTvSubTip = (TextView) view.findViewById(R.id.tv_sub_tip);
    }

    public void dismissLoadingView() {
        // The check only skips a redundant visibility change; dismissTipView does the same thing
        // without it.
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    public void dismissTipView() {
        setVisibility(View.GONE);
    }

    public TextView getTvLoading() {
        return mTvLoading;
    }

    public TextView getTvSubTip() {
        return mTvSubTip;
    }

    public TextView getTvTip() {
        return mTvTip;
    }

    public void showLoadingView() {
        setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.VISIBLE);
        // Making the loading panel clickable lets it take taps while loading, so they do not reach
        // the views beneath it.
        mRlLoading.setClickable(true);
        mRlTip.setVisibility(View.GONE);
    }

    public void showTipView(@DrawableRes int resid, @StringRes int textResid) {
        // textResid is resolved with the context given at construction.
        showTipView(resid, mContext.getString(textResid), null, null);
    }

    public void showTipView(@DrawableRes int resid, String text) {
        showTipView(resid, text, null, null);
    }

    public void showTipView(@DrawableRes int resid, String text, OnClickListener listener) {
        showTipView(resid, text, null, listener);
    }

    public void showTipView(@DrawableRes int resid, String text, String subText, OnClickListener listener) {
        setVisibility(View.VISIBLE);

        mRlTip.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);

        // A null listener, as passed by the shorter overloads, leaves the tip panel without a
        // click handler.
        mRlTip.setOnClickListener(listener);

        // A resid of 0 or less leaves the previous top drawable in place rather than clearing it.
        if (resid > 0) {
            mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);
        }

        mTvTip.setText(text);
        // A null subText, as passed by the shorter overloads, clears the sub tip text.
        mTvSubTip.setText(subText);
    }

}
