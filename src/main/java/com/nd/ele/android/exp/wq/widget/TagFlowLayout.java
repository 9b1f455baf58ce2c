package com.nd.ele.android.exp.wq.widget;


public class TagFlowLayout extends FlowLayout {
}
