/*
 * Stand-in for the maker's e-learning commons library (not served): shows a dialog fragment once under a
 * tag, and not while the fragment manager has saved its state.
 */
package com.nd.hy.android.commons.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class DialogUtils {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /** Builds and shows the dialog unless one with the tag is already there; returns it or null. */
    public static <T extends DialogFragment> T safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
            return null;
        }
        T dialog = builder.build();
        dialog.show(fm, tag);
        fm.executePendingTransactions();
        return dialog;
    }
}
