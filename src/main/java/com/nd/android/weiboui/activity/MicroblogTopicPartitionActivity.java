/*
 * Shows a paged list of topic partitions loaded through TopicListPresenter. The presenter answers
 * through showTopics or showError, and each clears the presenter's loading flag. onCreate records
 * the current time as the last sync time in user prefs, then asks for the first page. Later pages
 * are asked for when the last row becomes visible, unless the presenter reports the last page or a
 * load already in flight. Pull-to-refresh is off, and the presenter is reset on destroy.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.TopicAdapter;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.TopicListPresenter;
import com.nd.android.weiboui.TopicListView;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.EventAspect;

/**
 * 话题分区的Activity
 */
public class MicroblogTopicPartitionActivity extends WeiboBaseActivity implements TopicListView {

    private PullToRefreshListView topicListView;
    private TopicListPresenter topicPresenter;
    private TopicAdapter topicAdapter;

    PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            // Both checks stop a second request while one is pending, and any request once the
            // last page is reached.
            if(!topicPresenter.isLastPage() && !topicPresenter.isLoading()) {
                topicPresenter.loadNextPage();
            }
        }
    };

    /**
     * 保存加载的时间，并加载第一页数据
     */
    private void saveSyncTimeAndLoad() {
        // The current millis are stored under this key before the first page is asked for.
        WeiboPrefs.setUserLong(this, "microblog_topicsPartition_last_sync_time",
                true, System.currentTimeMillis());
        topicPresenter.loadNextPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and adapter are created before initViews, which binds the adapter and its
        // click listener to the list.
        topicPresenter = new TopicListPresenter();
        topicPresenter.setValue(this);
        topicAdapter = new TopicAdapter(this);
        initExtra();
        setContentView(R.layout.weibo_activity_topic_partition);
        initViews(savedInstanceState);
        saveSyncTimeAndLoad();
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_topic_section", null);
        EventAspect.statisticsEvent(this, "social_weibo_square_view_topic_list_section", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        topicPresenter.reset();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * 初始化各个view
     *
     * @param savedInstanceState
     */
    private void initViews(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.weibo_topic_partition_title));

        topicListView = (PullToRefreshListView) findViewById(R.id.topic_partition_list);
        topicListView.setAdapter(topicAdapter);
        // With DISABLED mode no pull gesture refreshes, so new data arrives only through the
        // last-item listener.
        topicListView.setMode(PullToRefreshBase.Mode.DISABLED);
        topicListView.setOnLastItemVisibleListener(lastItemListener);
        // Row clicks are handled by the adapter's own listener.
        topicListView.setOnItemClickListener(topicAdapter.getItemClickListener());
    }

    private void initExtra() {

    }

    /**
     * 请求失败回调callback
     *
     * @param e
     */
    @Override
    public void showError(DaoException e) {
        // Clearing the flag lets the next last-item event try again. No error message is shown.
        topicPresenter.setLoading(false);
    }

    /**
     * 请求成功回调callback
     *
     * @param topicList 话题列表
     */
    @Override
    public void showTopics(List<MicroblogTopic> topicList) {
        // Each page is appended to the adapter's items, and the flag is cleared afterwards so the
        // next page can load.
        topicAdapter.addItems(topicList);
        topicPresenter.setLoading(false);
    }
}
