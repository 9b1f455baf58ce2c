/*
 * Keeps the current user's following list in two places: a JSON list in user preferences under
 * "micro_friendship_userlist", and an in-memory set of followed uids that getFriendshipCache
 * returns. getDataInBatches pages the list from the friendship service on an RxJava io thread,
 * rewrites the preference entry and then rebuilds the set from it, so the stored JSON is what the
 * set is filled from. loadData() fetches once and starts a main-looper refresh every 12 hours,
 * while loadData(callback) fetches once and reports when it finishes. updateCache and deleteCache
 * patch both copies after a single follow or unfollow without a server call.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.TimeLineFilter;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExt;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExtList;
import com.nd.android.weiboui.utils.common.JsonUtils2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public enum FriendshipUserManager {

	Instance;

	public static final String TAG = FriendshipUserManager.class.getName();

	private static final int PAGESIZE = 100;

	private Context mContext = AppFactory.instance().getApplicationContext();

	/**
	 * Scratch buffer that collects pages during one fetch. It is also the lock that keeps two
	 * fetches from interleaving, and it is emptied after each success or DaoException.
	 */
	private List<MicroblogFriendshipUserExt> mUserList = new ArrayList<MicroblogFriendshipUserExt>();

	/* 关注列表的刷新周期：12小时 */
	private final long EXPIREDTIME_MILLI = 43200000L;

	/**
	 * Followed uids, read by other threads while the io thread rebuilds it. CopyOnWriteArraySet
	 * lets readers iterate without locking, and getFriendshipCache hands out this same set, not a
	 * copy.
	 */
	private Set<Long> mConcernList = new CopyOnWriteArraySet<Long>();

	private void getDataInBatches(final long since, final LoadCallback callback) {
		Observable
		.create(new Observable.OnSubscribe<MicroblogFriendshipUserExtList>() {
			
			public void loadBatch(final Subscriber<? super MicroblogFriendshipUserExtList> subscriber) {
				final long uid = WeiboEnvironment.getCurrentUid();

				long rangeStart = WeiboEnvironment.getRangeStart();
				long rangeEnd = WeiboEnvironment.getRangeEnd();

				TimeLineFilter filter = TimeLineFilter
						.createScopedFilter();

				synchronized (mUserList) {
				// Paging walks backward by fid. The first request uses since, which every caller
				// here passes as Long.MAX_VALUE, and each full page of 100 moves the cursor to its
				// last item's fid. For 230 followings the pages are 100, 100 and 30, and the short
				// third page ends the loop. With exactly 200, a third request is made and its
				// empty page ends the loop.
				long cursor = since;
				try {
					while (true) {
					MicroblogFriendshipUserExtList userExtList = MicroblogManager.INSTANCE
							.getMicroblogFriendshipService()
							.getFollowings(cursor, uid, PAGESIZE, filter,
									rangeStart, rangeEnd);

					mUserList.addAll(userExtList.getItems());

					if (userExtList.getItems().size() == PAGESIZE) {
						int size = userExtList.getItems().size();
						long lastId = userExtList.getItems().get(size - 1)
								.getFid();
						cursor = lastId;
					} else {
						clearCache();

						String json = JsonUtils2.toJson(mUserList);

						WeiboPrefs.setUserString(mContext,
								"micro_friendship_userlist", true, json);

						mUserList.clear();

						putSpdataToMemoery();

						if (null != callback) {
							callback.onComplete();
						}
						break;
					}
					}
				} catch (DaoException e) {
					e.printStackTrace();
					// On a DaoException the partial pages are dropped and the stored list and set
					// stay as they were. The callback still fires, so it signals that the attempt
					// finished, not that it succeeded.
					mUserList.clear();
					if (null != callback) {
						callback.onComplete();
					}
				}
				}
			}
                @Override
                public void call(Subscriber<? super MicroblogFriendshipUserExtList> subscriber) {
                    loadBatch(subscriber);
                }
            })
				.subscribeOn(Schedulers.io())
				.subscribe();
	}

	private void clearCache() {
		WeiboPrefs.setUserString(mContext, "micro_friendship_userlist",
				true, "");
		mConcernList.clear();
	}

	private List<MicroblogFriendshipUserExt> getFriendshipCacheSp() {
		String json = WeiboPrefs.getUserString(mContext,
				"micro_friendship_userlist", true);

		List<MicroblogFriendshipUserExt> list = JsonUtils2
				.<List<MicroblogFriendshipUserExt>> fromJson(
						json,
						new TypeReference<List<MicroblogFriendshipUserExt>>() {
						});

		return list;
	}

	private void startTimer() {
		// Each message schedules a run 12 hours later, and that run fetches and sends a new
		// message, so the refresh repeats on the main looper. Every call to loadData() starts its
		// own chain.
		Handler t = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /* 重新获取数据 */
                        getDataInBatches(Long.MAX_VALUE, null);
                        sendEmptyMessage(0);
                    }
                }, EXPIREDTIME_MILLI);
			}
		};
		t.sendEmptyMessage(0);
	}

	public void updateCache(long targetId) {
		// The uid is appended without a duplicate check, so an already stored uid gets a second
		// entry. A missing or unreadable stored list starts a new one-element list.
		mConcernList.add(targetId);
		MicroblogFriendshipUserExt userExt = new MicroblogFriendshipUserExt();
		userExt.setUid(targetId);
		List<MicroblogFriendshipUserExt> sharedList = new ArrayList<MicroblogFriendshipUserExt>();
		List<MicroblogFriendshipUserExt> userExtList = getFriendshipCacheSp();
		if (null != userExtList) {
			sharedList.addAll(userExtList);
		}
		sharedList.add(userExt);
		String json = JsonUtils2.toJson(sharedList);
		WeiboPrefs.setUserString(mContext, "micro_friendship_userlist",
				true, json);
	}

	public void deleteCache(long targetId) {
		mConcernList.remove(targetId);
		List<MicroblogFriendshipUserExt> sharedList = getFriendshipCacheSp();
		if (null == sharedList) {
			return;
		}
		List<MicroblogFriendshipUserExt> tempList = new ArrayList<MicroblogFriendshipUserExt>();
		tempList.addAll(sharedList);
		// Iterates a copy so that entries can be removed from sharedList during the loop. Every
		// entry whose uid matches is removed, not just the first.
		for (MicroblogFriendshipUserExt userExt : tempList) {
			if (userExt.getUid() == targetId) {
				sharedList.remove(userExt);
			}
		}
		String json = JsonUtils2.toJson(sharedList);
		WeiboPrefs.setUserString(mContext, "micro_friendship_userlist",
				true, json);
	}

	/**
	 * 加载微博关注表，该方法会开启轮询，定时从服务器端获取关注列表，
	 * 更新本地缓存，同时刷新内存缓存。
	 */
	public void loadData() {
		getDataInBatches(Long.MAX_VALUE, null);
		startTimer();
	};
	
	
	public boolean hasCache(){
		List<MicroblogFriendshipUserExt> list = getFriendshipCacheSp();
		if(list == null || list.size() == 0){
			return false;
		}
		return true;
	}

	/**
	 * 加载微博关注表，从服务器端获取关注列表，更新本地缓存，
	 * 同时刷新内存缓存。
	 * @param callback 获取完服务器的关注列表，写完本地缓存后，回调该回调函数
	 */
	public void loadData(LoadCallback callback) {
		getDataInBatches(Long.MAX_VALUE, callback);
	}

	public void putSpdataToMemoery() {
		List<MicroblogFriendshipUserExt> l = getFriendshipCacheSp();
		if(l != null){
			for (MicroblogFriendshipUserExt user : l) {
				mConcernList.add(user.getUid());
			}
		}
	}

	/**
	 * 清空内存缓存
	 */
	public void clearMemoryCache() {
		mConcernList.clear();
	}

	public Set<Long> getFriendshipCache() {
		return mConcernList;
	}

	public interface LoadCallback {
		public void onComplete();
	}
	
}
