package com.nd.android.weiboui.widget.privilege;

public class LayoutParams {
}
