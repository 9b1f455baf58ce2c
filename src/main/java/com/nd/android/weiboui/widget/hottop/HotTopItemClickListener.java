package com.nd.android.weiboui.widget.hottop;

public class HotTopItemClickListener {
}
