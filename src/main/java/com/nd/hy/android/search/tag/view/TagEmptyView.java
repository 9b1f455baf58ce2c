/*
 * Empty-state panel that inflates its own layout and keeps references to two hint texts, a logo
 * and a container. Setters let callers change text, image, gravity and margins. Every constructor
 * ends in the three-argument one, which inflates the layout and then calls the afterCreate hook.
 * Layout changes go through a copy of the container's layout params, which only setLayoutGravity
 * assigns back.
 */
package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;

/**
 * <pre>
 * 空布局组件
 * </pre>
 */
public class TagEmptyView extends RelativeLayout {

    /** 无数据时候的提示信息 */
    private TextView mTvHint;
    /**
     * Second hint line, shown below the first.
     */
    private TextView mTvHint2;
    /** 无数据图片 */
    private ImageView mIvLogo;
    /**
     * Inner container whose position setLayoutGravity changes.
     */
    private LinearLayout mLlContainer;
    /**
     * Copy of the container's params; setLayoutMargin changes only this copy, so new margins take
     * effect once setLayoutGravity assigns it back.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    public TagEmptyView(Context context) {
        // Chains to the three-argument constructor, so inflation happens exactly once per
        // instance.
        this(context, null);
    }

    public TagEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Called at the end of initView once every view field is set; in a subclass it runs before
     * that subclass's own field initializers.
     */
    protected void afterCreate(Context context) {
        // default empty method
    }

    public TextView getTvHint() {
        return mTvHint;
    }
    public TextView getTvHint2() {
        return mTvHint2;
    }

    /**
     * <pre>
     * 设置空布局的默认背景
     * </pre>
     * @param res
     */
    public void setDefaultImage(int res) {
        mIvLogo.setImageResource(res);
    }

    /**
     * 设置布局the view's position relative
     * <br>
     * 例如: {@link RelativeLayout#CENTER_IN_PARENT}
     */
    public void setLayoutGravity(int gravity) {
        // Rules accumulate, because each call adds one more rule to the same params object.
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
     * 空数据的下方的提示
     * @param message
     */
    public void setTvHint2Text(int message) {
        mTvHint2.setText(message);
    }
    public void setTvHint2Text(String message) {
        mTvHint2.setText(message);
    }
    /**
     * 空数据的上方的提示
     * @param message
     */
    public void setTvHintText(int message) {

        mTvHint.setText(message);
    }
    public void setTvHintText(String message) {

        mTvHint.setText(message);
    }
    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout as this view's children, so the lookups below search only this
        // panel.
        LayoutInflater.from(context).inflate(R.layout.ele_tag_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // The inflated layout must contain the container, or the copy fails; copying keeps later
        // edits apart from the original params.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(context);
    }
}
