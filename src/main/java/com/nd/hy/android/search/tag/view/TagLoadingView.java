/*
 * Loading panel with a progress circle and a hint text that can switch to a failure look.
 * showLoadFaild hides the circle, sets the text and makes the main container clickable.
 * startLoading shows the circle again and removes that listener. Gravity and margins work on a
 * copy of the inner container's params, which only setLayoutGravity assigns back.
 */
package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;

/**
 * <pre>
 * 加载进度view
 * </pre>
 */
public class TagLoadingView extends RelativeLayout {

    /**
     * Outermost container that receives the retry click listener.
     */
    private RelativeLayout mMainContainer;
    /** 等待提示信息 */
    private TextView mTvHint;

    /** 等待进度动画 */
    private ProgressBar mPbCircle;

    private LinearLayout mLlContainer;
    /**
     * Copy of the container's params shared by setLayoutGravity and setLayoutMargin.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    public TagLoadingView(Context context) {
        this(context, null);
    }

    public TagLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    protected void afterCreate(Context context) {
        // default empty method
    }

    public void finishLoading() {
        // Hides only the circle; the hint and container stay visible.
        mPbCircle.setVisibility(GONE);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * <pre>
     * 获取加载时提示文本控件
     * </pre>
     * @return
     */
    public TextView getTvHint() {
            return mTvHint;
        }

    /**
     * 设置布局the view's position relative
     */
    public void setLayoutGravity(int gravity) {
        // Each call adds another rule to the same params and then assigns them, also applying any
        // pending margins.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }


    /**
     * 设置布局 margin
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Margins set here are not applied until the next setLayoutGravity call.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * <pre>
     * 设置提示文本内容
     * </pre>
     * @param id
     */
    public void setTvHint(int id) {
        mTvHint.setText(id);
    }

    public void setTvHint(String id) {
        mTvHint.setText(id);
    }

    /**
     * 显示加载失败相应的功能展示
     * @param resourceId resourceId
     * @param listener listener
     */
    public void showLoadFaild(String resourceId, View.OnClickListener listener) {
        finishLoading();

        // Although named resourceId, the value is a String, so it is shown as literal text.
        mTvHint.setText(resourceId);
        // The whole main container becomes the retry target, not just the hint.
        mMainContainer.setOnClickListener(listener);
    }

    /**
     * <pre>
     * 显示负载数据动画效果
     * </pre>
     */
    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);

        // Removing the listener stops retry clicks while loading is under way.
        mMainContainer.setOnClickListener(null);
    }

    /**
     * <pre>
     * 初始化view
     * </pre>
     * @param context
     */
    private void initialize(Context context) {
            initView(context);
    }

    /**
     * <pre>
     * 初始化view中的组件对象
     * </pre>
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_tag_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // The copy lets gravity and margin changes build up before they are applied to the
        // container.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Hook called once every view field is set, before any subclass field initializers run.
        afterCreate(context);
    }
}
