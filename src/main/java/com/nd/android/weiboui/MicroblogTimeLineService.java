/*
 * Fetches microblog timelines of many kinds from the service layer and, for most of them, turns
 * the raw list into extended items with ObjectExtProxy.convertDetailList under the caller's
 * TimeLineFilter. queryTimeLine is the dispatcher: it reads the anchors and page size from a
 * MicroblogListRequest and picks a fetcher by scope.branch. Branch 15 goes through
 * getMicroblogList, which may first turn a calendar day into a microblog id range and write that
 * range back into the request. getMicroblogList also fills eye states through a synchronous app
 * event and clears the user-got flag for the users the filter is scoped to.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListRequest;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MicroblogTimeLineService {

	public MicroblogTimeLineService() {
		// Boolean.FALSE unboxes to false, so the print never runs; the constructor's only effect
		// is that the Hack class is referenced.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Sends the ids of all listed microblogs in one synchronous app event and copies the returned
	 * id-to-Boolean map onto the items; a missing or empty event result leaves every item
	 * untouched.
	 */
	private void fillEyeState(MicroblogInfoExtList outList){
    	if(outList == null || outList.getItems() == null || outList.getItems().isEmpty()){
    		return;
    	}
    	List<String> microblogIds = new ArrayList<String>();
    	for(MicroblogInfoExt item : outList.getItems()){
    		microblogIds.add(item.getId());
    	}
    	MapScriptable<String, Object> params = new MapScriptable<String, Object>();
    	params.put("weibo_key_mic_ids", microblogIds);
    	MapScriptable[] results = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), "weibo_event_get_mic_state", params);
    	Map<String, Boolean> state = null;
    	if(results != null && results.length > 0){
    		// Only the first result is read; its map is cast without a check, so a wrong value
    		// type would fail later when it is read.
    		state = (Map<String, Boolean>)results[0].get("weibo_key_mic_state");
    	}
    	if(state != null){
    		for(MicroblogInfoExt item : outList.getItems()){
    			// An id absent from the map yields null from get, and that null is passed on as
    			// is.
    			item.setEyeChecked(state.get(item.getId()));
    		}
    	}
    }
    /**
     * For a user-scoped filter with user ids, sets the user-got flag to false on every microblog
     * whose author's uid is among those ids; an empty list or an unscoped filter changes nothing.
     */
    private void clearUserGot(MicroblogInfoExtList microblogs, TimeLineFilter filter){
        if(microblogs == null || microblogs.getItems() == null || microblogs.getItems().isEmpty()){
            return;
        }
        if(filter == null || !filter.isUserScoped() || filter.getUserIds() == null || filter.getUserIds().isEmpty()){
            return;
        }
        List<Long> users = filter.getUserIds();
        for(MicroblogInfoExt item : microblogs.getItems()){
            if(item.getUser() != null && users.contains(item.getUser().getUid())){
                item.getUser().setUcUserGot(false);
            }
        }
    }
	
	/**
	 * 获取小编团精选微博列表。
	 * @param pageSize 每页数量。
	 * @param page 第几页。
	 * @return 小编团精选微博列表。
	 */
	public MicroblogInfoExtList getHandpickList(int page, int pageSize, TimeLineFilter filter, String attitude, String bookmark, 
			long minId, long maxId) throws DaoException {
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getHandpickMicroblogList(page, pageSize, false, attitude, bookmark, minId, maxId), filter);
	}
	
	/**
	 * 获取广场微博列表。
	 * @param sinceTime 获取晚于这个时间的微博。
	 * @param count 获取数量。
	 * @return 微博列表。
	 */
	public MicroblogInfoExtList getSquareListByScope(long sinceTime, int count, TimeLineFilter filter, long minId, long maxId) throws DaoException {
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogListByScope(sinceTime, count, false, minId, maxId), filter);
	}

	/**
	 * 获取用户微博列表。
	 * @param sinceTime 获取晚于这个时间的微博。
	 * @param count 获取数量。
	 * @return 微博列表。
	 */
	public MicroblogInfoExtList getUserList(long userId, long sinceTime, int count, TimeLineFilter filter, long minId, long maxId) throws DaoException {
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(userId, sinceTime, count, false, minId, maxId), filter);
	}
	
	public MicroblogInfoExtList getFollowList(long userId, long maxId, int count, boolean mixed, TimeLineFilter filter, long minId, long sinceId) throws DaoException {
        return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getFollowUserMicroblogList(userId, maxId, count, false, mixed, minId, sinceId), filter);
    }
	
	public MicroblogInfoExtList getUserListWithSince(long userId, long sinceTime, long sinceId, int count, TimeLineFilter filter, long minId, long maxId) throws DaoException {
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(userId, sinceTime, sinceId, count, false, minId, maxId), filter);
	}
	
	/**
	 * 按范围分支获取微博列表。
	 * @return 微博列表。
	 */
	public MicroblogInfoExtList queryTimeLine(MicroblogScope scope, MicroblogListRequest request, 
			long sinceTime, TimeLineFilter filter, long minId, long maxId) throws DaoException {
		// scope is read without a null check, so callers must pass a non-null scope as well as a
		// request.
		if(request == null){
			throw new IllegalArgumentException("ListTaskParam 不能为空");
		}
		ObjectExtProxy.checkOption(filter);	                    
		MicroblogInfoExtList microblogs = null;
		// The request's minTimestamp serves as the since anchor for every branch; its maxTimestamp
		// is used only by branches 2, 15 and 16.
		long sinceId = request.minTimestamp;
		long maxIdFromReq = request.maxTimestamp;   
		int count = request.pageSize;
		MicroblogTimeLineService mbTimelineService = MicroblogManager.INSTANCE.getMBTimeLineService();
		switch(scope.branch){
		case 0:
		    // This sets pinned on the caller's filter object, so the change stays on it after the
		    // call.
		    filter.setPinned(true);
			// Scope type "2" selects the circle timeline; any other type reads the square of
			// scope.scopeId.
			microblogs =  scope.scopeType.equals("2")?mbTimelineService.getCircleList(scope.scopeId, sinceId, count, filter, minId, maxId):mbTimelineService.getSquareList(scope.scopeId, sinceId, count, filter, minId, maxId);        
			break;                  
		case 1:
			// When the square menu holds a school scope, the scope-based square list is read;
			// otherwise the square-based one, as branch 9 always does.
			if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null){                                                    
				microblogs = mbTimelineService.getSquareListByScope(sinceId, count, filter, minId, maxId);
			} else {
				microblogs = mbTimelineService.getSquareListBySquare(sinceId, count, filter, minId, maxId);
			}
			break;
		case 2:
			//取我关注的人的微博
			microblogs = mbTimelineService.getFollowList(sinceId, maxIdFromReq, count, 
			        WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && !request.isRefreshing, filter, minId, maxId);
			break;
		case 3:
			microblogs = mbTimelineService.getUserList(request.getLongValue(), sinceId, count, filter, minId, maxId);
			break;
		case 4:
		case 10:
			// With a school scope, topics are searched in a default scope whose scopeId is cleared
			// to ""; without one, a null scope is passed.
			if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null){
                MicroblogScope squareScope = MicroblogScopeHelper.createDefaultScope();  
                squareScope.scopeId = "";
                microblogs = mbTimelineService.getTopicList(squareScope, request.getStringValue(), sinceId, count, filter, minId, maxId);
            } else {
                microblogs =mbTimelineService.getTopicList(null, request.getStringValue(), sinceId, count, filter, minId, maxId);
            }
			break;
		case 5:
			//取话题
			microblogs = mbTimelineService.getTopicList(scope, request.getStringValue(), sinceId, count, filter, minId, maxId);
			break;
		case 6:
		case 7:
		case 8:
		case 11:                    
		case 12:
			//取热门微博
			if(request.scopeValue != null && request.scopeValue instanceof Integer){                        
				int microblogType = (Integer) request.scopeValue;
				microblogs = MicroblogManager.INSTANCE.getMicroblogHotServiceExt().getHotMicroblogs(
						microblogType, sinceTime, request.pageIndex, count, request.minId, request.maxId, filter, minId, maxId);
			} else {
				WeiboLog.warn("TimeLineServiceExt", "热门微博类型获取失败");
			}
			break;
		case 9:
			//取公共微博列表，但是不验证是否有广场
			microblogs = mbTimelineService.getSquareListBySquare(sinceId, count, filter, minId, maxId);
			break;
		case 13:
			if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList())!=null){
				// The handpicked list gets attitude "0" only when a school scope exists, else
				// null; bookmark is always null here.
				microblogs = mbTimelineService.getHandpickList(request.pageIndex, count, filter, "0", null, minId, maxId);
			} else {
				microblogs = mbTimelineService.getHandpickList(request.pageIndex, count, filter, null, null, minId, maxId);
			}
			break;
		case 14:
		    //群组
		    microblogs = mbTimelineService.getGroupList(request.getTextValue(), sinceId, count, filter, minId, maxId);
		    break;
		case 15:
			// sinceId becomes maxTime and the request's maxTimestamp becomes minTime. This matches
			// the order in which getMicroblogList writes them back.
			microblogs = getMicroblogList(request, request.getLongValue(), sinceId, maxIdFromReq, count,filter,minId,maxId);
			break;
        case 16:
		    microblogs = mbTimelineService.getCustomGroupList(scope.scopeId, sinceId, maxIdFromReq, count,WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && !request.isRefreshing,filter, minId, maxId);
            break;
         // Unlike the other branches, this calls this instance's own getSquareList, not the
         // service held by MicroblogManager.
         case 17:
            microblogs = getSquareList(scope.scopeId, sinceId, count, filter, minId, maxId);
            break;
		// Any other branch returns null, as does a hot branch without an Integer type, so callers
		// must handle a null list.
		default:
			break;
		}
		return microblogs;
	}

	/**
	 * 获取话题微博列表。
	 * @param sinceTime 获取晚于这个时间的微博。
	 * @param count 获取数量。
	 * @return 微博列表。
	 */
	public MicroblogInfoExtList getTopicList(MicroblogScope scope, String name, long sinceTime, int count,
			TimeLineFilter filter, long minId, long maxId) throws DaoException {
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getTopicMicroblogListWithPost(scope, name, sinceTime, count, false, minId, maxId), filter);
	}

	/**
	 * 拉取广场置顶话题
	 * @return	MicroblogInfoExtList
	 * @throws DaoException
	 */
	public MicroblogInfoExtList queryPartitionList(TimeLineFilter filter ) throws DaoException{
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareTopicTopMicroblogList(), filter);
	}
	
	public MicroblogInfoExtList getMicroblogList(MicroblogListRequest param, long userId, long maxTime, long minTime,
                int count, TimeLineFilter filter,long minId, long maxId) throws DaoException{
        // A null filter is replaced by a user-scoped one, so the clearUserGot step below also sees
        // a scoped filter.
        if (filter == null) {
            filter = TimeLineFilter.createUserScopedFilter();
        }
        long mUId = userId;
        // A userId of 0 or less means the current user.
        if (mUId <= 0) {
            mUId = WeiboEnvironment.getCurrentUid();
        }
        
        // Only exactly -1 is replaced by the environment's id range; other negative bounds are
        // passed on unchanged.
        if (minId == -1) {
            minId = WeiboEnvironment.getRangeStart();
        }
        
        if (maxId == -1) {
            maxId = WeiboEnvironment.getRangeEnd();
        }
        
        // A negative minTime means there is no anchor: the day of param.startTime (or today, when
        // there is no param or its startTime is 0 or less) is turned into an id range.
        if (minTime < 0) {
            Calendar calendar = Calendar.getInstance();
            if (param != null && param.startTime > 0) {
                calendar.setTimeInMillis(param.startTime);
            }
         // 重订起始时间
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long minMilliseconds = calendar.getTimeInMillis();
            // Calendar is lenient by default, so hour 24 rolls over to midnight of the next day;
            // for a startTime at 15:30 the span runs from 00:00 that day to 00:00 the next.
            calendar.set(Calendar.HOUR_OF_DAY, 24);
            long maxMilliseconds = calendar.getTimeInMillis();
            
            MicroblogTimeScope scope = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getMidScopeWithTimeScope(minMilliseconds, maxMilliseconds, minId, maxId);
            if (scope != null) {
                // The id bounds are widened by one on each side; maxMid is not raised when it
                // equals Long.MAX_VALUE, since adding one would overflow to a negative value. For
                // example, mids 1000..1500 give maxTime 1501 and minTime 999.
                maxTime = scope.getMaxMid();
                if(scope.getMaxMid() < Long.MAX_VALUE){
                    maxTime = scope.getMaxMid() + 1;
                }
                minTime = scope.getMinMid() - 1;
                if (param != null) {
                    param.timeScope = scope;
                    // The upper bound is stored as minTimestamp and the lower bound as
                    // maxTimestamp, which is the order branch 15 of queryTimeLine reads them back
                    // in; swapping either side breaks paging.
                    param.minTimestamp = maxTime;
                    param.maxTimestamp = minTime;
                }
            }            
        }
        
        // maxTime goes in as the sinceTime argument and minTime as sinceId.
        MicroblogInfoExtList microblogs =  MicroblogManager.INSTANCE.getMBTimeLineService()
                .getUserListWithSince(mUId, maxTime, minTime, count, filter,minId, maxId);
        // Eye states are fetched only for requests that carry a scope.
        if (param != null && param.scope != null) {
            fillEyeState(microblogs);
        }
        clearUserGot(microblogs, filter);
        return microblogs;
    }
	
	/**
	 * 获取广场下得微博列表
	 * @param scopeId 广场的唯一编号
	 * @param fromTime 获取时间线之后得微博
	 * @param pageCount 拉取微博数量
	 * @param minId 时间线ID下界（不会请求更早的微博）
	 * @param maxId 时间线ID上界（不会请求更晚的微博）
	 * @return 微博列表
	 */
	public MicroblogInfoExtList getSquareList(String scopeId, long fromTime, int pageCount, TimeLineFilter filter, long minId, long maxId) throws DaoException{
	    return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogList(scopeId, fromTime,
                pageCount, false, minId, maxId), filter);
	}
	
	/**
	 * 获取自定义群组
	 * 
	 * @param fromTime
	 *            获取时间线之后得微博
	 * @param pageCount
	 *            拉取微博数量
	 * @param minId
	 *            时间线ID下界（不会请求更早的微博）
	 * @param maxId
	 *            时间线ID上界（不会请求更晚的微博）
	 * @return 微博列表
	 */
	public MicroblogInfoExtList getCustomGroupList(String groupId, long fromTime, long until,
				int pageCount, boolean mixed, TimeLineFilter filter, long minId, long maxId) throws DaoException {
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getCustomGroupMicroblogList(
						groupId, fromTime, until, pageCount, false, mixed, minId, maxId), filter);				
	}
	
	/**
	 * queryTimeLine passes the request's minTimestamp here as userId, so this value serves as the
	 * since anchor.
	 */
	public MicroblogInfoExtList getSquareListBySquare(long userId, int count, TimeLineFilter filter, long minId, long maxId) throws DaoException{
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogListBySquare(userId, count, false, minId, maxId), filter);
	}

	/**
	 * 获取圈子的微博列表。
	 * @param circleId
	 * @param fromTime
	 * @param pageCount
	 * @return
	 */
	public MicroblogInfoExtList getCircleList(String circleId, long fromTime, int pageCount, TimeLineFilter filter, long minId, long maxId) throws DaoException{
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getCircleMicroblogList(circleId, fromTime, pageCount, false, minId, maxId), filter);
	}
	
	/**
	 * 获取群组微博列表
	 * @param groupId 群组的唯一编号
	 * @param fromTime 获取时间线之后得微博
	 * @param pageCount 拉取微博数量
	 * @param minId 时间线ID下界（不会请求更早的微博）
	 * @param maxId 时间线ID上界（不会请求更晚的微博）
	 * @return
	 */
	public MicroblogInfoExtList getGroupList(String groupId, long fromTime, int pageCount, TimeLineFilter filter, long minId, long maxId) throws DaoException{
		return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getGroupMicroblogList(groupId, fromTime, pageCount, false, minId, maxId), filter);
	}
}
