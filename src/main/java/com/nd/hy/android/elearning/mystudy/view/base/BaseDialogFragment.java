package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.v4.app.DialogFragment;

/**
 * A my-study dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
