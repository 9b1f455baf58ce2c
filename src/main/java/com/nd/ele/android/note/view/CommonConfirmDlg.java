/*
 * Confirmation dialog whose title, content and button labels are set through setters before
 * display and applied once in afterCreate. Each text has a string and a resource form. The string
 * wins, then the resource, and otherwise a default label is used or the title or content is
 * hidden. Either a two-button row or a single button is shown, and clicks are forwarded by view id
 * to an OnBtnClickListener.
 */
package com.nd.ele.android.note.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseNoteDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class CommonConfirmDlg extends BaseNoteDialogFragment implements View.OnClickListener {
    /**
     * Tag callers can use with safeShowDialogFragment to avoid showing two of these dialogs.
     */
    public static final String TAG = CommonConfirmDlg.class.getSimpleName();
    /* 对话框标题*/
    private String titleText;
    /**
     * Resource ids use 0 to mean unset, and initView then falls back to a default or hides the
     * view.
     */
    private int titleRes;
    /* 对话框内容*/
    private String contentText;
    private int contentRes;

    /* 左侧按钮文字*/
    private String leftBtnText;
    /* 右侧按钮文字*/
    private String rightBtnText;
    /* 单个按钮文字*/
    private String singleBtnText;

    private int leftBtnRes;
    private int rightBtnRes;
    private int singleBtnRes;

    /* 回调接口*/
    private OnBtnClickListener onBtnClickListener;

    /* 是否展示为单个按钮*/
    private boolean isShowSingleBtn;

    /**
     * 0 keeps the content gravity from the layout.
     */
    private int contentGravity;

    private TextView mTitleView;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mSingleBtnView;
    private TextView mContentView;

    private RelativeLayout mLlTwoBtn;

    public CommonConfirmDlg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * findView must run first because initListener and initView both use the views it stores.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();

        initListener();

        initView();

    }

    /**
     * Looks up the views in the dialog's root view; the ids must exist in
     * R.layout.ele_note_dialog.
     */
    private void findView() {
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);

        mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);

        mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);

        mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);

        mSingleBtnView.setOnClickListener(this);
    }

    /**
     * Reads the setter fields only here, so later setter calls do not change a dialog that is
     * already built.
     */
    private void initView() {
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }

        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.ele_note_dialog_cancel));
        }
        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.ele_note_dialog_ok));
        }

        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.ele_note_dialog_ok));
        }

        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            mTitleView.setVisibility(View.GONE);
        }


        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }
        // Only one of the two-button row and the single button is ever visible.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_dialog;
    }

    /**
     * Without a listener, clicks do nothing, and this class never dismisses the dialog itself.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(onBtnClickListener != null) {
            if (id == R.id.tv_left_button) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.tv_right_button) {
                onBtnClickListener.OnRightClickListener();
            } else if (id == R.id.tv_single_button) {
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }


    /**
     * Clears any string so the resource is the one shown.
     */
    public void setContent(int textRes) {
        contentRes = textRes;
        contentText = null;
    }

    /**
     * Leaves the resource id alone; a non-null string takes precedence anyway, and setting null
     * falls back to it.
     */
    public void setContent(String text) {
        contentText = text;
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
    }

    public void setLeftBtn(int textRes) {
        leftBtnRes = textRes;
        leftBtnText = null;
    }

    public void setLeftBtn(String text) {
        leftBtnText = text;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setRightBtn(int textRes) {
        rightBtnRes = textRes;
        rightBtnText = null;
    }

    public void setRightBtn(String text) {
        rightBtnText = text;
    }

    public void setShowSingleBtn(boolean showSingleBtn) {
        isShowSingleBtn = showSingleBtn;
    }

    public void setSingleBtn(int textRes) {
        singleBtnRes = textRes;
        singleBtnText = null;
    }

    public void setSingleBtn(String text) {
        singleBtnText = text;
    }

    public void setTitle(int textRes) {
        titleRes = textRes;
        titleText = null;
    }

    public void setTitle(String text) {
        titleText = text;
    }


    /**
     * Each method matches one button; which buttons can be clicked depends on setShowSingleBtn.
     */
    public interface OnBtnClickListener {
        void OnLeftClickListener();
        void OnRightClickListener();

        void OnSingleClickListener();
    }


}
