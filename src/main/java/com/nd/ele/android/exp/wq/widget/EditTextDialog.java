/*
 * Shows a dialog for typing a wrong-reason name, either adding a new one or editing an existing
 * one. The result goes out on the event bus instead of being returned. newInstance packs the mode,
 * tag id and old text into the fragment arguments under the keys the @Restore fields use.
 * afterCreate then builds the title, the prefilled field and both buttons from those fields.
 */
package com.nd.ele.android.exp.wq.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.model.WrongReason;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 错题原因编辑对话框
 */
public class EditTextDialog extends BaseWqDialogFragment {

    /**
     * TAG
     */
    public static final String TAG = EditTextDialog.class.getName();

    private static final String IS_EDIT = "is_edit";

    private static final String USER_TAG_ID = "user_tag_id";
    private static final String OLD_VALUE = "old_value";

    @Restore(IS_EDIT)
    private boolean mIsEdit;
    @Restore(USER_TAG_ID)
    private String mUserTagId;
    @Restore(OLD_VALUE)
    private String mOldValue;

    /**
     * userTagId is read only in edit mode. In add mode it is packed but the accept handler never
     * uses it.
     */
    public static EditTextDialog newInstance(boolean isEdit, String userTagId, String oldValue) {
        return FragmentBuilder.create(new EditTextDialog())
                .putBoolean(IS_EDIT, isEdit)
                .putString(USER_TAG_ID, userTagId)
                .putString(OLD_VALUE, oldValue)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        TextView tvTitle = (TextView) findView(R.id.tv_title);
        tvTitle.setText(mIsEdit ? R.string.ele_exp_wq_title_edit_wrong_reason : R.string.ele_exp_wq_title_add_wrong_reason);
        final EditText editText = (EditText) findView(R.id.et_edit);
        // A null or empty old value leaves the field blank.
        if (!TextUtils.isEmpty(mOldValue)) {
            editText.setText(mOldValue);
        }
        // Puts the cursor after any prefilled text so that typing continues at the end.
        editText.setSelection(editText.getText().toString().length());

        TextView tvCancel = (TextView) findView(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvAccept = (TextView) findView(R.id.tv_accept);
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before posting. The text is read from the field captured as final
                // above.
                dismiss();
                if (mIsEdit) {
                    // The edit event carries the tag id along with the new text so that a listener
                    // can match the entry being changed.
                    EventBus.postEvent("ele_exp_wq_event_edit_wrong_reason",
                            new WrongReason(mUserTagId, editText.getText().toString()));
                } else {
                    // The add event carries only the field's text, with no id.
                    EventBus.postEvent("ele_exp_wq_event_add_wrong_reason", editText.getText());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_edit_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
    }
}
