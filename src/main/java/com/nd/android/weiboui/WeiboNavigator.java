package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogFoldActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.SelectTopicActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.AfWebViewUtils;
import utils.EventAspect;
import utils.wbAtUtils.WbAtView;

public class WeiboNavigator {

    /**
     * Values are appended exactly as given, e.g. lng "116.3", lat "39.9", name "Park", addr "Main
     * St" yields
     * ...LatLngLocation?lbs_type=2&longitude=116.3&latitude=39.9&lbs_location_name=Park&lbs_address_detail=Main
     * St.
     */
    private static String buildLbsLocationUrl(String lng, String lat, String locName, String addr) {
        StringBuilder url = new StringBuilder("cmp://com.nd.social.lbs/LatLngLocation?");
        url.append("lbs_type=").append(2).append("&");
        url.append("longitude=").append(lng).append("&");
        url.append("latitude=").append(lat).append("&");
        url.append("lbs_location_name=").append(locName).append("&");
        url.append("lbs_address_detail=").append(addr);
        return url.toString();
    }
    
    /**
     * 进入隐私设置界面
     * @param activity
     */
    public static void openPrivacySettings(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacySettingActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * 打开选择话题界面
     * @param activity
     * @param requestCode
     */
    public static void openSelectTopic(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectTopicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    
    public static void openMyHistoryList(Activity activity, int listType, int requestCode, String scopeType, String scopeId) {
        // The target reads the list type and the scope pair from these extras; the transition
        // animation is applied right after the start call.
        Intent intent = new Intent(activity, MyHistoryListActivity.class);
        intent.putExtra("my_history_listtype", listType);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.enter_my_history_select, R.anim.exit_original_history_select);
    }

    public static void openRelationship(Activity activity, int pos, long uid, int requestCode) {
        // Guests are sent to login instead of the relationship screen.
        if (WeiboEnvironment.isGuestUser()) {
            openLogin(activity);
        } else {
            Intent intent = new Intent(activity, RelationshipActivity.class);
            intent.putExtra("pos", pos);
            intent.putExtra("uid", uid);
            activity.startActivityForResult(intent, requestCode);
        }
    }
    
    public static void openHistorySelect(Activity activity, int requestCode, int[] historySelectListtypes, String scopeType, String scopeId) {
        // Same pattern as openMyHistoryList, but passes an array of list types and uses its own
        // enter animation.
        Intent intent = new Intent(activity, HistorySelectActivity.class);
        intent.putExtra("history_select_listtypes", historySelectListtypes);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.enter_history_select, R.anim.exit_original_history_select);
    }
    
    /**
     * 拍摄视频
     * 
     * @param activity
     * @param videoInfo
     * @param requestCode
     */
    public static void recordVideo(Activity activity, AttachInfo videoInfo, int requestCode) {
        // 录制视频分辨率，480x320
        RecorderOption recorderOption = new RecorderOption(480, 320);
        // Duration limits handed to the recorder: at most 30 and at least 3.
        recorderOption.setMaxVideoDuration(30);
        recorderOption.setMinVideoDuration(3);
        // An existing attachment is passed as the current video; with no attachment it stays null.
        VideoInfo selectVideoInfo = null;
        if (videoInfo != null) {
            selectVideoInfo = new VideoInfo();
            selectVideoInfo.setVideoFilePath(videoInfo.getUri());
            selectVideoInfo.setVideoDuration(videoInfo.duration);
        }
        MediaRecorderFactory.toRecordVideoActivity(activity, recorderOption, selectVideoInfo, requestCode);
    }
    
	public static void openCircleSelect(Activity activity, boolean isNeedCircle, 
			ArrayList<MicroblogScope> selectedScopes, int permission, List<User> list, boolean isCustomFollowGroup, int requestCode) {
		// A null activity returns without doing anything.
		if (activity == null) return;
		Intent intent=new Intent(activity, CircleSelectActivity.class);
		intent.putExtra("params_is_need_circle", isNeedCircle);
		intent.putExtra("selected_scopes", selectedScopes);
		intent.putExtra("prrams_is_custom_folloew_group", isCustomFollowGroup);
		intent.putExtra("param_permission", permission);
		// The cast throws ClassCastException if the List implementation is not Serializable.
		intent.putExtra("param_permission_data", (Serializable)list);
		// startActivityForResult is called only for a request code other than -1; with -1 the
		// Intent is built but nothing is started.
		if (requestCode != -1) {
			activity.startActivityForResult(intent, requestCode);
		}
	}
    
