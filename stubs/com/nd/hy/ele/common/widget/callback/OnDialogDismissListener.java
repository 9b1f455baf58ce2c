/* Stand-in for the maker's e-learning common widget library (not served): hears a dialog close. */
package com.nd.hy.ele.common.widget.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {

    void onDismiss(DialogInterface dialog);
}
