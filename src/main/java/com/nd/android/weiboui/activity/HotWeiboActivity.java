package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.HotMicroblogListFragment;

/**
 * A hot list of microblogs ("hotType"), in a scope when "scope_type" and "scope_id" are given.
 */
public class HotWeiboActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showListPage(getString(R.string.weibo_hot_weibo),
                HotMicroblogListFragment.newInstance(getIntent().getIntExtra("hotType", 0), System.currentTimeMillis(),
                        true, getIntent().getStringExtra("scope_type"), getIntent().getStringExtra("scope_id")),
                savedInstanceState);
    }
}
