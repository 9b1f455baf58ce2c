package com.nd.ele.android.exp.common.widget;

import android.widget.RelativeLayout;

public class ExpComSimpleHeader extends RelativeLayout {
}
