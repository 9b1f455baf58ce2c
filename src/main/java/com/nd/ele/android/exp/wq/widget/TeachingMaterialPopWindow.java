package com.nd.ele.android.exp.wq.widget;

import android.widget.PopupWindow;

public class TeachingMaterialPopWindow extends PopupWindow {
}
