package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;

import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * Shows the microblog being written ("topicinfo") as it will look; sending from here returns OK,
 * which asks the compose page to send it.
 */
public class MicroPreviewActivity extends WeiboBaseActivity {

    private static final int MENU_SEND = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MicroblogInfoExt microblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        ScrollView scrollView = new ScrollView(this);
        if (microblog != null) {
            MicroblogContentFormatter.formatMicroblogSpans(microblog, true, 0);
            MicroblogViewFactory.MicroblogItemView view = MicroblogViewFactory.createMicroblogView(this, microblog,
                    ViewConfig.createDetailConfig());
            view.setMicroblog(microblog);
            scrollView.addView(view.getView());
        }
        setContentView(scrollView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SEND, 0, R.string.weibo_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_SEND) {
            return super.onOptionsItemSelected(item);
        }
        setResult(RESULT_OK);
        finish();
        return true;
    }
}
