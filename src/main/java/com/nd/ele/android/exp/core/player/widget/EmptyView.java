/*
 * Shows an empty state made of a logo and two hint texts inside a container, inflated into this
 * RelativeLayout. Every constructor leads to the three-argument one, which inflates the layout and
 * then calls the afterCreate hook. The layout setters edit a copied LayoutParams object that only
 * reaches the container through setLayoutGravity.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * EmptyView
 *
 */
public class EmptyView extends RelativeLayout {

    /**
     * Copy of the container's inflated params; gravity rules and margins are written here.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    private LinearLayout mLlContainer;
    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;

    public EmptyView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_exp_core_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // Copying means later edits do not touch the container's own params until setLayoutGravity
        // applies this object.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        // The hook runs inside the superclass constructor, so a subclass's own field initializers
        // have not run yet when it is called.
        afterCreate(context);
    }


    private void initialize(Context context) {
        initView(context);
    }

    protected void afterCreate(Context context) {

    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setDefaultImage(int resourceId) {
        mIvLogo.setImageResource(resourceId);
    }


    public void setLayoutGravity(int rule) {
        // addRule adds to the rules set by earlier calls rather than replacing them.
        mLayoutParams.addRule(rule);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Margins are stored only in mLayoutParams; until setLayoutGravity hands this object to
        // the container, they have no visible effect.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public void setTvHint2Text(int stringId) {
        mTvHint2.setText(stringId);
    }

    public void setTvHint2Text(String info) {
        mTvHint2.setText(info);
    }

    public void setTvHintText(int stringId) {
        mTvHint.setText(stringId);
    }

    public void setTvHintText(String info) {
        mTvHint.setText(info);
    }
}
