/*
 * Overlays a list with one of three inflated panes, loading, empty or load failed, or hides itself
 * to reveal the content. Every public call goes through show, which keeps at most one pane
 * visible.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * Covers a list while it loads, when it is empty or when loading failed; hidden for the content.
 */
public class EleMyStudyCommonStateView extends FrameLayout {

    private final View mLoading;
    private final View mEmpty;
    private final View mLoadFail;

    public EleMyStudyCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's panes as children of this FrameLayout, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_common_state_view, this, true);
        mLoading = findViewById(R.id.ele_mystudy_state_loading);
        mEmpty = findViewById(R.id.ele_mystudy_state_empty);
        mLoadFail = findViewById(R.id.ele_mystudy_state_load_fail);
    }

    /**
     * Passing one of the three panes makes the whole view visible with only that pane showing;
     * passing null hides the view and all panes, as showContent does.
     */
    private void show(View shown) {
        setVisibility(shown == null ? GONE : VISIBLE);
        mLoading.setVisibility(shown == mLoading ? VISIBLE : GONE);
        mEmpty.setVisibility(shown == mEmpty ? VISIBLE : GONE);
        mLoadFail.setVisibility(shown == mLoadFail ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showEmpty() {
        show(mEmpty);
    }

    public void showLoadFail() {
        show(mLoadFail);
    }

    public void showContent() {
        show(null);
    }
}
