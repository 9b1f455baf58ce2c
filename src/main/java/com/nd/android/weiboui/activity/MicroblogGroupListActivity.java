package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.GroupMicroblogListFragment;

/**
 * The microblogs of one group; the group id comes in the "groupid" extra.
 */
public class MicroblogGroupListActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showListPage(getString(R.string.weibo_square),
                GroupMicroblogListFragment.newInstance(getIntent().getStringExtra("groupid")), savedInstanceState);
    }
}
