/*
 * Shows the current user's hot history entries in a pull-to-refresh list and returns the one the
 * user picks to the caller. A pull resets state and requests from offset 0. Reaching the last row
 * requests the next page, starting at the adapter's current item count. The refreshing and loading
 * flags keep gesture-driven requests from piling up, requestCount drops stale answers, and
 * finishRefresh clears both flags after every answer that is kept. A pick goes back through
 * setResult, and the screen closes half a second later with its own exit animation.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.HotEarliestAdapter;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import utils.EventAspect;

public class MyHistoryListActivity extends WeiboInfoBaseActivity {
	private static final String TAG = MyHistoryListActivity.class.getName();
	private PullToRefreshListView listView;
	private HotEarliestAdapter adapter;
	private boolean refreshing;
	private boolean loading;
	/** Counts the requests sent; an answer to any but the latest is dropped. */
	private int requestCount;
	/**
	 * Set to 1 once a page comes back shorter than pageSize; the last-item listener stops asking
	 * for more until a pull resets it to 0.
	 */
	private volatile int isLastPage = 0;
	private View footerView;
	private int page;
	private final int pageSize = 20;
	private int listType;
	private String scopeType;
	private String scopeId;
	
	private void requestHistory() {
		// Captured per request so both callbacks can tell whether a newer request has been sent
		// since.
		final int request = ++requestCount;
		runCommand(new RequestCommand<HotEarliestList>() {
			@Override
			public HotEarliestList execute() throws DaoException {
				// refreshing is read when the command runs, so a pull always asks from offset 0,
				// while load-more continues after the rows already shown, e.g. offset 40 after two
				// full pages.
				if (refreshing) {
					return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getUsrHotHistory(
							WeiboEnvironment.getCurrentUid() + "", listType + "", 0, pageSize,scopeType,scopeId);
				}
				else {
					return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getUsrHotHistory(
							WeiboEnvironment.getCurrentUid() + "", listType + "", adapter.getItems().size(),
							pageSize,scopeType,scopeId);
				}
				
			}
		}, new CommandCallback<HotEarliestList>() {
			@Override
			public void onSuccess(HotEarliestList result) {
				// A stale answer returns without touching the adapter or the flags; the newer
				// request's answer resets them.
				if (request != requestCount) {
					return;
				}
				// An answer to a refresh replaces the list instead of appending to it.
				if (refreshing) {
					adapter.clearItems();
				}
				
				if (result != null) {
					adapter.addItems(result.getItems());
					// Example with pageSize 20: 20 items keep the footer visible for another load,
					// while 13 items hide it and mark the last page. A null result leaves the
					// footer and the flag as they were.
					if (result.getItems().size() < pageSize) {
						footerView.setVisibility(View.GONE);
						isLastPage = 1;
					} else {
						footerView.setVisibility(View.VISIBLE);
						page++;
					}
				}
				
				finishRefresh();
			}

			@Override
			public void onFail(Exception ex) {
				if (request != requestCount) {
					return;
				}
				// Failure still resets the flags, so the next pull or scroll to the end can retry.
				ToastUtils2.showErrorToast(MyHistoryListActivity.this, ex);
				
				finishRefresh();
			}
		});
	}
	
	/**
	 * Ends the pull indicator and frees both flags; called after every answer that passes the
	 * requestCount check.
	 */
	private void finishRefresh() {
		listView.onRefreshComplete();
		refreshing = false;
		loading = false;
	}
	
	private void closePage() {
		finish();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.weibo_activity_history_select_mine;
	}
	
	@Override
	protected void initData() {
		listType = getIntent().getIntExtra("my_history_listtype", 0);
		scopeType = MicroblogScopeHelper.getStringExtraOrDefault(getIntent(), "scope_type", null);
		scopeId = MicroblogScopeHelper.getStringExtraOrDefault(getIntent(), "scope_id", null);
	}

	@Override
	protected void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.weibo_toolbar_title_myhistory);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		listView = (PullToRefreshListView) findViewById(R.id.myhistory_lv);
		footerView = LayoutInflater.from(this).inflate(R.layout.weibo_list_footer, null);
		// Added as a non-selectable footer, so tapping the loading row does nothing.
		listView.getRefreshableView().addFooterView(footerView, null, false);
        
		adapter = new HotEarliestAdapter(this, null, listType);
		listView.setAdapter(adapter);
	}
	

	@Override
	protected void setListeners() {
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Ignored while a refresh or another load is in flight, or after the last page.
				if (isLastPage != 1 && !refreshing && !loading) {
					loading = true;
					requestHistory();
				}
			}
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Rows clear at once, before the answer arrives, and the offset goes back to 0
				// through the refreshing flag.
				adapter.clearItems();
				isLastPage = 0;
				refreshing = true;
				page = 0;
				requestHistory();
			}
		});
		
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));
		
		adapter.setOnEarliestSelectListener(new HotEarliestAdapter.OnEarliestSelectListener() {
			@Override
			public void onSelected(long timestamp, String timeText) {
				Intent data = new Intent();
				data.putExtra("history_select_timetext", timeText);
				data.putExtra("history_select_timestamp", timestamp);
				setResult(RESULT_OK, data);
				
				// The result is set first, so the caller receives it when finish runs 500 ms
				// later.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						MyHistoryListActivity.this.finish();
					}
				}, 500);
			}
		});
	}
	
	@Override
	protected void onPageShow() {
		listView.showRefreshView();
		// Puts the list into its refreshing state each time the page is shown.
		listView.setRefreshing(false);
		EventAspect.statisticsEvent(this, "social_weibo_page_microblog_my_history", null);
	}
	
	@Override
	public void finish() {
		super.finish();
		// The Up button and the delayed close both go through this override, so every close
		// started by this code uses the same exit animation.
		overridePendingTransition(0, R.anim.exit_my_history_select);
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		closePage();
		return true;
	}
	
}
