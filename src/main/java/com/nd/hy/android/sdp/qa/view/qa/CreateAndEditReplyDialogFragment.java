/*
 * Dialog with one text field that either posts a new answer or updates an existing one, depending
 * on which value object the arguments carry. Each newInstance overload stores its object under its
 * own key, onCreate restores it into the matching field, and afterCreate wires the buttons. On
 * submit, the trimmed text is set on that object and sent through the Q&A service. Success shows a
 * message, posts the event and closes the dialog, while failure shows the error and keeps the
 * dialog open with its text.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.Events;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;

import rx.Observable;
import rx.functions.Action1;

/**
 * Dialog for answering a question, or for changing an answer when opened with an EditReplyVo.
 * A sent answer is announced with the submit_reply_success event, which refreshes the detail.
 */
public class CreateAndEditReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = CreateAndEditReplyDialogFragment.class.getSimpleName();

    private static final String CREATE_REPLY_VO = "create_reply_vo";

    private static final String EDIT_REPLY_VO = "edit_reply_vo";

    /**
     * Each newInstance puts only one of these two objects in the arguments, so the other stays
     * null; submit checks editReplyVo first.
     */
    @Restore(CREATE_REPLY_VO)
    private CreateReplyVo createReplyVo;

    @Restore(EDIT_REPLY_VO)
    private EditReplyVo editReplyVo;

    private EditText mEtContent;

    public static CreateAndEditReplyDialogFragment newInstance(CreateReplyVo createReplyVo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CREATE_REPLY_VO, createReplyVo);
        return newInstance(bundle);
    }

    public static CreateAndEditReplyDialogFragment newInstance(EditReplyVo editReplyVo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EDIT_REPLY_VO, editReplyVo);
        return newInstance(bundle);
    }

    private static CreateAndEditReplyDialogFragment newInstance(Bundle bundle) {
        CreateAndEditReplyDialogFragment fragment = new CreateAndEditReplyDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_create_edit_reply;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mEtContent = (EditText) getViewWithoutButterKnife(R.id.ele_qa_et_reply_content);
        TextView tvCancel = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_cancel);
        TextView tvSubmit = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_submit);
        // The stored answer is filled in only on first creation. After a recreation, the EditText
        // keeps what the user had typed instead.
        if (editReplyVo != null && savedInstanceState == null) {
            mEtContent.setText(editReplyVo.getContent());
        }
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ele_qa_tv_reply_cancel) {
            dismiss();
        } else if (view.getId() == R.id.ele_qa_tv_reply_submit) {
            // Trimmed, so text made only of spaces counts as empty and is rejected below.
            submit(mEtContent.getText().toString().trim());
        }
    }

    private void submit(String content) {
        if (TextUtils.isEmpty(content)) {
            showMessage(getString(R.string.ele_qa_reply_content_empty));
            return;
        }
        Observable<?> request;
        // Edit mode is chosen whenever editReplyVo is present. The object's content is overwritten
        // in place, so it holds the text that was sent.
        if (editReplyVo != null) {
            editReplyVo.setContent(content);
            request = getDataLayer().getQaService().editReply(editReplyVo);
        } else {
            createReplyVo.setContent(content);
            request = getDataLayer().getQaService().createReply(createReplyVo);
        }
        // Bound to the dialog's life cycle, so a result that arrives after the dialog is destroyed
        // is dropped.
        bindLifecycle(request).subscribe(new Action1<Object>() {
            @Override
            public void call(Object reply) {
                showMessage(getString(R.string.ele_qa_submit_success));
                EventBus.postEvent(Events.SUBMIT_REPLY_SUCCESS);
                // Allows state loss because the reply may arrive after the activity has saved its
                // state, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The dialog stays open with the typed text, so the user can send it again.
                showMessage(throwable.getMessage());
            }
        });
    }
}
