package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.HotMicroblogListFragment;
import com.nd.weibo.WeiboComponent;

import java.util.List;

/**
 * A hot list of microblogs ("hotType"), in a scope when "scope_type" and "scope_id" are given. Its menu
 * opens the history of the hot lists of the types the component is configured with (typeGroup).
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 1, 100, R.string.weibo_history_list);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        List<Integer> hotTypes = WeiboComponent.getHotTypeList();
        int[] listTypes = new int[hotTypes.size()];
        for (int i = 0; i < listTypes.length; i++) {
            listTypes[i] = hotTypes.get(i);
        }
        HistoryListActivity.start(this, listTypes, getIntent().getStringExtra("scope_type"), getIntent().getStringExtra("scope_id"));
        return true;
    }
}
