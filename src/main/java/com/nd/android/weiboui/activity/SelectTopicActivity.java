package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils3;

/**
 * Picks a topic for the microblog being written; the result's "content" is the topic as it goes
 * into the text ("#name#").
 */
public class SelectTopicActivity extends WeiboBaseActivity {

    private static final int MENU_DONE = 1;

    private EditText topicEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_select_topic);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        topicEdit = (EditText) findViewById(R.id.etTopic);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, 0, R.string.weibo_finish).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_DONE) {
            return super.onOptionsItemSelected(item);
        }
        String topic = topicEdit.getText().toString().replace("#", "").trim();
        if (topic.isEmpty()) {
            ToastUtils3.showToastResId(this, R.string.weibo_tips_tags_not_empty);
            return true;
        }
        setResult(RESULT_OK, new Intent().putExtra("content", "#" + topic + "#"));
        finish();
        return true;
    }
}
