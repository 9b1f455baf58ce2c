/*
 * Shows a one-button notice dialog with an optional title and a message. It reuses a layout that
 * also holds a loading panel and a two-button confirm area. showDialog packs the title and content
 * into the fragment arguments under the same keys that name the @Restore fields. initView then
 * hides the loading panel and the cancel button and fills the texts from those fields. Pressing
 * the confirm button only dismisses the dialog.
 */
package com.nd.ele.android.exp.core.extra.tip;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 及时提醒框
 *
 */
public class TipDialogFragment extends BaseCoreDialogFragment {
    public final static String CONTENT = "content";
    public final static String TITLE = "title";
    @Restore(CONTENT)
    private String mContent;
    @Restore(TITLE)
    private String mTitle;

    private LinearLayout mLlConfirm;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;

    private RelativeLayout mRlLoading;
    private TextView mTvLoadingContent;

    public static final String TAG = "TipDialogFragment";

    /**
     * A new fragment is built inside the builder callback and handed with TAG to
     * DialogUtils.safeShowDialogFragment. A null title is accepted and leads to a hidden title
     * row.
     */
    public static void showDialog(FragmentManager fm, final String title, final String content) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return FragmentBuilder.create(new TipDialogFragment())
                        .putString(CONTENT, content)
                        .putString(TITLE,title)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_loading_and_confirm;
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);

        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);

        // Only the confirm area is wanted, so the loading panel is removed and the cancel button
        // hidden, leaving sure as the single action.
        mRlLoading.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);

        // TextUtils.isEmpty treats both null and an empty string as empty, so either one hides the
        // title view.
        if(TextUtils.isEmpty(mTitle)){
            mTvConfirmTitle.setVisibility(View.GONE);
        }else{
            mTvConfirmTitle.setVisibility(View.VISIBLE);
            mTvConfirmTitle.setText(mTitle);
        }

        mTvConfirmContent.setText(mContent);

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
