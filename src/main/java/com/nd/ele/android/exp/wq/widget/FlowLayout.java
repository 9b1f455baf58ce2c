package com.nd.ele.android.exp.wq.widget;

import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
}
