package com.nd.android.weiboui;

public class SelfActionItem {
}
