/*
 * A reusable empty-state panel that inflates its own layout into itself, then keeps references to
 * two hint texts, a logo image and the container that holds them. Setters change the texts and
 * image. Gravity and margin changes go through one copied set of RelativeLayout parameters that is
 * reapplied to the container each time. Subclasses can add setup in afterCreate, which runs once
 * the child views are found.
 */
package com.nd.ele.android.exp.pk.vp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.pk.R;
import com.nd.sdp.imapp.fix.Hack;

public class EmptyView extends RelativeLayout {
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;
    private TextView mTvHint;
    private TextView mTvHint2;

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    /**
     * Hook called at the end of construction, after the child views are looked up. A subclass
     * override runs before that subclass's own field initializers have executed.
     */
    protected void afterCreate(Context context) {
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view (third argument true) makes the inflated layout a child, so the
        // findViewById calls below can resolve its ids.
        LayoutInflater.from(context).inflate(R.layout.ele_exp_pk_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);

        // Because getLayoutParams() is typed as ViewGroup.LayoutParams, the copy constructor for
        // that type is used, which copies only width and height. The first gravity or margin call
        // therefore replaces any rules or margins the container had from XML.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

        afterCreate(context);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setDefaultImage(int resid) {
        mIvLogo.setImageResource(resid);
    }

    public void setLayoutGravity(int gravity) {
        // Rules accumulate across calls and are never removed, so the argument is a RelativeLayout
        // rule verb such as CENTER_IN_PARENT.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Margins land on the copy, which is then applied to the container.
        mLayoutParams.setMargins(left, top, right, bottom);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setTvHint2Text(int resid) {
        mTvHint2.setText(resid);
    }

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);
    }

    public void setTvHintText(int resid) {
        mTvHint.setText(resid);
    }

    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }
}
