/*
 * A DialogFragment wrapping the platform's indeterminate android.app.ProgressDialog. newInstance
 * stores the message in the fragment arguments and onCreateDialog reads it back, so the message
 * outlives the fragment being recreated.
 */
package com.nd.ele.android.exp.wq.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A spinning wait with a message, shown while a wrong-question request runs.
 */
public class ProgressDialog extends DialogFragment {

    public static final String TAG = "ProgressDialog";
    private static final String MESSAGE = "message";

    public static ProgressDialog newInstance(String message) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        // A dialog made without newInstance has no arguments and shows no message.
        dialog.setMessage(getArguments() == null ? null : getArguments().getString(MESSAGE));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
