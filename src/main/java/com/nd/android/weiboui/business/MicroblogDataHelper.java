/*
 * Static helpers that prepare microblog items for display and carry out user actions on them. They
 * decrypt cipher data, parse visibility JSON and merge video or audio details from the cipher into
 * each item's addition JSON. They also dispatch rewards by type and apply a returned reward result
 * to an item. Following a user goes through a confirmation dialog and a background call whose
 * result updates the friendship cache and notifies listeners.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogCipher;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.PageCategoryUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.utils.common.JsonUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;
import utils.StringUtils;
import utils.UserInfoDisplayManager;

/**
 * 微博业务数据处理辅助类
 */
public class MicroblogDataHelper {
	public interface StateChecker {
		boolean isEnabled();
		boolean isVisible();
		boolean hasPermission();
	}
	/**
	 * "reward_flower" maps to type "1" and also needs the flower component; "reward_emoney" maps
	 * to "2". An unsupported type shows a toast, and any other type string does nothing.
	 */
	public static void doRewardByType(Activity baseActivity, MicroblogInfoExt mDatas, String type, int rewardCount) {
		List<String> supportedType = RewardManager.INSTANCE.getSupportedType();
		switch (type) {
			case "reward_flower":
				if (!supportedType.contains("1") || !PageCategoryUtils.isComponentAvailable("com.nd.social.flower")) {
					ToastUtils3.showToast(baseActivity, baseActivity.getString(R.string
							.weibo_rewardtype_not_support));
				} else {
					RewardManager.INSTANCE.doReward(baseActivity, mDatas, "1", rewardCount);
				}
				break;
			case "reward_emoney":
				if (!supportedType.contains("2")) {
					ToastUtils3.showToast(baseActivity, baseActivity.getString(R.string
							.weibo_rewardtype_not_support));
				} else {
					RewardManager.INSTANCE.doReward(baseActivity, mDatas, "2", rewardCount);
				}
				break;
		}
	}

	/**
	 * A null list is ignored; each item gets its decrypted cipher and parsed visibility filled in.
	 */
	public static void prepareList(List<MicroblogInfoExt> mDatas) {
		if (mDatas != null) {
			decryptCiphers(mDatas);
			applyVisibility(mDatas);
		}
	}

	/**
	 * Wraps the single item in a list so the same list helpers can be reused.
	 */
	public static void prepareItem(MicroblogInfoExt itemData) {
		if (itemData != null) {
			List<MicroblogInfoExt> mDatas = new ArrayList<>();
			mDatas.add(itemData);
			decryptCiphers(mDatas);
			applyVisibility(mDatas);
		}
	}

