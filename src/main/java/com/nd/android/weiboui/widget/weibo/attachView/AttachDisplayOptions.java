package com.nd.android.weiboui.widget.weibo.attachView;

public class AttachDisplayOptions {
}