    /**
     * 打开登录
     * 
     * @param context
     *            上下文
     */
    public static void openLogin(Context context) {
        String url = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle";
        // Opens the UC component's login page; checkGuestLogin and openRelationship route guests
        // here.
        AppFactory.instance().goPage(context, url);
    }
    
    /**
     * 打开微博个人主页
     * 
     * @param context
     * @param uid
     *            用户id
     */
    public static void openMicroblogHomePage(Context context, long uid) {
        // No-op for uid 0, when WeiboEnvironment.hasRange() is true, or when avatar clicks are
        // disabled by the component property.
        if (uid == 0 || WeiboEnvironment.hasRange() || !WeiboComponent.PROPERTY_ABLE_TO_CLICK_AVATAR) {
            return;
        }

        if (TextUtils.isEmpty(WeiboComponent.PROPERTY_ON_CLICK_AVATAR)) {
            Intent intent = new Intent(context, MicroblogHomePageActivity.class);
            intent.putExtra("uid", uid);
            context.startActivity(intent);
        } else {
            AppFactory.instance().goPage(context, WeiboComponent.PROPERTY_ON_CLICK_AVATAR + "?uid=" + uid);
        }
    }

    /**
     * 显示地图
     * 
     * @param context
     *            上下文
     * @param geo
     *            地理信息
     */
    public static void openLocation(Context context, MicroblogGeographyInfo geo) {
        // geo and its GeoExtInfo must be non-null; the coordinates are turned into text with
        // String.valueOf.
        String location = buildLbsLocationUrl(String.valueOf(geo.getLongtitude()), String.valueOf(geo.getLatitude()), geo.getGeoExtInfo()
                .getAddName(), geo.getGeoExtInfo().getAddress());
        AppFactory.instance().goPage(context, location);
    }
    
