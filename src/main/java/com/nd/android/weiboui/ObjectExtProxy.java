/*
 * Turns microblog records from the services into extended display objects and attaches counters,
 * favorites, votes, users and circle scope names to them. convertDetailList calls convertToExt for
 * each post, and convertToExt calls buildExt for the post and for its forwarded root. buildExt
 * copies fields, parses images, resolves the author and fills the display name; when the
 * TimeLineFilter is not exclusive it also queues post ids in filter.keywords and vote ids in
 * filter.tags, so convertDetailList can batch-query votes afterwards. The filter is shared mutable
 * state for the whole pass, and checkOption rejects a null one. Later, updateAdapterData and
 * updateCommentAdapterData merge a LoadMicroblogDataTask's results into adapter items.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.adapter.MicroblogCommentAdapter;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LogUtils;

public class ObjectExtProxy {
	
	/**
	 * Returns null when ids is null or empty, or when the counter service throws DaoException.
	 * Otherwise it asks for "MICROBLOG"/"OBJECT" counters of every type BottomMenuManager lists,
	 * limited to the environment's time range.
	 */
	public static CmtIrtObjectCounterList loadObjectCounterList(List<String> ids) {
		CmtIrtObjectCounterList list = null;
		if (ids == null || ids.size() == 0) {
			return list;
		} else {
			try {
				long beginTime = WeiboEnvironment.getRangeStart();
			    long endTime = WeiboEnvironment.getRangeEnd();
				list = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList(
						"MICROBLOG", "OBJECT", ids, BottomMenuManager.getAllCountObjectType(),
						beginTime, endTime);
			} catch (DaoException e) {
				e.printStackTrace();
			}
			return list;
		}
	}
	/**
	 * 将微博转换为扩展类,转发的原微博同样转换
	 */
	public static MicroblogInfoExt convertToExt(MicroblogInfo microblogInfo, TimeLineFilter filter) throws DaoException {
		// The filter is checked before the null test on microblogInfo, so a null filter throws
		// even for a null post.
		checkOption(filter);
		MicroblogInfoExt microblogInfoExt = null;
		if (microblogInfo == null) {
			return microblogInfoExt;
		}
		microblogInfoExt = buildExt(microblogInfo, filter);
		// The root test reads the copied field on the ext, but the root ext is built from the
		// original record's root. Only one level of forwarding is expanded, because buildExt does
		// not recurse.
		if (microblogInfoExt.getMicroblogRoot() != null) {
			MicroblogInfoExt rootExt = buildExt(microblogInfo.getMicroblogRoot(), filter);
			microblogInfoExt.setMicroblogRootExt(rootExt);
		}
		return microblogInfoExt;
	}
	
	/**
	 * 根据互动列表加载微博扩展类,按互动的顺序排列
	 */
	public static MicroblogInfoExtList loadInterActionExts(CmtIrtInterActionList interActionList, TimeLineFilter filter) {
		checkOption(filter);
		if (interActionList == null) {
			return null;
		}
		List<CmtIrtInterAction> interActions = interActionList.getItems();
		int length = interActions.size();
		// Maps objectId to irtId; if two interactions share an object id, the later irtId wins.
		Map<String, Long> mapIrtIds = new HashMap<>(length);
		List<String> ids = new ArrayList<>(length);
		for (int i = 0; i < length; i++) {
			CmtIrtInterAction interAction = interActions.get(i);
			ids.add(interAction.getObjectId());
			mapIrtIds.put(interAction.getObjectId(), interAction.getIrtId());
		}
		MicroblogInfoExtList microblogInfoExtList = null;
		// With no interactions the result is an empty item list, but the count below is still
		// copied from the interaction list.
		if (ids.size() == 0) {
			microblogInfoExtList = new MicroblogInfoExtList();
			microblogInfoExtList.setItems(new ArrayList<MicroblogInfoExt>());
		} else {
			try {
				long beginTime = WeiboEnvironment.getRangeStart();
			    long endTime = WeiboEnvironment.getRangeEnd();
				// Any DaoException here makes the whole method return null, as does a null item
				// list just after.
				microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetails(ids, filter, beginTime, endTime);
			} catch (DaoException e) {
				e.printStackTrace();
				return null;
			}
			if (microblogInfoExtList.getItems() == null) {
				return null;
			}
			List<MicroblogInfoExt> microblogInfoExts = microblogInfoExtList.getItems();
			List<MicroblogInfoExt> microBlogInfoExtsNew = new ArrayList<MicroblogInfoExt>();
			// Reorders the service's results into interaction order by taking the first detail
			// whose id matches. Interactions whose post was not returned are dropped, and a
			// repeated object id adds the same ext object again. The search is nested, so cost
			// grows with interactions times details.
			for (int i = 0; i < length; i++) {
				CmtIrtInterAction interAction = interActions.get(i);
				int size = microblogInfoExts.size();
				for (int j = 0; j < size; j++) {
					MicroblogInfoExt microblogInfo = microblogInfoExts.get(j);
					String objId = microblogInfo.getId();		
					if (interAction.getObjectId().equals(objId)) {
						microblogInfo.setIrtId(mapIrtIds.get(objId));
						microBlogInfoExtsNew.add(microblogInfo);
						break;
					}
				}
			}
			
			microblogInfoExtList.setItems(microBlogInfoExtsNew);
		}
		
		// The count is the interaction list's count, not the size of the reordered list, so it can
		// exceed the items returned.
		microblogInfoExtList.setCount(interActionList.getCount());
		return microblogInfoExtList;
	}
	/**
	 * 将微博详情列表转换为扩展类列表,并填充用户和投票信息
	 */
	public static MicroblogInfoExtList convertDetailList(MicroblogDetailList microblogDetailList, TimeLineFilter filter) {
		checkOption(filter);
		MicroblogInfoExtList microblogInfoExtList = null;
		if (microblogDetailList == null) {
			return microblogInfoExtList;
		}
		// getItems() is used without a null check, so the detail list must carry an item list.
		List<MicroblogInfo> items = microblogDetailList.getItems();
		int length = items.size();
		List<MicroblogInfoExt> microblogInfoExts = new ArrayList<MicroblogInfoExt>(length);
		List<Long> uids = new ArrayList<Long>();
		for (int i = 0; i < length; i++) {
			MicroblogInfo microblogInfo = items.get(i);
			// Null entries and entries with a negative mid are skipped, so the result can be
			// shorter than the input.
			if (microblogInfo != null && microblogInfo.getMid() >= 0) {
				try {
					// Collects distinct positive author uids for the guest lookup below;
					// contains() keeps each uid once.
					if (microblogInfo.getUid() > 0 && (!uids.contains(microblogInfo.getUid()))) {
						uids.add(microblogInfo.getUid());
					}
					// A DaoException from any single post discards the whole page and returns
					// null.
					MicroblogInfoExt microblogInfoExt = convertToExt(microblogInfo, filter);
					microblogInfoExts.add(microblogInfoExt);
				} catch (DaoException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		// In guest mode with userScoped set, authors are fetched in one batch and overwrite the
		// user that buildExt resolved. A uid missing from the map sets the user to null.
		if (WeiboEnvironment.isGuestUser() && uids.size() > 0 && filter.userScoped) {
			LogUtils.d("ObjectExtProxy", "GuestMode get user data");
			Map<Long, MicroblogUser> map = UserLookup.toMicroblogUserMap(uids);
			if (map != null && !map.isEmpty()) {
				for (MicroblogInfoExt microblogInfoExt : microblogInfoExts) {
					microblogInfoExt.setUser(map.get(microblogInfoExt.getUid()));
				}
			}
			
		}
		//投票信息
		if (!filter.tags.isEmpty()) {
			List<VoteResInfo> voteResInfos = null;
			try {
				voteResInfos = VoteManager.getInstance().queryVoteResInfos(filter.tags);
			} catch (DaoException e) {
				e.printStackTrace();
				voteResInfos = new ArrayList<VoteResInfo>();
			}
			attachVoteInfos(voteResInfos, microblogInfoExts);
		}
		// Runs after the guest lookup, so a user found in the user cache replaces the guest result
		// for the same post.
		attachUsers(microblogInfoExts, filter);
		
		// Copies the paging and permission metadata from the detail list, so callers see the same
		// flags as the service response.
		microblogInfoExtList = new MicroblogInfoExtList();
		microblogInfoExtList.setCount(microblogDetailList.getCount());
		microblogInfoExtList.setIsFinished(microblogDetailList.isFinished());
		microblogInfoExtList.setOperRight(microblogDetailList.getOperRight());
		microblogInfoExtList.setUseOfficial(microblogDetailList.isUseOfficial());
		microblogInfoExtList.setItems(microblogInfoExts);
		microblogInfoExtList.setUsePartition(microblogDetailList.isUsePartition());
		microblogInfoExtList.setFolds(microblogDetailList.getFolds());
		
		return microblogInfoExtList;
	}
	
	/**
	 * 根据查到的objectCounterList设置扩展类的CmtIrtObjectCounter
	 */
	public static void attachObjectCounterList(CmtIrtObjectCounterList objectCounterList,
			MicroblogInfoExt microblogInfoExt){
		// Wraps the single ext in a one-item list so it shares the list path.
		if (objectCounterList == null || microblogInfoExt == null) {
			return ;
		} else {
			List<MicroblogInfoExt> microblogInfoExts = new ArrayList<MicroblogInfoExt>();
			microblogInfoExts.add(microblogInfoExt);
			attachObjectCounters(objectCounterList, microblogInfoExts);
		}
	}
	
	public static void attachObjectCounters(CmtIrtObjectCounterList objectCounterList,
			List<MicroblogInfoExt> microblogInfoExts) {
		if (objectCounterList == null || microblogInfoExts == null) {
			return;
		} else {
			List<CmtIrtObjectCounter> objectCounters = objectCounterList.getItems();
			// Without any counters nothing changes, and existing counters on the items are kept.
			if (objectCounters == null || objectCounters.size() == 0) {
				return;
			}
			int length = microblogInfoExts.size();
			for (int i = 0; i < length; i++) {
				MicroblogInfoExt microblogInfoExt = microblogInfoExts.get(i);
				attachObjectCount(microblogInfoExt, objectCounters);
			}
		}
	}
	
	/**
	 * Dispatches on the task's requestType: 1 merges counters, 2 merges favorites, 0 merges users.
	 * Other values do nothing. Only paths 1 and 2 call notifyDataSetChanged here.
	 */
	public static void updateAdapterData(MicroblogListAdapter microblogListAdapter,
										   LoadMicroblogDataTask loadMicroblogTask, int position) {
		if (microblogListAdapter == null || loadMicroblogTask == null) {
			return;
		}
		switch (loadMicroblogTask.taskParam.requestType) {
		case 1:
			attachObjectCounters(loadMicroblogTask.counterList,
					microblogListAdapter.getItems());
			microblogListAdapter.notifyDataSetChanged();
			break;
		case 2:
			attachFavoriteInfos(loadMicroblogTask.favoriteMap,
					microblogListAdapter.getItems());
			microblogListAdapter.notifyDataSetChanged();
			break;
		case 0:
			applyUsersToAdapter(microblogListAdapter, loadMicroblogTask.userMap,
					position);
			break;
		default:
			break;
		}
	}
	/**
	 * For each adapter item, sets the author when userMap has its uid. For a forwarded root with a
	 * positive mid and a known author, it sets the root's user and reformats the parent's spans at
	 * the given position, since the parent's text shows the root author.
	 */
	private static void applyUsersToAdapter(MicroblogListAdapter listAdapter, HashMap<Long, MicroblogUser> userMap, int position) {
		if (userMap == null || listAdapter == null) {
			return ;
		}
		List<MicroblogInfoExt> microblogInfoExts = listAdapter.getItems();
		if (microblogInfoExts == null || microblogInfoExts.size() == 0) {
			return ;
		}
		for (MicroblogInfoExt microblogInfoExt : microblogInfoExts) {
			long uid = microblogInfoExt.getUid();
			if (userMap.containsKey(uid)) {
				microblogInfoExt.setUser(userMap.get(uid));
			}
			MicroblogInfoExt rootExt = microblogInfoExt.getMicroblogRootExt();
			if (rootExt != null && rootExt.getMid() > 0) {
				long rootUid = rootExt.getUid();
				if (userMap.containsKey(rootUid)) {
					rootExt.setUser(userMap.get(rootUid));
					// Spans are rebuilt only when a root user was applied; items without a root
					// keep their existing spans.
					MicroblogContentFormatter.formatMicroblogSpans(microblogInfoExt, true, position);
				}
			}
		}
	}
	
	
	public static void updateCommentAdapterData(MicroblogCommentAdapter adapter,
	        LoadMicroblogDataTask loadMicroblogTask, int position) {
		// Only requestType 0 (users) is handled for comment lists.
		switch (loadMicroblogTask.taskParam.requestType) {
        case 0:
        	applyUsersToCommentAdapter(adapter, loadMicroblogTask.userMap, position);
        	break;
        default :
        	break;
        }
	}
	
	/**
	 * Sets users on each comment, on the post it belongs to and on that post's root when it has a
	 * positive mid. Spans are reformatted for every comment that has a post, even if no user
	 * changed, and the adapter is notified once at the end.
	 */
	public static void applyUsersToCommentAdapter(MicroblogCommentAdapter adapter, HashMap<Long, MicroblogUser> userMap, int position) {
		if (userMap == null || adapter == null) {
			return ;
		}
		List<MicroblogCommentExt> commentExts = adapter.getComments();
		if (commentExts == null || commentExts.size() == 0) {
			return ;
		}
		for (MicroblogCommentExt commentExt : commentExts) {
			long commentUid = commentExt.getUid();
			if (userMap.containsKey(commentUid)) {
				commentExt.setUser(userMap.get(commentUid));
			}
			MicroblogInfoExt microblogInfoExt = commentExt.getMicroblogInfoExt();
			if (microblogInfoExt == null) {
				continue;
			}
			long microblogUid = microblogInfoExt.getUid();
			if (userMap.containsKey(microblogUid)) {
				microblogInfoExt.setUser(userMap.get(microblogUid));
			}
			MicroblogInfoExt rootExt = microblogInfoExt.getMicroblogRootExt();
			if (rootExt != null && rootExt.getMid() > 0) {
				long rootUid = rootExt.getUid();
				if (userMap.containsKey(rootUid)) {
					rootExt.setUser(userMap.get(rootUid));
				}
			}
			MicroblogContentFormatter.formatCommentSpans(commentExt, true, position);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Called at the start of each conversion entry point, because later steps read and write the
	 * filter's fields directly.
	 */
	public static void checkOption(TimeLineFilter option) {
		if (option == null) {
			throw new IllegalArgumentException("ObjectExtOption not be initial!");
		}
	}
	/**
	 * 显示名为空时,取addition中的display_name,取不到则使用uid
	 */
	private static void fillDisplayName(MicroblogInfoExt microblogInfoExt){
		if (microblogInfoExt != null) {
			LogUtils.d("ObjectExtProxy", "microblogInfoExt Name: " + microblogInfoExt.getmDisplayName());
			if (TextUtils.isEmpty(microblogInfoExt.getmDisplayName())) {
				LogUtils.d("ObjectExtProxy", "microblogInfoExt uid: " + microblogInfoExt.getUid());
				String name = String.valueOf(microblogInfoExt.getUid());
				if (microblogInfoExt.getAddition() != null) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(microblogInfoExt.getAddition());
						Object object = jsonObj.get("display_name");
						if (object instanceof String) {
							name = (String) object;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				LogUtils.d("ObjectExtProxy", "microblogInfoExt final: " + name);
				microblogInfoExt.setmDisplayName(name);
			}
		}
	}
	/**
	 * favoriteMap is not null-checked here; attachFavoriteInfos checks it before calling. Items
	 * without an entry keep their current favorite info.
	 */
	private static void attachFavoriteInfo(MicroblogInfoExt microblogInfoExt, HashMap<String, FavoriteInfo> favoriteMap) {
		if (microblogInfoExt == null) {
			return ;
		}
		String objectid = microblogInfoExt.getId();
		if (favoriteMap.containsKey(objectid)) {
			microblogInfoExt.setFavoriteInfo(favoriteMap.get(objectid));
		}
	}
    /**
     * @param microblogInfoExt 微博或评论的扩展类
     * @param objectCounters 计数信息列表
     */
	public static void attachObjectCount(MicroblogInfoExt microblogInfoExt, List<CmtIrtObjectCounter> objectCounters){
		if (microblogInfoExt == null || objectCounters == null) {
			return ;
		}
		else {
			attachSingleObjectCount(microblogInfoExt, objectCounters);
			MicroblogInfoExt rootMicroblog = microblogInfoExt.getMicroblogRootExt();
			attachSingleObjectCount(rootMicroblog, objectCounters);
		}
	}
	
	/**
	 * Ignores a null or empty map, then reuses the list path with a one-item list.
	 */
	public static void attachFavoriteToExt(HashMap<String, FavoriteInfo> favoriteMap, MicroblogInfoExt microblogInfoExt) {
		if (favoriteMap != null && !favoriteMap.isEmpty() && microblogInfoExt != null) {
			List<MicroblogInfoExt> microblogInfoExts = new ArrayList<>();
			microblogInfoExts.add(microblogInfoExt);
			attachFavoriteInfos(favoriteMap, microblogInfoExts);
		}
	}
	
	public static void attachFavoriteInfos(HashMap<String, FavoriteInfo> favoriteMap, List<MicroblogInfoExt> microblogInfoExts) {
		if (favoriteMap == null || favoriteMap.isEmpty() || microblogInfoExts == null || microblogInfoExts.isEmpty()) {
			return ;
		}
		for (MicroblogInfoExt microblogInfoExt : microblogInfoExts) {
			if (microblogInfoExt != null) {
				attachFavoriteInfo(microblogInfoExt, favoriteMap);
				MicroblogInfoExt rootExt = microblogInfoExt.getMicroblogRootExt();
				attachFavoriteInfo(rootExt, favoriteMap);
			}
		}
	}

	/**
	 * fillUserCache supplies the User map for this filter. Matching entries are converted to
	 * MicroblogUser for the post and its root. Unlike the adapter paths, the root here needs no
	 * positive mid.
	 */
	private static void attachUsers(List<MicroblogInfoExt> microblogInfoExts, TimeLineFilter filter){

		HashMap<Long, User> userMap = UserLookup.fillUserCache(filter);
		if (userMap == null || userMap.isEmpty()) {
			return ;
		}
		for (MicroblogInfoExt microblogInfoExt : microblogInfoExts) {
			User user = userMap.get(microblogInfoExt.getUid());
			if (user != null) {
				microblogInfoExt.setUser(UserLookup.toMicroblogUser(user));
			}
			MicroblogInfoExt rootExt = microblogInfoExt.getMicroblogRootExt();
			if (rootExt != null) {
				User rootUser = userMap.get(rootExt.getUid());
				if (rootUser != null) {
					rootExt.setUser(UserLookup.toMicroblogUser(rootUser));
				}
			}
		}
	}
	
	/**
	 * Empty inputs return early, so existing vote info is left alone.
	 */
	public static void attachVoteInfos(List<VoteResInfo> voteResInfos, List<MicroblogInfoExt> microblogInfoExts) {
		if (voteResInfos == null || voteResInfos.isEmpty() || microblogInfoExts == null || microblogInfoExts.isEmpty()) {
			return;
		}
		int size = microblogInfoExts.size();
		for (int i = 0; i < size; i++) {
			MicroblogInfoExt microblogInfoExt = microblogInfoExts.get(i);
			attachVoteInfo(microblogInfoExt, voteResInfos);
			MicroblogInfoExt rootExt = microblogInfoExt.getMicroblogRootExt();
			attachVoteInfo(rootExt, voteResInfos);
		}
	}
	/**
	 * The steps run in order. copyFromSuper must run first because every later step reads the
	 * copied fields, and getCreatedAt() must be non-null for the timestamp. The user is resolved
	 * with the raw display name before fillDisplayName replaces an empty one. collectId and
	 * collectFavoriteId both write to filter.keywords, and loadVoteInfo writes to filter.tags, so
	 * the filter builds up across all posts in a pass.
	 */
	private static MicroblogInfoExt buildExt(MicroblogInfo microblogInfo,
				TimeLineFilter filter) {
		checkOption(filter);
		MicroblogInfoExt microblogInfoExt = null;
		if (microblogInfo == null) {
			return microblogInfoExt;
		}
		microblogInfoExt = new MicroblogInfoExt();
		microblogInfoExt.copyFromSuper(microblogInfo);
		microblogInfoExt.setLTimestamp(microblogInfoExt.getCreatedAt().getTime());
		parseImages(microblogInfoExt);
		microblogInfoExt.setUser(UserLookup.resolveUserWithState(microblogInfoExt.getUid(), microblogInfoExt.getmDisplayName(), filter));
		fillDisplayName(microblogInfoExt);
		collectId(microblogInfoExt, filter);
		collectFavoriteId(microblogInfoExt, filter);
		loadScopeName(microblogInfoExt, filter);
		loadVoteInfo(microblogInfoExt, filter);
		return microblogInfoExt;
	}
	/**
	 * Same as attachObjectCounters, but reaches each post through its interaction wrapper.
	 */
	public static void attachObjectCountsToInterActions(CmtIrtObjectCounterList cmtIrtObjectCounterList,
			List<MicroblogInterActionExt> microblogInterActionExts) {
		if (cmtIrtObjectCounterList == null || microblogInterActionExts == null) {
			return ;
		}
		List<CmtIrtObjectCounter> objectCounters = cmtIrtObjectCounterList.getItems();
		if (objectCounters == null || objectCounters.size() == 0) {
			return ;
		}
		
		int size = microblogInterActionExts.size();
		for (int i = 0; i < size; i++) {
			MicroblogInterActionExt microblogInterActionExt = microblogInterActionExts.get(i);
			MicroblogInfoExt microblogInfoExt = microblogInterActionExt.getMicroblogInfoExt();
			attachObjectCount(microblogInfoExt, objectCounters);
		}
	}
	/**
	 * The image field is a comma-separated list of ids. The addition JSON maps each id to an
	 * extension string and holds an "imageSize" object of per-id width and height. Example: image
	 * "a,b" with addition {"a":"x","imageSize":{"a":{"width":100,"height":50}}} gives a with ext
	 * "x" and size 100x50, and b with optString's default ext and no size.
	 */
	private static void parseImages(MicroblogInfoExt microblogInfoExt){
		if (microblogInfoExt != null && !TextUtils.isEmpty(microblogInfoExt.getImage())) {
			String[] images = microblogInfoExt.getImage().split(",");
			int size = images.length;
			// Possible for input such as ",", because split drops trailing empty strings and
			// returns a zero-length array.
			if (size == 0) {
				return ;
			}
			ArrayList<MicroblogImage> list = new ArrayList<MicroblogImage>();
			
			JSONObject jsonObjForSize = null;
			JSONObject jsonObjForImages = null;
			try {
				String addition = microblogInfoExt.getAddition();
				if  (!TextUtils.isEmpty(addition)) {
					jsonObjForImages = new JSONObject(addition);
					jsonObjForSize = jsonObjForImages.optJSONObject("imageSize");
				}
               
			} catch (JSONException e) {
				e.printStackTrace();
				WeiboLog.debug("ObjectExtProxy", "id:"+ microblogInfoExt.getId() + "  addition :" + microblogInfoExt.getAddition() );
			}
			for (String image : images) {
				MicroblogImage microblogImage = new MicroblogImage();
				microblogImage.setId(image);
				if (jsonObjForImages != null) {
					microblogImage.setImageExt(jsonObjForImages.optString(image));
					if (jsonObjForSize != null) {
						JSONObject tmpJsonObjForSize = jsonObjForSize.optJSONObject(image);
						if (tmpJsonObjForSize != null) {
							microblogImage.setImageWidth(tmpJsonObjForSize.optInt("width"));
							microblogImage.setImageHeight(tmpJsonObjForSize.optInt("height"));
						}
					}
				} 
				list.add(microblogImage);
			}
			microblogInfoExt.setMicroblogImages(list);
		}
	}
	
	public static void loadScopeName(MicroblogInfoExt microblogInfoExt, TimeLineFilter filter) {
		if (microblogInfoExt == null) {
			return ;
		}
		String scopeType = microblogInfoExt.getScopeType();
		String scopeId = microblogInfoExt.getScopeId();
		// Only circle-scoped posts with a scope type are resolved, and only when the filter is
		// pinned.
		if (TextUtils.isEmpty(scopeType) || !microblogInfoExt.isCircleScope() || !filter.isPinned()) {
			return ;
		}
		// Lookup order: memory cache, then the database row for the current user, then, only if
		// the database misses, a circle list URL is configured and the user is not a guest, the
		// whole remote scope list. The remote list is cached and persisted, and the name is read
		// back from the cache.
		String scopeName = MicroblogScopeHelper.getCachedScopeName(scopeId);
		if (scopeName == null) {
			MicroblogScopeDao dao = new MicroblogScopeDao();
			//先从数据库中取
			MicroblogScope microblogScope = dao.queryScope(WeiboEnvironment.getCurrentUid(), scopeType, scopeId);
			if (microblogScope == null && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && !WeiboEnvironment.isGuestUser()) {
				try {
					MicroblogScopeList scopeList = MicroblogManager.INSTANCE.getMicroBlogUserService()
							.getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
					if (scopeList != null) {
						List<MicroblogScope> microblogScopes = scopeList.getItems();
						if (microblogScopes != null) {
							MicroblogScopeHelper.cacheScopeNames(microblogScopes);
							new MicroblogScopeDao().refreshScopeList(WeiboEnvironment.getCurrentUid(), microblogScopes);
						}
						scopeName = MicroblogScopeHelper.getCachedScopeName(scopeId);
					}
				} catch (DaoException e) {
					e.printStackTrace();
				}
			} else if (microblogScope != null) {
				// A database hit is also put into the memory cache, so later posts in the same
				// scope skip the query.
				scopeName = microblogScope.scopeName;
				MicroblogScopeHelper.cacheScopeName(microblogScope);
			}
			
		}
		// If no source has the name, the ext keeps whatever scope name it already had.
		if (scopeName != null) {
			microblogInfoExt.setScopeName(scopeName);
		}
	}
	
	private static void attachVoteInfo(MicroblogInfoExt microblogInfoExt, List<VoteResInfo> voteResInfos) {
		// Posts with a mid that is not positive, or with no vote id, are skipped. Otherwise the
		// first VoteResInfo whose vote id matches is attached.
		if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0) {
			return;
		} else if (TextUtils.isEmpty(microblogInfoExt.getVoteId())) {
			return ;
		} else {
			int size = voteResInfos.size();
			for (int i = 0; i < size; i++) {
				VoteResInfo voteResInfo = voteResInfos.get(i);
				if (microblogInfoExt.getVoteId().equals(voteResInfo.getVoteInfo().getId())) {
					microblogInfoExt.setVoteResInfo(voteResInfo);
					return;
				}
			}
		}
	}
	/**
	 * 非独占模式下收集微博id
	 * @param microblogInfoExt
	 * @param option
	 */
	public static void collectId(MicroblogInfoExt microblogInfoExt,
			TimeLineFilter option){
		// Only non-exclusive filters collect ids; contains() keeps each id once in
		// filter.keywords.
		if (microblogInfoExt != null) {
			CmtIrtObjectCounter objectCounter = null;
			String id = microblogInfoExt.getId();
			if (!option.exclusive && !option.keywords.contains(id)) {
				option.keywords.add(id);
			}
			if (objectCounter != null) {
				microblogInfoExt.setObjectCount(null);
			}
		}
	}
	private static void attachSingleObjectCount(MicroblogInfoExt microblogInfoExt, List<CmtIrtObjectCounter> objectCounters){
		// Roots and posts with a mid that is not positive are skipped. The first counter whose id
		// equals the post id is attached.
		if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0) {
			return;
		} else {
			int size = objectCounters.size();
			for (int i = 0; i < size; i++) {
				CmtIrtObjectCounter objectCounter = objectCounters.get(i);
				if (microblogInfoExt.getId().equals(objectCounter.getId())) {
					microblogInfoExt.setObjectCount(objectCounter);
					break;
				}
			}
		}
	}
	
	/**
	 * 非独占模式下收集微博id,用于收藏信息
	 * @param microblogInfoExt
	 * @param option
	 */
	public static void collectFavoriteId(MicroblogInfoExt microblogInfoExt,
			TimeLineFilter option){
		// Writes to the same filter.keywords list as collectId. When called from buildExt right
		// after collectId, the id is therefore already present and is not added again.
		if (microblogInfoExt != null) {
			FavoriteInfo favoriteInfo = null;
			String id = microblogInfoExt.getId();
			if (!option.exclusive && !option.keywords.contains(id)) {
				option.keywords.add(id);
			}
			if (favoriteInfo != null) {
				microblogInfoExt.setFavoriteInfo(null);
			}
			
		}
	}
    /**
     * With an exclusive filter, the vote is queried at once for this post alone, and a
     * DaoException leaves no vote attached. Otherwise the vote id is queued once in filter.tags
     * for the batch query in convertDetailList.
     */
    public static void loadVoteInfo(MicroblogInfoExt microblogInfoExt, TimeLineFilter filter) {
    	
    	if (microblogInfoExt == null) {
    		return;
    	}
    	String voteId = microblogInfoExt.getVoteId();

		if (!TextUtils.isEmpty(voteId)) {
			if (filter.exclusive) {
				List<String> voteIds = new ArrayList<String>();
				voteIds.add(voteId);
				try {
					VoteManager voteManager = VoteManager.getInstance();
					List<VoteResInfo> voteResInfos = voteManager.queryVoteResInfos(voteIds);
					if (voteResInfos != null && !voteResInfos.isEmpty()) {
						microblogInfoExt.setVoteResInfo(voteResInfos.get(0));
					}
				} catch (DaoException e) {
					e.printStackTrace();
				}
			} else {
				if (!filter.tags.contains(voteId)) {
					filter.tags.add(voteId);
				}
			}
		} 
    }
}
