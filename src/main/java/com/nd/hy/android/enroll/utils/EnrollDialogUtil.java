package com.nd.hy.android.enroll.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class EnrollDialogUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /** Shows the built dialog unless one with this tag is already shown. */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm.findFragmentByTag(tag) == null) {
            builder.build().show(fm, tag);
        }
    }
}
