package com.nd.android.weiboui.widget;

public class WrapContentExpandableListView {
}
