package com.nd.android.weiboui.activity;

public class MicroblogCommentActivity {
}
