/*
 * Q&A centre activity. start puts the target id in the intent, and onCreate passes it to
 * MineQaTabAdapter, whose pages fill a view pager shown under a tab bar.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.MineQaTabAdapter;

/**
 * The Q&A centre: tabs of my questions, my answers and all questions of one target.
 */
public class MineQaActivity extends AppCompatActivity {

    private static final String TARGET_ID = "target_id";

    public static void start(Context context, String targetId) {
        Intent intent = new Intent(context, MineQaActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        // Starting from a context that is not an activity, such as the application, needs a new
        // task, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_qa_activity_mine_qa);
        ViewPager pager = (ViewPager) findViewById(R.id.ele_qa_vp_mine);
        // The adapter is set before the TabLayout is linked, because setupWithViewPager builds its
        // tabs from the adapter's pages and titles.
        pager.setAdapter(new MineQaTabAdapter(getSupportFragmentManager(), this, getIntent().getStringExtra(TARGET_ID)));
        ((TabLayout) findViewById(R.id.ele_qa_tl_mine)).setupWithViewPager(pager);
    }
}
