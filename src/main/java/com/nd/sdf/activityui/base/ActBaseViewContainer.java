package com.nd.sdf.activityui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdf.activityui.R;

/**
 * A view holding content loaded by tasks: a progress while the first load runs (the content hidden
 * when asked), the content, or a failure the user taps to reload.
 */
public class ActBaseViewContainer extends FrameLayout {
    protected Context mCtx;
    private final FrameLayout mContent;
    private final ProgressBar mLoading;
    private final TextView mReload;
    private boolean mHideContentWhenInitLoading;
    private ActOnReloadClickedListener mReloadListener;

    public ActBaseViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        mContent = new FrameLayout(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        mReload = new TextView(context);
        mReload.setText(R.string.act_str_reload);
        mReload.setVisibility(GONE);
        mReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReloadListener != null) {
                    mReloadListener.onReloadClicked();
                }
            }
        });
        addView(mReload, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    protected void setContentView(int layoutId) {
        mContent.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mContent, true);
    }

    public void setHideContentWhenInitLoading(boolean hide) {
        mHideContentWhenInitLoading = hide;
    }

    public void setOnReloadClickListener(ActOnReloadClickedListener listener) {
        mReloadListener = listener;
    }

    /** A task of this style started: the first load shows the progress. */
    public void onTaskStart(ActCallStyle callStyle) {
        if (callStyle == ActCallStyle.CALL_STYLE_INIT) {
            mReload.setVisibility(GONE);
            mLoading.setVisibility(VISIBLE);
            if (mHideContentWhenInitLoading) {
                mContent.setVisibility(INVISIBLE);
            }
        }
    }

    /** A task of this style ended; a failed first load offers to reload. */
    public void onTaskEnd(ActCallStyle callStyle, boolean failed) {
        if (callStyle == ActCallStyle.CALL_STYLE_INIT) {
            mLoading.setVisibility(GONE);
            mContent.setVisibility(failed ? INVISIBLE : VISIBLE);
            mReload.setVisibility(failed ? VISIBLE : GONE);
        }
    }
}
