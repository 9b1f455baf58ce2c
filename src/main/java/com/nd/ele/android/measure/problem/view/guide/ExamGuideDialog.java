/*
 * Shows a one-time guide tip, using a private preference flag that starts as true and is cleared
 * as soon as the dialog is built. Callers check isFirstExam before showing it.
 */
package com.nd.ele.android.measure.problem.view.guide;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.ele.android.measure.problem.R;

/**
 * The guide shown once, on the first quiz of the user's first exam that is not a simple choice.
 */
public class ExamGuideDialog extends DialogFragment {

    public static final String TAG = "ExamGuideDialog";
    private static final String PREFERENCES = "hyee_exam_guide";
    private static final String FIRST_EXAM = "first_exam";

    public static boolean isFirstExam(Context context) {
        // No stored value yet means first exam, so a fresh install gets true.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(FIRST_EXAM, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cleared on creation rather than on dismissal, so the guide counts as seen even if it is
        // closed some other way.
        getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(FIRST_EXAM, false).apply();
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.hyee_guide_tip)
                .setPositiveButton(R.string.hyee_guide_known, null)
                .create();
    }
}
