package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;

/**
 * The microblog square: the public microblogs, newest first (the component's square page).
 */
public class MicroblogMainActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showListPage(getString(R.string.weibo_square), MainMicroblogListFragment.newInstance(null), savedInstanceState);
    }
}
