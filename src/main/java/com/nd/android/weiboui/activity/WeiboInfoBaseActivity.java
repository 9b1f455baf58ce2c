package com.nd.android.weiboui.activity;

/**
 * Base of the microblog pages that pick from information lists (hot history).
 */
public class WeiboInfoBaseActivity extends WeiboBaseActivity {
}
