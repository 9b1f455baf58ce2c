/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): a confirm dialog with a title, a
 * text and two buttons, sure and cancel.
 */
package com.nd.hy.android.problem.extras.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

public class ProblemConfirmDialog extends DialogFragment {

    private OnConfirmClickListener mListener;
    private String mTitle;
    private CharSequence mContent;
    private String mSureStr;
    private String mCancelStr;

    public static ProblemConfirmDialog newInstance(boolean showCancel, boolean cancelable) {
        ProblemConfirmDialog dialog = new ProblemConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean("show_cancel", showCancel);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(CharSequence content) {
        mContent = content;
    }

    public void setSureStr(String sureStr) {
        mSureStr = sureStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    private DialogInterface.OnClickListener click(final boolean isLeft) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onClick(isLeft);
                }
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setMessage(mContent)
                .setPositiveButton(mSureStr != null ? mSureStr : getString(android.R.string.ok), click(true));
        if (getArguments() == null || getArguments().getBoolean("show_cancel", true)) {
            builder.setNegativeButton(mCancelStr != null ? mCancelStr : getString(android.R.string.cancel), click(false));
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && mListener != null && mListener.onBack();
            }
        });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
