/*
 * Shows a report screen for one microblog, which the caller passes in the intent under
 * "microblog_info". onCreate must read the extras before bindData, because bindData uses
 * microblogInfo directly to put the author's nickname in the intro text. The reason list is backed
 * by a ReportReasonAdapter. A confirm item with id 1 goes to submitReport, and up navigation
 * finishes the activity.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.ReportReasonAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.MicroReportView;

import utils.EventAspect;

/**
 * 微博举报Activity
 */
public class MicroblogReportActivity extends WeiboBaseActivity {

    private MicroblogInfoExt microblogInfo;
    private MicroReportView microblogIntroView;
    private TextView reportIntroText;
    private TextView chooseReasonText;
    private ListView reasonList;
    private ReportReasonAdapter reasonAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_report);

        readIntentExtras();
        initViews();
        initExtraViews();
        bindData();

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_report", null);
    }

    /**
     * 从Intent中读取额外的信息
     */
    private void readIntentExtras() {
        // Callers must put a MicroblogInfoExt under this key, because bindData reads it and its
        // user without a null check.
        microblogInfo = (MicroblogInfoExt) getIntent().getSerializableExtra("microblog_info");
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        reportIntroText = (TextView) findViewById(R.id.report_intro_tv);
        microblogIntroView = (MicroReportView) findViewById(R.id.microblog_intro_view);
        chooseReasonText = (TextView) findViewById(R.id.choose_reason_tv);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The support action bar is checked for null here before it is set up.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.weibo_report);
        }

        reasonList = (ListView) findViewById(R.id.report_reason_lv);
        reasonAdapter = new ReportReasonAdapter(this);
        reasonList.setAdapter(reasonAdapter);
    }

    /**
     * 初始化更多视图
     */
    private void initExtraViews() {
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Both microblogInfo and its getUser() must be non-null at this point.
        reportIntroText.setText(microblogInfo.getUser().getNickname());
    }

    private void goBack() {
        finish();
    }

    private void submitReport() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id onOptionsItemSelected matches. The title is null, so the item is
        // shown by its icon alone.
        MenuItem item = menu.add(Menu.NONE, 1, 100, null);
        item.setIcon(R.drawable.weibo_xy_btn_ensure_bg);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        // Only id 1 is handled here. Every other id, such as the home button, goes to the
        // superclass, and its result is returned.
        if (item.getItemId() == 1) {
            submitReport();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        
        return flag;
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }
    
}