    /**
     * 打开折叠页面
     * 
     * @param context
     * @param v 可见微博范围
     */
    public static void openFoldActivity(Context context, MicroblogScope v, MicroblogFoldInfo foldInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MicroblogFoldActivity.class);
        intent.putExtra("microblogScope", v);
        intent.putExtra("microblog_fold_info", foldInfo);
        context.startActivity(intent);
    }
    
    public static void openComment(Context context, MicroblogInfoExt topicInfo, String replyId, String replyNickName) {
        // A request code of -1 makes startComment use a plain startActivity.
        startComment(context, topicInfo, replyId, replyNickName, false, -1);
    }
    
    public static void openCommentForResult(Context context, MicroblogInfoExt topicInfo, 
    		String replyId, String replyNickName, int requestCode) {
    	startComment(context, topicInfo, replyId, replyNickName, true, requestCode);
    	// Launches first, then logs a write-comment or reply-comment event depending on whether
    	// replyId is empty.
    	if (TextUtils.isEmpty(replyId)) {
    		EventAspect.statisticsEvent(context, "social_weibo_action_write_comment", null);
    	} else {
    		EventAspect.statisticsEvent(context, "social_weibo_action_reply_comment", null);
    	}
	}
    
    private static void startComment(Context context, MicroblogInfoExt topicInfo, 
    		String replyId, String replyNickName, boolean isFromOutside, int requestCode) {
        // Invalid input returns silently.
        if (context == null || topicInfo == null) { // param invalid
        	return;
        }
        
        // A guest gets the toast and the login page, and no comment screen opens.
        if (checkGuestLogin(context)) {
            return;
        }
        // The spans are detached before the entity is put into the Intent, so its extras never
        // contain the SpannableString fields; they are restored at the end.
        Intent intent = new Intent(context, MicroblogCommentActivity.class);
        // set temp span data into activity and intent
        SpannableString contentSS[] = extractContentSpans(topicInfo);
        intent.putExtra("isFromOutside", isFromOutside);
        // Reply id and nickname are added only when non-empty, so the screen can tell a new
        // comment from a reply.
        if (!TextUtils.isEmpty(replyId)) {
            intent.putExtra("comment_id", replyId);
        }
        
        if (!TextUtils.isEmpty(replyNickName)) {
            intent.putExtra("comment", replyNickName);
        }
        intent.putExtra("topicinfo", topicInfo);
        
        Activity activity = null;
        try {
			// The context is unwrapped to an Activity; if that throws IllegalArgumentException,
			// activity stays null and the plain startActivity path below runs.
			activity = StyleUtils.contextThemeWrapperToActivity(context);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
        // A result is requested only when there is both a real request code and an Activity to
        // receive it.
        if (requestCode != -1 && activity != null) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
        
        // restore the span data
        applyContentSpans(contentSS, topicInfo);
    }
    
    /**
     * 打开微博详情页
     * 
     * @param context
     *            上下文
     * @param topicinfo
     *            微博消息体
     * @param isAutoScrollToComment
     *            是否自动滚动到评论区
     * @param isFromMsgPraiseList
     *            是否从微博通知-赞我的跳转过来的
     */
    public static void openMicroblogDetail(Context context, MicroblogInfoExt topicinfo, boolean isAutoScrollToComment, boolean isFromMsgPraiseList) {
        // Delegates with forceCloseSelectCircle false.
        openMicroblogDetailFull(context, topicinfo, isAutoScrollToComment, isFromMsgPraiseList, false);
    }

    /**
     * 打开微博详情页（全参数）
     * 
     * @param forceCloseSelectCircle 是否强制关闭指定列表视图
     *      为 <code>true</code>  强制关闭
     */
    public static void openMicroblogDetailFull(Context context, MicroblogInfoExt topicinfo, boolean isAutoScrollToComment, boolean isFromMsgPraiseList, boolean forceCloseSelectCircle) {
        // Does nothing unless context and entity exist, mid is positive and the entity has a user.
        if (context != null && topicinfo != null && topicinfo.getMid() > 0 && topicinfo.getUser() != null) {
            Intent intent = new Intent(context, MicroblogDetailActivity.class);
            // set temp span data into activity and intent
            SpannableString contentSS[] = extractContentSpans(topicinfo);
            intent.putExtra("topicinfo", topicinfo);
            intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
            intent.putExtra("from_msg_praise_list", isFromMsgPraiseList);
            intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
            context.startActivity(intent);

            // 告诉首页 分类列表更新本微博
            MicroblogRefreshBroadcasts.sendMicroblogPartitionRefresh(context, topicinfo);

            // restore the span data
            applyContentSpans(contentSS, topicinfo);

            // stats
            Map<String, String> extraData = new MapScriptable<String, String>();
            // The blog's category is attached to the view statistics event.
            extraData.put("category", topicinfo.getCategory());
            EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", extraData);
        }
    }

    /**
     * 打开微博详情页（可打赏）
     * 
     * @param context
     *            上下文
     * @param topicinfo
     *            微博消息体
     * @param isAutoScrollToComment
     *            是否自动滚动到评论区
     * @param isFromMsgPraiseList
     *            是否从微博通知-赞我的跳转过来的
     */
    public static void openMicroblogDetailRewardable(Context context, MicroblogInfoExt topicinfo, boolean isAutoScrollToComment, boolean isFromMsgPraiseList) {
        // Same as openMicroblogDetailFull with forceCloseSelectCircle false, plus the reward flag
        // set to true.
        if (context != null && topicinfo != null && topicinfo.getMid() > 0 && topicinfo.getUser() != null) {
            Intent intent = new Intent(context, MicroblogDetailActivity.class);
            // set temp span data into activity and intent
            SpannableString contentSS[] = extractContentSpans(topicinfo);
            intent.putExtra("topicinfo", topicinfo);
            intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
            intent.putExtra("from_msg_praise_list", isFromMsgPraiseList);
            intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);
            intent.putExtra("microblog_need_rewardata", true);
            context.startActivity(intent);

            // 告诉首页 分类列表更新本微博
            MicroblogRefreshBroadcasts.sendMicroblogPartitionRefresh(context, topicinfo);

            // restore the span data
            applyContentSpans(contentSS, topicinfo);

            // stats
            Map<String, String> extraData = new MapScriptable<String, String>();
            extraData.put("category", topicinfo.getCategory());
            EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", extraData);
        }
    }
    
    /**
     * 发微博
     * 
     * @param context
     *            上下文
     * @param postParam
     *            要发布的值
     * @param scopeList
     *            可见微博范围
     */
    public static void postTweet(Context context, PostParam postParam, List<MicroblogScope> scopeList) {
        // Posting runs in PostTweetService; the scope list extra is left out when null and must be
        // Serializable for the cast.
        Intent tweetIntent = new Intent(context, PostTweetService.class);
        tweetIntent.putExtra("postParam", postParam);
        if (scopeList != null) {
            tweetIntent.putExtra("scopeList", (Serializable) scopeList);
        }
        context.startService(tweetIntent);
    }
    
    /**
     * 发微博，并带上对应的微博实体
     * 
     * @param context
     *            上下文
     * @param postParam
     *            要发布的值
     * @param scopeList
     *            可见微博范围
     * @param topicinfo
     *            微博实体
     */
    public static void postTweetWithExt(Context context, PostParam postParam, List<MicroblogScope> scopeList,
            MicroblogInfoExt topicinfo) {
        Intent tweetIntent = new Intent(context, PostTweetService.class);
        tweetIntent.putExtra("postParam", postParam);
        if (scopeList != null) {
            tweetIntent.putExtra("scopeList", (Serializable) scopeList);
        }

        // contentSS stays null without an entity, and applyContentSpans then does nothing.
        SpannableString contentSS[] = null;
        if (topicinfo != null) {
            contentSS = extractContentSpans(topicinfo);
            tweetIntent.putExtra("topicinfo", topicinfo);
        }

        context.startService(tweetIntent);

        // Spans go back onto the caller's entity after startService returns.
        applyContentSpans(contentSS, topicinfo);
    }
	
    /**
     * 打开一个网页
     */
    public static void openWebPage(Context ctx, String urlStr) {
        // Opens the embedded web view with a null title.
        openAfWebView(ctx, urlStr, null);
    }
	
    /**
     * 发表微博页面
     * 
     * 
     * @param ctx
     *            上下文
     * @param content
     *            带入的内容
     * @param scope
     *            可见范围
     */
	public static void openCompose(Context ctx, String content, MicroblogScope scope) {
		// Delegates with forceCloseSelectCircle false.
		openComposeFull(ctx, content, scope, false);
	}
	
    /**
     * 发表微博页面（全参数）
     * 
     * 
     * @param ctx
     *            上下文
     * @param content
     *            带入的内容
     * @param scope
     *            可见范围
     * @param forceCloseSelectCircle 是否强制关闭指定列表视图
     *      为 <code>true</code>  强制关闭
     */
    public static void openComposeFull(Context ctx, String content, MicroblogScope scope, boolean forceCloseSelectCircle) {
        if (ctx == null) {
            // 上下文为空则什么都不做
            return;
        }

        if (checkGuestLogin(ctx)) { // 访客，不允许发表
            return;
        }

        Intent intent = new Intent(ctx, MicroblogComposeActivity.class);
        // Content and scope extras are added only when present, so the compose screen can tell
        // "not given" apart.
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }

        if (scope != null) {
            intent.putExtra("microblogScope", scope);
        }
        // 是否强制关闭指定列表视图（屏蔽列表）
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        ctx.startActivity(intent);
    }
    
    /**
     * 打开微博详情页
     * 
     * @param context
     *            上下文
     * @param tid
     *            主题id
     */
    public static void openMicroblogDetailById(Context context, String tid, String category) {
        // Only the id is passed, so the detail screen must load the blog itself; category may be
        // null in the statistics map.
        if (context != null) {
            Intent intent = new Intent(context, MicroblogDetailActivity.class);
            intent.putExtra("tweet_id", tid);
            context.startActivity(intent);

            // stats
            Map<String, String> extraData = new MapScriptable<String, String>();
            extraData.put("category", category);
            EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", extraData);
        }
    }
    
    /**
     * 打开微博热门列表
     * 
     * @param context
     *            上下文
     * @param infos
     *            微博热门列表
     * @param hotType
     *            热门类型
     */
    public static void openHotWeibo(Context context, ArrayList<HotWbTopInfo> infos, int hotType) {
        // The hot list and its type travel as extras.
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", infos);
        intent.putExtra("hotType", hotType);
        context.startActivity(intent);
    }
    
    
    /**
     * 打开微博热门列表-接收scope
     * 
     * @param context
     *            上下文
     * @param infos
     *            微博热门列表
     * @param hotType
     *            热门类型
     * @param scopeType 可见范围类型
     * @param scopeId 可见范围Id
     */
    public static void openHotWeiboScoped(Context context, ArrayList<HotWbTopInfo> infos,
            int hotType, String scopeType, String scopeId) {
        // Like openHotWeibo, plus scope type and id extras.
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", infos);
        intent.putExtra("hotType", hotType);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        context.startActivity(intent);
    }

   /**
    * temporary apply spannable for the caller which using SpannableString
    */
    public static void applyContentSpans(SpannableString[] ss, MicroblogInfoExt data) {
        // Expects the two-slot array from extractContentSpans: slot 0 goes back to the entity and
        // slot 1 to its root, if the entity has a root. A null array or entity does nothing.
        if (ss != null && data != null) {
            data.setContentSS(ss[0]);
            if (data.getMicroblogRootExt() != null) {
                data.getMicroblogRootExt().setContentSS(ss[1]);
            }
        }
    }
    
    /**
     * Reads and clears the content span on the entity and on its root, and returns them as
     * {entitySpan, rootSpan}, with slot 1 null when there is no root. Null input returns null.
     * Pair every call with applyContentSpans on the same object, or the spans stay cleared.
     */
    public static SpannableString[] extractContentSpans(MicroblogInfoExt topicInfo) {
        SpannableString contentSS[] = null;
        if (topicInfo != null) {
            SpannableString rootSS;
            SpannableString forwardSS;

            rootSS = topicInfo.getContentSS();
            topicInfo.setContentSS(null);

            MicroblogInfoExt rootTopicInfo = topicInfo.getMicroblogRootExt();
            forwardSS = null;
            if (rootTopicInfo != null) {
                forwardSS = rootTopicInfo.getContentSS();
                rootTopicInfo.setContentSS(null);
            }

            contentSS = new SpannableString[2];
            contentSS[0] = rootSS;
            contentSS[1] = forwardSS;
        }
        return contentSS;
    }

    /**
     * 打开微博分组界面
     * 
     * @param context
     */
    public static void openRelationshipGroup(Activity context) {
        try {
            // The class is looked up by name at runtime; if it is absent, ClassNotFoundException
            // is printed and nothing opens.
            Class<?> clazz = Class.forName("com.nd.android.weiboplugin.star.activity.WeiboRelationshipGroupActivity");
            Intent i = new Intent(context, clazz);
            context.startActivity(i);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 进入隐私设置指定好友查看微博或不看界面
     * @param activity
     * @param type
     */
    public static void openPrivacyMemberManager(Activity activity, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacyMemberManagerActivity.class);
        // The type decides which privacy member list the target screen manages.
        intent.putExtra("param_friends_privacy_manager_type", type);
        activity.startActivity(intent);
    }
    
    /**
     * 跳转到话题微博列表
     * 
     * @param context 上下文
     * @param tagsName 话题名称参数
     */
    public static void openTopicList(Context context,String tagsName,MicroblogScope scope){
    	Intent intent = new Intent();
        intent.setClass(context, MicroblogTopicListActivity.class);
        intent.putExtra("tags_name", tagsName);
        // The scope extra is added only when non-null; the statistics event follows the launch.
        if(scope!=null)
        	intent.putExtra("microblogScope", scope);
        context.startActivity(intent);
        EventAspect.statisticsEvent(context, "social_weibo_view_topic_microblog", null);
    }
    
    /**
     * 打开微博内嵌网页
     * 
     * 
     * @param context
     *            上下文
     * @param aUrl
     *            url
     * @param title
     *            页面title
     */
    public static void openAfWebView(Context context, String aUrl, String title) {
        AfWebViewUtils.startAfWebView(context, aUrl, title);
    }
    
    /**
     * 检测是否为访客登录，如果是，提示需要登录
     * 
     * @param context 上下文
     * @return <code>true</code> 访客登录
     *         <code>false</code> 不是访客登录
     */
    public static boolean checkGuestLogin(Context context) {
        // Returns true for guests, after showing a toast and opening login; callers stop as soon
        // as it returns true.
        boolean b = false;
        if (WeiboEnvironment.isGuestUser()) {
            b = true;
            ToastUtils3.showToast(context, R.string.weibo_guest_login);
            openLogin(context);
        }
        return b;
    }
    
    public static void openAtSelector(final Activity activity, final int requestCode){
    	// A configured PROPERTY_ON_CLICK_AT wins; otherwise the IM contact chooser is used when
    	// that component is available, else the weibo relation page.
    	String at = WeiboComponent.PROPERTY_ON_CLICK_AT;
    	if(TextUtils.isEmpty(at)){
    		if(PageCategoryUtils.isComponentAvailable("com.nd.social.im")){
    			at = "cmp://com.nd.social.im/contact_choose";
    		}else{
    			at = "cmp://com.nd.social.weibo/weiboRelationPage";
    		}
    	}
        // The listener gives AppFactory the request code and the activity that launches the page.
        AppFactory.instance().goPageForResult(new PageUri(at), new ICallBackListener() {
			@Override
			public int getRequestCode() {
				return requestCode;
			}
			@Override
			public Activity getActivityContext() {
				return activity;
			}
        });
    }
    
	public static void forwardMicroblog(Context context, MicroblogInfoExt topicInfo, boolean isNeedForwardBroadcast,
			boolean forceCloseSelectCircle) {
		if (context == null || topicInfo == null) { // param invalid
			return;
		}

		if (checkGuestLogin(context)) {
			return;
		}

		// A non-zero resource id means the blog cannot be forwarded; that message is shown and
		// nothing opens.
		int resId = MicroblogStatusUtils.getUnforwardTipResId(topicInfo);
		if (resId != 0) {
			ToastUtils3.showToast(context, resId);
			return;
		}

		Intent intent = new Intent(context, MicroblogComposeActivity.class);
		// set temp span data into activity and intent
		SpannableString contentSS[] = extractContentSpans(topicInfo);
		intent.putExtra("topicinfo", topicInfo);
		// For a blog with a non-zero root status, the compose text is prefilled as "//" + mention
		// tag + ":" + content, e.g. tag T and content "hi" give "//T:hi"; getUser() must be
		// non-null here.
		if (topicInfo.getRootStatus() != 0) {
			// 将被转发微博的 //昵称:内容 作为转发内容
			StringBuilder sb = new StringBuilder();
			sb.append("//")
					.append(WbAtView.getMTagString(topicInfo.getUser().getNickname(), topicInfo.getUid()))
					.append(":").append(topicInfo.getContent());
			intent.putExtra("content", sb.toString());
		}
		// Tells the compose screen whether a forward broadcast is wanted after sending.
		intent.putExtra("isNeedForwardBroadcast", isNeedForwardBroadcast);
		// 是否强制关闭指定列表视图（屏蔽列表）
		intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
		context.startActivity(intent);

		// restore the span data
		applyContentSpans(contentSS, topicInfo);

		// The forward statistics event is sent after the launch.
		EventAspect.statisticsEvent(context, "social_weibo_action_forward", null);
	}
		
	public static void openLocationSearch(final Activity activity, final int requestCode) {
		StringBuilder sb = new StringBuilder();
        sb.append("cmp://com.nd.social.lbs/SearchLocation");
        sb.append("?keyword");
        
        AppFactory.instance().goPageForResult(new PageUri(sb.toString()), new ICallBackListener() {
			@Override
			public int getRequestCode() {
				return requestCode;
			}
			@Override
			public Activity getActivityContext() {
				return activity;
			}
        });
	}

}
