/*
 * Shows a small dialog for one reply with edit, delete and cancel actions, built from an
 * EditReplyVo passed in through the fragment arguments. Edit opens the reply editor dialog for
 * that same object, while delete calls the QA service and, on success, posts the reply on the
 * event bus and closes. The view lookups in initView must run before bindListener, since the
 * listeners are set on those fields.
 */
package com.nd.hy.android.sdp.qa.view.qa.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * <pre>
 * description：回复编辑或删除对话框
 * </pre>
 */
public class EditOrDeleteDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The key matches the bundle key written in newInstance, so both strings must change together.
     */
    @Restore("edit_question_vo")
    private EditReplyVo editReplyVo;

    private TextView mTvEdit;

    private TextView mTvDelete;

    private TextView mTvCancle;

    public EditOrDeleteDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建实例
     *
     * @param editQuestionVo 编辑问题实体
     * @return 对话框实例
     */
    public static EditOrDeleteDialog newInstance(EditReplyVo editQuestionVo) {
        EditOrDeleteDialog editOrDeleteDialog = new EditOrDeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_question_vo", editQuestionVo);
        editOrDeleteDialog.setArguments(bundle);
        return editOrDeleteDialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are looked up first because bindListener dereferences the three TextView fields.
        initView();
        bindListener();
    }

    private void bindListener() {
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
    }

    private void initView() {
        mTvEdit = (TextView) getViewWithoutButterKnife(R.id.tv_edit_answer);
        mTvDelete = (TextView) getViewWithoutButterKnife(R.id.tv_delete_answer);
        mTvCancle = (TextView) getViewWithoutButterKnife(R.id.tv_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_edit_or_delete;
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils treats as a rapid double click are dropped, so one action
        // cannot fire twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_cancel) { // 取消
            dismiss();
        } else if (id == R.id.tv_edit_answer) { // 编辑
            // This dialog stays open while the editor is shown under its TAG, and the same
            // editReplyVo instance is handed on.
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public CreateAndEditReplyDialogFragment build() {
                    return CreateAndEditReplyDialogFragment.newInstance(editReplyVo);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        } else if (id == R.id.tv_delete_answer) { // 删除
            deleteReply();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style only if it is set before the dialog is created, which
        // is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    /**
     * 从服务器删除评论
     */
    private void deleteReply() {
        // The request uses only the reply id; the whole editReplyVo is kept for the success event.
        bindLifecycle(getDataLayer().getQaService().deleteReply(editReplyVo.getReplyId())).subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String s) {
                showMessage(getString(R.string.ele_qa_delete_reply_success));
                // The event carries the reply that was removed, and the dialog closes only after
                // the message and the event.
                EventBus.postEvent("delete_reply_success", editReplyVo);
                dismiss();
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // On failure the dialog stays open, so the user can retry or cancel.
                showMessage(throwable.getMessage());
            }
        });
    }
}
