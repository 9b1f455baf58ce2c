package com.nd.ele.android.exp.wq.widget;

import android.support.v4.app.DialogFragment;

public class ProgressDialog extends DialogFragment {
}
