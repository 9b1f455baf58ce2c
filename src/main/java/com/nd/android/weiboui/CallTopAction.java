/*
 * Gathers share details for a microblog in the background, then lets a subclass act on them, for
 * example by forwarding them as a link message. callTop starts loadShareInfo and records a
 * statistics event. The load fills the title, summary, image, link and share-URL fields on an io
 * thread, then calls onShareInfoReady on the main thread. buildForwardJson and forwardToIm read
 * those fields, so they carry data only after onShareInfoReady has run. The ready flag allows only
 * one load in flight at a time.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.StringUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

public abstract class CallTopAction {

	private String title;
	private String shareUrl;
	private String summary;
	private String imageUrl;
	private String linkUrl;
	
	private boolean ready = true;

	private void loadShareInfo(final MicroblogInfoExt info) {

		// A call made while a load is running is dropped rather than queued, so only the running
		// load's result reaches onShareInfoReady.
		if (!ready)
			return;

		ready = false;

		Single.create(new Single.OnSubscribe<Boolean>() {
			@Override
			public void call(SingleSubscriber<? super Boolean> su) {

				// title
				Context context = AppFactory.instance().getApplicationContext();
				// The author's own post gets a fixed title. For anyone else the name falls back to
				// the decimal uid, e.g. uid 1024 with no user found gives "1024".
				if (info.getUid() == WeiboEnvironment.getCurrentUid()) {
					title = context.getString(R.string.weibo_call_praise_title_mine);
				} else {
					String name = Long.toString(info.getUid());
					User user = UserLookup.loadUser(info.getUid(), false);
					if (user != null) {
						name = UserLookup.getDisplayName(user);
					}
					title = context.getString(R.string.weibo_call_praise_title_format, name);
				}
				// summary
				summary = info.getContent();
				summary = WbAtView.getOnlyAtContent(summary);
				// image
				imageUrl = ContentServiceAvatarManager.getDisplayUri(info.getUid());

				linkUrl = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + info.getId();

				String orgname = UrlUtils.getOrgName();
				String vorgId = VORGManager.getInstance().getVORGName();

				// link
				String microBlogId = info.getId();
				// Each ${...} placeholder in the configured template is replaced in turn, e.g.
				// ".../${name}/${id}" with id "42" becomes ".../microblog/42". An empty template
				// is left as it is.
				shareUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;

				if (!StringUtils.isEmpty(shareUrl)) {
					shareUrl = shareUrl.replace("${name}", "microblog");
					shareUrl = shareUrl.replace("${id}", microBlogId);
					
					shareUrl = shareUrl.replace("${vorg}", StringUtils.isEmpty(vorgId) ? "" : vorgId);
					shareUrl = shareUrl.replace("${orgname}", orgname);
				}

				su.onSuccess(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Boolean>() {
					@Override
					public void onSuccess(Boolean value) {
						onLoaded(value);
					}

					@Override
					public void onError(Throwable error) {
						// On failure only the flag is reset, so later calls can retry, but
						// onShareInfoReady is not called.
						ready = true;
					}

					public void onLoaded(Boolean value) {
						ready = true;
						onShareInfoReady();
					}
				});
	}

	/**
	 * Builds a one-element JSON array describing a LINK message. If a JSON error occurs before the
	 * element is added, the string "[]" is returned.
	 */
	private String buildForwardJson() {
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("content_type", "LINK");
			JSONObject content = new JSONObject();
			content.put("link", linkUrl);
			content.put("title", title);
			content.put("summary", summary);
			if (!TextUtils.isEmpty(imageUrl)) {
				JSONObject image = new JSONObject();
				image.put("src", imageUrl);
				image.put("width", 100);
				image.put("height", 100);
				image.put("mime", "jpg");
				content.put("image", image);
			}
			jsonObject.put("content", content);
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray.toString();
	}

	public void forwardToIm(Context context) {
		MapScriptable m = new MapScriptable();
		m.put("message", buildForwardJson());
		AppFactory.instance().triggerEvent(context, "event_ims_message_forward", m);
	}

	public void callTop(Context context, MicroblogInfoExt info) {
		loadShareInfo(info);
		EventAspect.statisticsEvent(context, "social_weibo_action_callTop", null);
	}

	public abstract void onShareInfoReady();
}