	public interface FollowCallback{
		public void onFollowed();
		public void onNotFollowed();
	}
	/**
	 * Guests are sent to login instead. The dialog is shown at once, and its text is filled with
	 * the nickname whenever the user lookup answers. Confirming starts the follow call, and
	 * cancelling only dismisses.
	 */
	public static void followUser(final Context context, final long uid, final FollowCallback callback){
		if( WeiboEnvironment.isGuestUser() ){
			CollectUtils.goToLogin(context);
		}
		else {
			final MaterialDialog dialog = new MaterialDialog.Builder(context)
					.contentColor(context.getResources().getColor(R.color.weibo_tv_follow_dialog))
					.positiveText(R.string.weibo_confirm)
					.negativeText(R.string.weibo_cancel)
					.itemsGravity(GravityEnum.CENTER)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							updateFollowState(context, uid, callback);
						}
					})
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							dialog.dismiss();
						}
					})
					.build();

			UserInfoDisplayManager.getInstance().displayUserMoreInfo(null, uid, new UserInfoDisplayManager.OnGetUserInfoListener() {
				@Override
				public void setDefaultDisplay(View view) {

				}

				@Override
				public void getUserInfo(View view, User user) {
					dialog.setContent(context.getResources().getString(R.string.weibo_format_follow, user.getNickName()));
				}
			});
			dialog.show();
		}
	}

	/**
	 * False when the friendship cache has not been loaded.
	 */
	public static boolean isFriend(MicroblogInfoExt item) {
		Set<Long> friendshipCache = FriendshipUserManager.Instance.getFriendshipCache();
		return friendshipCache != null && friendshipCache.contains(item.getUid());
	}

	/**
	 * Applies only when the intent's reward_id equals this item's id. Type "2" updates emoney and
	 * "1" updates flower. With no award list, a one-entry list is created. Otherwise the count is
	 * added to each entry of that currency: flower 3 plus "2" gives 5. If the list exists but has
	 * no entry for the currency, nothing is added; a non-numeric count leaves amounts unchanged.
	 */
	public static void applyRewardResult(MicroblogInfoExt mDatas, Intent intent) {
		String rewardId = intent.getStringExtra("reward_id");
		String rewardType = intent.getStringExtra("reward_panel");
		String rewardCount = intent.getStringExtra("reward_count");
		if (mDatas.getId().equals(rewardId)) {
			if ("2".equals(rewardType)) {
				if (mDatas.getRewardInfo().getMyAwardeds() == null) {
					mDatas.getRewardInfo().setMyAwardeds(buildAwards("emoney", rewardCount));
				} else {
					for (MyAward award : mDatas.getRewardInfo().getMyAwardeds()) {
						if ("emoney".equals(award.getCurrency())) {
							try {
								award.setAmount(award.getAmount() + Integer.valueOf(rewardCount));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else if ("1".equals(rewardType)) {
				if (mDatas.getRewardInfo().getMyAwardeds() == null) {
					mDatas.getRewardInfo().setMyAwardeds(buildAwards("flower", rewardCount));
				} else {
					for (MyAward award : mDatas.getRewardInfo().getMyAwardeds()) {
						if ("flower".equals(award.getCurrency())) {
							try {
								award.setAmount(award.getAmount() + Integer.valueOf(rewardCount));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A non-numeric count leaves the amount unset, but the award is still returned in a
	 * one-element list.
	 */
	private static List<MyAward> buildAwards(String type, String rewardCount) {
		MyAward modelAward = new MyAward();
		modelAward.setCurrency(type);
		try {
			modelAward.setAmount(Integer.valueOf(rewardCount));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		List<MyAward> awards = new ArrayList<>();
		awards.add(modelAward);
		return awards;
	}

	/**
	 * The request runs on the io scheduler, and results arrive on the main thread. A null result
	 * counts as not followed. Only a non-null result updates the cache with the idol uid and
	 * broadcasts the change. On a DaoException a toast is shown and the callback is not called.
	 */
	private static void updateFollowState(final Context context, final long uid, final FollowCallback callback) {
		Observable.create(new Observable.OnSubscribe<MicroblogIdol>() {
			@Override
			public void call(Subscriber<? super MicroblogIdol> subscriber) {
				long rangeStart = WeiboEnvironment.getRangeStart();
				long rangeEnd = WeiboEnvironment.getRangeEnd();
				try {
					subscriber.onNext(MicroblogManager.INSTANCE.getMicroblogFriendshipService().followUser2(uid,rangeStart,rangeEnd));
				} catch (DaoException e) {
					subscriber.onError(e);
					e.printStackTrace();
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MicroblogIdol>() {
			@Override
			public void onNext(MicroblogIdol microblogIdol) {
				if (microblogIdol != null) {
					FriendshipUserManager.Instance.updateCache(microblogIdol.getIdolUid());
					MicroblogRefreshBroadcasts.sendFollowChanged(context);
				}
				if (callback != null) {
					if (microblogIdol != null) {
						callback.onFollowed();
					} else {
						callback.onNotFollowed();
					}
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof DaoException) {
					ToastUtils3.showToast(context, DaoErrorMessages.getDaoErrorMessage(context, (DaoException) e));
				}
			}
		});
	}


	/**
	 * Only items carrying cipher data are touched; the decrypted text is parsed as a
	 * MicroBlogCipher and stored beside the raw one.
	 */
	private static void decryptCiphers(List<MicroblogInfoExt> mDatas) {
		for (MicroblogInfoExt mData : mDatas) {
			if (mData.getMicroBlogCipher() != null) {
				String s = MicroblogCipher.decryptContent(mData);
				MicroBlogCipher microBlogCipher = JsonUtils2.fromJson(s, MicroBlogCipher.class);
				mData.setDecriptedCipher(microBlogCipher);
			}
		}
	}

	/**
	 * Parses every item's visibility string, replacing any earlier parsed value.
	 */
	private static void applyVisibility(List<MicroblogInfoExt> mDatas) {
		for (MicroblogInfoExt mData : mDatas) {
			mData.setMicroblogVisibility(JsonUtils2.fromJson(mData.getVisibility(), MicroblogVisibility.class));
		}
	}

	/**
	 * Returns null for an empty string and prefers the stored parsed value; otherwise it parses
	 * afresh without storing the result.
	 */
	public static MicroblogVisibility resolveVisibility(MicroblogInfoExt item) {
		if (StringUtils.isEmpty(item.getVisibility())) {
			return null;
		}
		if (item.getMicroblogVisibility() == null) {
			return JsonUtils2.fromJson(item.getVisibility(), MicroblogVisibility.class);
		} else {
			return item.getMicroblogVisibility();
		}
	}

	public static void processItems(List<MicroblogInfoExt> items) {
		if (items != null) {
			for (MicroblogInfoExt item : items) {
				attachMedia(item);
			}
		}
	}

	/**
	 * Needs both the raw cipher and a non-null cipher from AttachInfo. A video id and an audio id
	 * are each copied and merged independently, so an item can get both.
	 */
	public static void attachMedia(MicroblogInfoExt data) {
		if (data != null && data.getMicroBlogCipher() != null) {
			MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(data);

			if (microBlogCipher != null) {
				if (!StringUtils.isEmpty(microBlogCipher.getVcrId())) {
					data.setVideoId(microBlogCipher.getVcrId());
					attachVideoAddition(data, microBlogCipher);
				}
				if (!StringUtils.isEmpty(microBlogCipher.getAudioId())) {
					data.setAudioId(microBlogCipher.getAudioId());
					attachAudioAddition(data, microBlogCipher);
				}
			}
		}
	}

	/**
	 * Existing keys are kept and only "video" is replaced: {"a":1} with a cipher addition holding
	 * "video" and "audio" becomes {"a":1,"video":{...}}. Invalid JSON or a missing "video" key
	 * leaves the addition unchanged.
	 */
	public static void attachVideoAddition(MicroblogInfoExt data, MicroBlogCipher microBlogCipher) {
		JSONObject addition;
		try {
			if (StringUtils.isEmpty(data.getAddition())) {
				addition = new JSONObject();
			} else {
				addition = new JSONObject(data.getAddition());
			}
			JSONObject videoAddition = new JSONObject(microBlogCipher.getAddition()).getJSONObject("video");
			addition.put("video", videoAddition);
			data.setAddition(addition.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same merge as the video case, but for the "audio" key of the cipher addition.
	 */
	public static void attachAudioAddition(MicroblogInfoExt data, MicroBlogCipher microBlogCipher) {
		JSONObject addition;
		try {
			if (StringUtils.isEmpty(data.getAddition())) {
				addition = new JSONObject();
			} else {
				addition = new JSONObject(data.getAddition());
			}
			JSONObject audioAddition = new JSONObject(microBlogCipher.getAddition()).getJSONObject("audio");
			addition.put("audio", audioAddition);
			data.setAddition(addition.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
