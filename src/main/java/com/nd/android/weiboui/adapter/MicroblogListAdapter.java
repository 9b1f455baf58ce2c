/*
 * Shows a list of microblog posts whose row views come from MicroblogViewFactory, with one view
 * type per kind of post. Each row view's factory wrapper is stored as the view's tag, and getView
 * rebinds it to the current post, refreshing it and, for multimedia rows, its attachments.
 * Broadcast intents update posts in place: onTweetUpdated refreshes a single post by id, and
 * applyIntent applies reward results to every post. notifyDataSetChanged is overridden so that a
 * registered OnDataChangedListener hears of each refresh, together with the full list.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.MultiMediaMicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

public class MicroblogListAdapter extends BaseAdapter {

	private static final String TAG = MicroblogListAdapter.class.getSimpleName();

	private List<MicroblogInfoExt> items = new ArrayList<MicroblogInfoExt>();

	protected ViewConfig viewConfig;
	protected LayoutInflater inflater;
	protected Activity activity;

	private OnDataChangedListener listener;

	public MicroblogListAdapter(Activity activity, ViewConfig view_config) {
		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setViewConfig(view_config);
	}
	
	public List<MicroblogInfoExt> getItems(){
		return this.items;
	}
	
	/**
	 * Looks for the first post whose id equals the intent's "tweet_id" extra. The list redraws
	 * only when such a post exists and applyRefreshIntent reports that it changed the post.
	 */
	public void onTweetUpdated(Intent intent) {
		String idd = intent.getStringExtra("tweet_id");
		MicroblogInfoExt selectedTweet = null;
		// 未找到匹配项时不更新任何项
		for (int i = 0; i < items.size(); i++) {
			MicroblogInfoExt item = items.get(i);
			if (item != null
					&& item.getId().equals(idd)) {
				selectedTweet = item;
				break;
			}
		}
		boolean changed = false;
		if (selectedTweet != null
				&& MicroblogRefreshBroadcasts.applyRefreshIntent(selectedTweet, intent)) {
			changed = true;
		}

		if (changed) {
			notifyDataSetChanged();
		}
	}

	public void setListener(MicroblogListAdapter.OnDataChangedListener listener) {
		this.listener = listener;
	}

	public void setViewConfig(ViewConfig view_config) {
		// A null config throws IllegalArgumentException, so the adapter cannot be built without
		// one.
		this.viewConfig = view_config;
		if (this.viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig must be initial!");
		}
	}

	public void setItems(List<MicroblogInfoExt> infos) {
		// Null is ignored and the old list stays; a non-null list is kept by reference. Like
		// clearItems and appendItems, this does not notify.
		if (infos != null) {
			this.items = infos;
		}
	}

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

	public void applyIntent(Intent intent) {
		for(MicroblogInfoExt item : items){
			MicroblogDataHelper.applyRewardResult(item, intent);
		}
		// Notifies every time, even when no post was affected.
		notifyDataSetChanged();
	}

	public void appendItems(List<MicroblogInfoExt> infos_more) {
		if (this.items != null && infos_more != null) {
			this.items.addAll(infos_more);
		}
	}

	public MicroblogInfoExt getLastItem() {
		if (this.items.size() > 0) {
			// Returns null when the list is empty.
			return this.items.get(this.items.size() - 1);
		}
		return null;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Every value MicroblogViewFactory.getMicroblogType returns must fall in 0 to 10 to match
		// this count of 11.
		return 11;
	}

	@Override
	public int getItemViewType(int position) {
		return MicroblogViewFactory.getMicroblogType((MicroblogInfoExt)getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MicroblogInfoExt info = (MicroblogInfoExt) getItem(position);

		MicroblogViewFactory.MicroblogItemView microblog_item_view = null;
		if (convertView == null) {
			microblog_item_view = MicroblogViewFactory.createMicroblogView(activity,
					info, viewConfig);

			if (microblog_item_view != null) {
				convertView = microblog_item_view.getView();
				if (convertView != null) {
					convertView.setTag(microblog_item_view);
				} else {
					WeiboLog.debug(TAG, "proxy.getView() null =" + info);
				}
			} else {
				WeiboLog.debug(TAG,
						"MicroblogViewFactory.getMicroblogView null =" + info);
			}
		} else {
			// A recycled view already has its wrapper tag, and ListView only hands back views of
			// the same view type, so the wrapper fits this post.
			microblog_item_view = (MicroblogViewFactory.MicroblogItemView) convertView.getTag();
		}

		if (microblog_item_view != null) {
			// The post is rebound on every call, for new and recycled views alike, so state from
			// the previous post is overwritten.
			microblog_item_view.setMicroblog(info);
			if (microblog_item_view.getView() instanceof MicroblogView) {
				((MicroblogView) microblog_item_view.getView()).refreshView();
			}
			if (microblog_item_view.getView() instanceof MultiMediaMicroblogView) {
				((MultiMediaMicroblogView) microblog_item_view.getView())
						.setAttachments(AttachInfo.generateAttchInfoList(info),
								AttachInfo.generateAVattchInfoList(info));
			}
		} else {
			WeiboLog.debug(TAG, "getView null 微博信息为=" + info);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (listener != null) {
			// The listener receives the adapter's own list object, not a copy.
			listener.onDataChanged(items);
		}
	}

	public interface OnDataChangedListener {
		void onDataChanged(List items);
	}

}
