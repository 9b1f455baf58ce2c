/*
 * Shows a fixed confirm-cancel-registration message in an alert dialog with a negative and a
 * positive button, and reports the pressed one to an optional listener. The listener is a plain
 * field set through setOnBtnClickListener, so it is not kept when the fragment is re-created; the
 * dialog closes after either button.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * Asks the user to confirm cancelling a registration: the left button keeps it, the right one
 * cancels it.
 */
public class CommonConfirmDlg extends DialogFragment {

    /**
     * The simple class name, "CommonConfirmDlg", available to callers as a fragment tag.
     */
    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    private OnBtnClickListener mOnBtnClickListener;

    /**
     * Left maps to the negative (cancel-label) button and right to the positive (confirm-label)
     * button.
     */
    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

    /**
     * May be null; both buttons check for it before calling.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from getActivity, so it relies on the fragment being attached, as it is during
        // onCreateDialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_mystudy_cancel_signup_confirm)
                .setNegativeButton(R.string.ele_mystudy_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, the button only closes the dialog.
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.OnLeftClickListener();
                        }
                    }
                })
                .setPositiveButton(R.string.ele_mystudy_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.OnRightClickListener();
                        }
                    }
                })
                .create();
    }
}
