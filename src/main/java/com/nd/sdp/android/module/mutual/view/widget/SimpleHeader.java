/*
 * Provides a reusable title bar with a left text view, a center title, a right text view and a
 * right button, all inflated from one layout. The back-binding methods put an arrow icon on the
 * left view and attach a click action. The bind and set methods fill in or clear the other slots,
 * and subclasses can hook setup through afterCreate or change the back icon through getBackResId.
 */
package com.nd.sdp.android.module.mutual.view.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;

/**
 * 公用头部控件
 */
public class SimpleHeader extends RelativeLayout {

    private static final String TAG = "SimpleHeader";
    /**
     * Back icon used when no resource id is given. bindBackAction(Activity) reaches it through
     * getBackResId, while the Fragment overload uses it directly.
     */
    private static final int DEFAULT_RES_BACK =  R.drawable.ic_header_back_selector;


    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;
    private Button mBtnRight;

    private FrameLayout mVgCenter;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs from the constructor, so afterCreate in a subclass runs before that subclass's own
        // field initializers and constructor body.
        initialize(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_mf_include_common_header, this,
                true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
        afterCreate(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    /**
     * 提供children override的机会
     * @param context context
     */
    protected void afterCreate(Context context) {

    }

    public void bindBackAction(final Activity activity) {
        bindBackAction(activity, getBackResId());
    }

    /**
     * A resId of 0 falls back to getBackResId, so a subclass override changes the default icon for
     * activities.
     */
    public void bindBackAction(final Activity activity, int resId) {
        if (resId == 0) {
            resId = getBackResId();
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // Passing null text clears the left label, leaving only the icon. A null activity makes
        // the click do nothing.
        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindBackAction(final Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }

    public void bindBackAction(final Fragment fragment, int resId) {
        // A null fragment only logs an error; the left view keeps whatever icon and listener it
        // had.
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
        } else {
            // Unlike the Activity overload, this falls back to the fixed default and ignores any
            // getBackResId override.
            if (resId == 0) {
                resId = DEFAULT_RES_BACK;
            }
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            bindLeftView(null, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is looked up when the click happens, and it is finished rather
                    // than sent onBackPressed. Nothing happens if the fragment is detached by
                    // then.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    public void bindLeftView(String text, OnClickListener clickListener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(clickListener);
    }

    public void bindRightButton(OnClickListener clickListener) {

        mBtnRight.setOnClickListener(clickListener);
    }

    public void bindRightView(int rightResId,
					          String text,
					          OnClickListener clickListener) {
        boolean isShow = true;

        // The view is hidden only when there is no icon (0) and the text is null or empty.
        // INVISIBLE keeps its space in the layout.
        if (rightResId == 0 && TextUtils.isEmpty(text)) {
            isShow = false;
        }

        mTvRight.setText(text);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightResId, 0);
        mTvRight.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(clickListener);
    }

    /**
     * Clears the text and click listener but not the compound drawable set by bindBackAction.
     */
    public void cleanLeftView() {
        bindLeftView(null, null);
    }

    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public Button getmBtnRight() {
        return mBtnRight;
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }
}
