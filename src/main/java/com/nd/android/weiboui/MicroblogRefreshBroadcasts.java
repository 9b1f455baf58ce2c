/*
 * Sends and applies the broadcasts that keep microblog screens in sync after local changes. Most
 * senders post on the in-process LocalBroadcastManager under the refresh_microblog action, with a
 * numeric broadcast_action_type and the tweet id. The local-microblog senders instead use an
 * ordinary context broadcast restricted to this package. Receivers pass the intent and their
 * cached bean to applyRefreshIntent, which reads the same type codes and extras to update counters
 * without a network call and reports whether the view should redraw. Extra names and type numbers
 * must stay identical between each sender and its matching branch there.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.io.Serializable;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MicroblogRefreshBroadcasts {

	/**
	 * Carries no extras: the action alone is the request, sent through the shared
	 * WeiboEnvironment.context.
	 */
	public static void sendPrivilegeConfigRequest() {
		Intent intent = new Intent(
				"com.nd.android.weibo.broadcast_privilege_config_get");
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(WeiboEnvironment.context);
		lbm.sendBroadcast(intent);
	}

    /**
     * 发送关注变化广播（取消关注、拉黑用户）
     * @param context
     */
    public static void sendFollowChanged(Context context) {
        Intent intent = new Intent();
        intent.setAction("microblog_eventbus_key_follow_changed");
        // Uses a plain action name, unlike the com.nd.android.weibo prefix used by most other
        // senders here.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * The caller's intent keeps its extras, but any action it already had is replaced.
     */
    public static void sendRewardChanged(Context context, Intent intent) {
        intent.setAction("microblog_eventbus_key_reward_changed");
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }
    

	/**
	 * 发送刷新本地评论的广播
	 * @param context
	 */
    public static void sendLocalCommentRefresh(Context context, MicroblogCommentExt msg, long localCreateAt) {
		Intent intent = new Intent(
				"com.nd.android.weibo.refresh-local-comment");
		// Only the comment is optional; localCreateAt is always added.
		if (msg != null) {
			intent.putExtra("comment", msg);
		}
        intent.putExtra("localCreateAt", localCreateAt);
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(context);
		lbm.sendBroadcast(intent);
	}

    /**
     * 发送分区微博更新广播
     *
     * @param context
     * @param microblog
     */
    public static void sendMicroblogPartitionRefresh(Context context, final MicroblogInfoExt microblog) {
        // Microblogs outside partitions send nothing and skip the mark-read call.
        if (microblog != null && microblog.isUsePartition()) {
            Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
            // Type 10 has no branch in applyRefreshIntent, which returns true for it.
            intent.putExtra("broadcast_action_type", 10);
            intent.putExtra("tweet_id", microblog.getId());
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.sendBroadcast(intent);

            //刷新分区信息
            Single.create(new Single.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(SingleSubscriber<? super Object> singleSubscriber) {
                    try {
                        // Runs on an IO thread; a DaoException is passed to onError rather than
                        // thrown.
                        MicroblogManager.INSTANCE.getMicroBlogService().markTopicRead(microblog.getId());
                        singleSubscriber.onSuccess(null);
                    } catch (DaoException e) {
                        singleSubscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                    .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                    .subscribe(new SingleSubscriber<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(Object value) {
                        }

                        @Override
                        public void onError(Throwable error) {
                        }
                    });
        }
    }

    /**
     * 发送刷新本地微博的广播
     *
     * @param context
     * @param msg
     */
    public static void sendLocalMicroblogRefresh(Context context, MicroblogInfoExt msg, long localCreateAt, MicroblogScope scope) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        // Types 6, 7 and 8 share this action and go through a context broadcast limited to this
        // app's package, not the local manager.
        intent.putExtra("broadcast_action_type", 8);
        // Spans are taken out of msg before it is attached and restored by applyContentSpans after
        // sending; extraction runs even when msg is null.
        SpannableString[] ss = WeiboNavigator.extractContentSpans(msg);
        if (msg != null) {
            intent.putExtra("topicinfo", msg);
        }
        intent.putExtra("localCreateAt", localCreateAt);
        // The scope is added even when it is null.
        intent.putExtra("microblogScope", scope);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        WeiboNavigator.applyContentSpans(ss, msg);
    }

    /**
     * 发送microblog
     */
    public static void sendMicroblogScopeListChanged(Context context, MicroblogInfoExt msg, List<MicroblogScope> scopeList){
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", 6);
        intent.putExtra("topicinfo", msg);
        // A non-null list that is not Serializable fails this cast with a ClassCastException.
        intent.putExtra("scopeList",  (Serializable)scopeList);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 发本地微博编辑成功
     * @param context
     * @param info
     */
    public static void sendLocalPostRefresh(Context context, PostParam info){
        // A null post parameter sends nothing.
        if(info != null){
            Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
            intent.putExtra("broadcast_action_type", 7);
            intent.putExtra("localCreateAt", info.getLocalCreateAt());
            intent.putExtra("microblogScope", info.getScope());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
	 * 发送删除微博的广播
	 * @param context
	 * @param tweetId
	 */
    public static void sendMicroblogDeleted(Context context, String tweetId) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		// Type 3 has no branch in applyRefreshIntent, which still returns true for it.
		intent.putExtra("broadcast_action_type", 3);
		intent.putExtra("tweet_id", tweetId);
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(context);
		lbm.sendBroadcast(intent);
	}

	/**
	 * 发送微博评论数变化的广播
	 * @param context
	 * @param tweetId
	 * @param commentNum 评论数
	 */
    public static void sendCommentCountChanged(Context context, String tweetId,
			int commentNum) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", 1);
		intent.putExtra("tweet_id", tweetId);
		intent.putExtra("comment_num", commentNum);
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(context);
		lbm.sendBroadcast(intent);
	}

    /**
     * 发送分享数变化的广播
     * @param context
     * @param tweetId
     * @param sharedCount
     */
    public static void sendShareCountChanged(Context context, String tweetId, int sharedCount, boolean forceRefresh){
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 13);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("share_num", sharedCount);
        intent.putExtra("force_refresh", forceRefresh);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * 发送更新微博的消息
     * @param context
     * @param tweetId
     * @param microBlogInfo
     */
    public static void sendMicroblogInfoUpdated(Context context, String tweetId, MicroblogInfoExt microBlogInfo){
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 11);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("MicroBlogInfoExt", microBlogInfo);
        LocalBroadcastManager lbm = LocalBroadcastManager
                .getInstance(context);
        lbm.sendBroadcast(intent);

    }

	/**
	 * 发送微博收藏状态变化的广播
	 * @param context
	 * @param tweetId
	 * @param isFavorite 是否收藏
	 */
    public static void sendFavoriteStateChanged(Context context,
			String tweetId, boolean isFavorite) {
        // Passing -1 leaves favorite_num out, so applyRefreshIntent adjusts the count by one
        // instead of setting it.
        sendFavoriteChanged(context, tweetId, isFavorite, -1);
	}
    
    /**
     * 发送踩
     * @param context
     * @param tweetId
     * @param isTread
     * @param num
     */
    public static void sendTreadChanged(Context context,String tweetId,
            boolean isTread, int num) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 14);
        intent.putExtra("tweet_id", tweetId);
        intent.putExtra("tread_num", num);
        intent.putExtra("tread_state", isTread);
        LocalBroadcastManager lbm = LocalBroadcastManager
                .getInstance(context);
        lbm.sendBroadcast(intent);
    }

	/**
	 * 发送点赞数变化的广播
	 * @param context
	 * @param tweetId
	 * @param isLike 是否点赞
	 * @param likeNum 点赞数
	 */
	public static void sendLikeChanged(Context context, String tweetId,
			boolean isLike, int likeNum, boolean forceRefresh) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", 0);
		intent.putExtra("tweet_id", tweetId);
		intent.putExtra("like_num", likeNum);
		intent.putExtra("is_like", isLike);
		// forceRefresh makes applyRefreshIntent apply the values even when they already match the
		// bean.
		intent.putExtra("force_refresh", forceRefresh);
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(context);
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * 根据广播刷新微博Bean中的某项属性，非网络
	 * 
	 * @param bean
	 *            要更新的微博数据对象
	 * @param intent
	 *            接收到的广播
	 */
    public static boolean applyRefreshIntent(MicroblogInfoExt bean, Intent intent) {
		// A null bean is the only case that returns false without reading the intent. Types 0, 11
		// and 14 return whether anything changed, and every other type, handled or not, returns
		// true.
		if (bean != null) {
			boolean needRefresh = true;
			// A missing type reads as 0 and is handled as a like change.
			int type = intent.getIntExtra("broadcast_action_type", 0);
			if (type == 1) {
				// 评论
				int commentNum = intent.getIntExtra("comment_num", -1);
				// -1 means no count was sent, so the stored count grows by one: 5 becomes 6.
				if (commentNum == -1) {
					bean.getObjectCount().setComment(bean.getObjectCount().getComment() + 1);
				} else {
					bean.getObjectCount().setComment(commentNum);
				}
				return true;
			} else if (type == 2) {
				// 转发
				int forwardNum = intent.getIntExtra("forward_num", -1);
				// Same rule as for comments; sendForwardCountChanged always puts a value, so -1
				// occurs only if a caller passes it.
				if (forwardNum == -1) {
					bean.setRetweetNum(bean.getRetweetNum() + 1);
				} else {
					bean.setRetweetNum(forwardNum);
				}
			} else if (type == 4) {
				// 同时评论、转发
				bean.getObjectCount().setComment(bean.getObjectCount().getComment() + 1);
				bean.setRetweetNum(bean.getRetweetNum() + 1);
			} else if (type == 0) {
				// 赞
				boolean isLike = intent.getBooleanExtra("is_like", false);
				int likeNum = intent.getIntExtra("like_num", -1);
                int praiseAlready = intent.getIntExtra("praise_already", -1);
                boolean forceRefresh = intent.getBooleanExtra("force_refresh",false);
                // Example: praise 3 and not praised, against an intent with like_num 4 and is_like
                // true, counts as changed, so praise becomes 4 and praised becomes true.
                CmtIrtObjectCounter objectCount = bean.getObjectCount();
                boolean changed = forceRefresh
                        || objectCount.getPraise() != likeNum
                        || objectCount.isPraised() != isLike;
                if (changed) {
                    objectCount.setPraise(likeNum);
                    // sendLikeChanged never puts praise_already, so its intents reach the else
                    // branch: a like raises the already-praised count by one, and an unlike resets
                    // it to 0.
                    if(praiseAlready > -1){
                        objectCount.setPraisedAlready(praiseAlready);
                    }else {
                        objectCount.setPraisedAlready(isLike ? objectCount.getPraisedAlready() + 1 : 0);
                    }
                    bean.getObjectCount().setPraised(isLike);
                }
                needRefresh = changed;
			}else if(type == 14) {
                // 踩
                boolean isTread = intent.getBooleanExtra("tread_state", false);
                // A missing tread_num reads as 0, which is then stored if it differs.
                int treadNum = intent.getIntExtra("tread_num", 0);
                CmtIrtObjectCounter objectCount = bean.getObjectCount();
                boolean changed = objectCount.getTread() != treadNum
                        || objectCount.isTread() != isTread;
                if (changed) {
                    objectCount.setTread(treadNum);
                    objectCount.setIsTread(isTread);
                }
                needRefresh = changed;
            }  else if (type == 9) {
				// 收藏
                boolean isFavorite = intent.getBooleanExtra("is_favorite", false);
                int favoriteNum = intent.getIntExtra("favorite_num", -1);
				FavoriteInfo favoriteInfo = bean.getFavoriteInfo();
                // An explicit count wins. Without one, the count moves by one only when the
                // favorite state flips: a count of 2, not favorited, plus isFavorite true gives 3,
                // while a repeated true leaves it at 2.
                if (favoriteNum != -1) {
                    favoriteInfo.setCount(favoriteNum);
                } else if (favoriteInfo.isFavorite() != isFavorite) {
                    if (isFavorite) {
                        favoriteInfo.setCount(favoriteInfo.getCount() + 1);
                    } else {
                        favoriteInfo.setCount(favoriteInfo.getCount() - 1);
                    }
                }
				// The favorite flag is set in every case.
				favoriteInfo.setIsFavorite(isFavorite);
            } else if(type == 11){//只刷新互动信息
                CmtIrtObjectCounter objectCount = bean.getObjectCount();
                int praisedAlready = objectCount.getPraisedAlready();
                int praisedRemain= objectCount.getPraisedRemain();
                boolean praised = objectCount.isPraised();
                int count = objectCount.getPraise();

                // The extra holds a whole MicroblogInfoExt, as sendMicroblogInfoUpdated puts it;
                // only its four praise fields are compared and copied.
                MicroblogInfoExt newBean = (MicroblogInfoExt)intent.getSerializableExtra("MicroBlogInfoExt");
                CmtIrtObjectCounter newObjectCount = newBean.getObjectCount();
                int newPraisedAlready = newObjectCount.getPraisedAlready();
                int newPraisedRemain= newObjectCount.getPraisedRemain();
                boolean newPraised = newObjectCount.isPraised();
                int newCount = newObjectCount.getPraise();

                boolean changed = praisedAlready != newPraisedAlready || newPraisedRemain != praisedRemain || praised != newPraised || newCount != count;
                if(changed) {
                    objectCount.setPraise(newCount);
                    objectCount.setPraisedRemain(newPraisedRemain);
                    objectCount.setPraisedAlready(newPraisedAlready);
                    objectCount.setPraised(newPraised);
                }
                needRefresh = changed;
            } else if (type == 13) {
                // 分享数
                int sharedCount = intent.getIntExtra("share_num", -1);
                // -1, the value read when share_num is absent, leaves the shared count unchanged.
                if (sharedCount != -1) {
                    bean.getObjectCount().setShared(sharedCount);
                }
            }else if (type == 15) {
                // Adds the current user to the bean's reward list through RewardManager; the
                // method then reports a redraw.
                RewardManager.INSTANCE.addCurUserToRewardList(bean);
            }
			return needRefresh;
		}
		return false;
	}
	
	/**
	 * 发送刷新转发微博的广播
	 * @param context
	 */
	public static void sendForwardTweetRefresh(Context context, MicroblogInfoExt retweet) {
		Intent intent = new Intent( "com.nd.android.weibo.refresh-forward-tweet");
		intent.putExtra("retweet", retweet);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
		lbm.sendBroadcast(intent);
	}

    /**
     * 微博被打赏成功
     * @param context
     * @param tweetId
     */
    public static void sendRewardRefresh(Context context, String tweetId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 15);
        intent.putExtra("tweet_id", tweetId);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

	/**
	 * 发送微博转发数变化的广播
	 * @param context
	 * @param tweetId
	 * @param forwardNum 转发数
	 */
    public static void sendForwardCountChanged(Context context,
			String tweetId, int forwardNum) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", 2);
		intent.putExtra("tweet_id", tweetId);
		intent.putExtra("forward_num", forwardNum);
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(context);
		lbm.sendBroadcast(intent);
	}

	/**
	 * 发送微博收藏状态变化的广播
	 * @param context
	 * @param tweetId
	 * @param isFavorite 是否收藏
	 * @param favoriteNum 收藏数
	 */
    public static void sendFavoriteChanged(Context context,
			String tweetId, boolean isFavorite, int favoriteNum) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", 9);
		intent.putExtra("tweet_id", tweetId);
        // Negative counts are left out, so the receiver falls back to a plus-or-minus-one
        // adjustment.
        if (favoriteNum >= 0) {
            intent.putExtra("favorite_num", favoriteNum);
        }
		intent.putExtra("is_favorite", isFavorite);
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(context);
		lbm.sendBroadcast(intent);
	}

	/**
	 * 发送评论与转发数变化的广播
	 * @param context
	 * @param tweetId
	 */
    public static void sendCommentAndForwardChanged(Context context,
			String tweetId) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		// Type 4 carries no numbers; the receiver adds one to both the comment count and the
		// forward count.
		intent.putExtra("broadcast_action_type", 4);
		intent.putExtra("tweet_id", tweetId);
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(context);
		lbm.sendBroadcast(intent);
	}
}
