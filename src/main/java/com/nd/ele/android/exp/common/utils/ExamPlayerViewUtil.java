/*
 * Shows a dialog fragment under a tag in one transaction, removing any fragment already under that
 * tag first, so the tag ends up with at most the new dialog.
 */
package com.nd.ele.android.exp.common.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows a dialog fragment once: a dialog already shown under the tag is replaced.
 */
public final class ExamPlayerViewUtil {

    private ExamPlayerViewUtil() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm == null || builder == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        android.support.v4.app.Fragment old = fm.findFragmentByTag(tag);
        if (old != null) {
            ft.remove(old);
        }
        T dialog = builder.build();
        // A builder that returns null still commits the removal of the old dialog.
        if (dialog != null) {
            ft.add(dialog, tag);
        }
        // Allowing state loss lets the call work after the Activity has saved its state, at the
        // cost that the dialog may not be restored.
        ft.commitAllowingStateLoss();
    }
}
