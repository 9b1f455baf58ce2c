package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;

import java.util.ArrayList;

/**
 * Shows a vote ("vote_id", with its options as "vote_items" when known) and lets the user vote.
 */
public class VoteDoActivity extends WeiboBaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoteInfo voteInfo = new VoteInfo();
        voteInfo.setId(getIntent().getStringExtra("vote_id"));
        voteInfo.setItems((ArrayList<VoteItem>) getIntent().getSerializableExtra("vote_items"));
        VoteWeiboView voteView = new VoteWeiboView(this);
        voteView.setData(voteInfo);
        setContentView(voteView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
