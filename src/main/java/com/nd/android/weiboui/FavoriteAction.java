package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import utils.EventAspect;

/**
 * 收藏动作
 * 
 */
public abstract class FavoriteAction {

	private FavoriteToggleTask syncTask;
	private MicroblogInfoExt syncInfo;

	public abstract void onFavoriteChanged();

	/**
	 * The favorite flag and count are flipped locally before syncing, so the UI changes at once.
	 * info must have non-null favorite info.
	 */
	public void toggleFavorite(Context context, MicroblogInfoExt info) {
		// 1: 取消收藏，0: 收藏
		int opType = 1;
		FavoriteInfo favoriteInfo = info.getFavoriteInfo();
		if (favoriteInfo.isFavorite()) {
			EventTracker.reportEvent(context, "microblog_cancel_favorite_microblog");
			long count = favoriteInfo.getCount();
			favoriteInfo.setIsFavorite(false);
			favoriteInfo.setCount(--count);
			EventAspect.statisticsEvent(context, "social_weibo_action_cancel_favorite", null);

		} else {
			EventTracker.reportEvent(context, "microblog_favorite_microblog");
			long count = favoriteInfo.getCount();
			favoriteInfo.setIsFavorite(true);
			favoriteInfo.setCount(++count);
			EventAspect.statisticsEvent(context, "social_weibo_action_favorite", null);
			opType = 0;
		}
		
		// A new sync starts when none is running for this microblog. A toggle during a running
		// sync of the same microblog changes local state only; that sync reads it again and follows.
		if (syncTask == null
				|| syncTask.getStatus() != AsyncTask.Status.RUNNING || syncInfo != info) {
			syncTask = new FavoriteToggleTask(info, opType, context);
			syncInfo = info;
			ProgressAsyncTask.executeTask(syncTask, new Void[0]);
		}
		onFavoriteChanged();
	}
}
