package com.nd.android.weiboui.widget.userConfig;

public interface ContainerView {
}
