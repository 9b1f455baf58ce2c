package com.nd.android.weiboui;

public class MenuListener {
}
