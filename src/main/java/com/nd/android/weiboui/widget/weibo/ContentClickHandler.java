/*
 * Handles taps on @-mentions, topic tags and URLs inside microblog text by opening the matching
 * screen through WeiboNavigator. The scope and the microblog come from the setters and stay null
 * until those are called. Only clickTag uses them: it passes the scope to the topic list and the
 * microblog to the refresh broadcast.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ContentClickHandler implements ContentUtils.IClickContentListener {
	private MicroblogScope scope;
	private MicroblogInfoExt microblogInfo;
	
	public void setScope(MicroblogScope scope) {
		this.scope = scope;
	}
	
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		this.microblogInfo = microblogInfo;
	}

	public ContentClickHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void clickAt(Context context, long uid) {
		// A null context makes the tap do nothing.
		if(context != null) {
			WeiboNavigator.openMicroblogHomePage(context, uid);
		}
	}

	@Override
	public void clickTag(Context context, String topicContent) {
		// Ignores taps without a context or with an empty topic. Otherwise it opens the topic
		// list, then broadcasts a partition refresh for the current microblog.
		if(context != null && !TextUtils.isEmpty(topicContent)) {
			WeiboNavigator.openTopicList(context, topicContent, scope);
			MicroblogRefreshBroadcasts.sendMicroblogPartitionRefresh(context, microblogInfo);
		}
	}

	@Override
	public void clickUrl(Context context, String url) {
		// Passes the context and url to WeiboNavigator without checking either.
		WeiboNavigator.openWebPage(context, url);
	}

}
