package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.FoldMicroblogListFragment;

/**
 * The microblogs of one user that a list folded into one entry.
 */
public class MicroblogFoldActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        MicroblogFoldInfo foldInfo = (MicroblogFoldInfo) getIntent().getSerializableExtra("microblog_fold_info");
        showListPage(getString(R.string.weibo_square), FoldMicroblogListFragment.newInstance(scope, foldInfo),
                savedInstanceState);
    }
}
