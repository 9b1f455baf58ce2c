package com.nd.android.weiboui.adapter;

public class MicroblogViewProxy {
}
