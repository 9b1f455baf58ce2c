package com.nd.ele.android.exp.common.widget;

import android.view.View;

public class RingProgressBar extends View {
}
