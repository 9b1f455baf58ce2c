/*
 * Stand-in for the maker's e-learning common widget library (not served): a dialog with a title, a
 * message and a confirm button, shown once under the tag "CommonConfirmFragment".
 */
package com.nd.hy.ele.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;

public class CommonConfirmDialogFragment extends DialogFragment {

    public static final String TAG = "CommonConfirmFragment";

    private FragmentManager mFragmentManager;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mPositiveText;
    private View.OnClickListener mPositiveListener;
    private OnDialogDismissListener mDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositiveText, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPositiveListener != null) {
                            mPositiveListener.onClick(v);
                        } else {
                            dismiss();
                        }
                    }
                });
            }
        });
        return dialog;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getMessage() {
        return mMessage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    /** Shows the dialog in the fragment manager it was built for. */
    public void show() {
        show(mFragmentManager, TAG);
    }

    public static class Builder {
        private final CommonConfirmDialogFragment mDialog = new CommonConfirmDialogFragment();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        public Builder setTitle(CharSequence title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mDialog.mPositiveText = text;
            mDialog.mPositiveListener = listener;
            return this;
        }

        public Builder setDialogDismissListener(OnDialogDismissListener listener) {
            mDialog.mDismissListener = listener;
            return this;
        }

        public CommonConfirmDialogFragment build() {
            return mDialog;
        }
    }
}
