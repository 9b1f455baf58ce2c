package com.nd.android.weiboui.widget.hottop;

public interface HotTopItem {
}
