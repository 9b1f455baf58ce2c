package com.nd.android.weiboui;

public interface ListLoadController {
}
