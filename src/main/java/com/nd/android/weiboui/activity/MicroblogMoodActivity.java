package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The current user's microblogs of one day (the mood page).
 */
public class MicroblogMoodActivity extends WeiboBaseActivity {

    private static final String EXTRA_DAY = "weibo_key_target_day_in_mill";

    public static void start(Context context, long dayInMillis) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra(EXTRA_DAY, dayInMillis);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam",
                ListFragmentParam.createMoodParam(ViewConfig.createMoodListConfig(false, false, true), false));
        args.putLong("PARAM_START_TIME", getIntent().getLongExtra(EXTRA_DAY, System.currentTimeMillis()));
        BaseMicroblogListFragment fragment = new BaseMicroblogListFragment();
        fragment.setArguments(args);
        showListPage(getString(R.string.weibo_mood), fragment, savedInstanceState);
    }
}
