/*
 * Keeps agent users in a process-wide memory map backed by the database and the server. Lookups
 * check the map, then the db (copying a hit into the map), then the server, either in the
 * background or inline; both server paths go through fetchAgentUserFromServer, which stamps locale
 * and update time, saves to the db and fills the map. initAgentUser rebuilds the map from the db,
 * refreshing stale or other-locale rows and dropping ones the server reports as gone, then
 * publishes the map on initFinishSubject. loadingUris marks uris with a request in flight so the
 * async path skips duplicates.
 */
package nd.sdp.android.im.core.agent;

import android.text.format.DateUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Agent的内存管理类
 * 负责Agent的内存级别的管理（缓存）
 */
public class AgentUserManager {
    
    /**
     * Agent信息缓存
     * Agent的uri -> Agent信息
     */
    private static ConcurrentHashMap<String, AgentUser>userCache = new  ConcurrentHashMap<String, AgentUser>();
    
    /**
     * 正在加载的Agent列表
     */
    private static final ArrayList<String> loadingUris = new ArrayList<String>();
    
    /**
     * A PublishSubject delivers only to subscribers present at onNext, so a listener that
     * subscribes after initAgentUser has finished gets nothing for that run.
     */
    private static PublishSubject<ConcurrentHashMap<String, AgentUser>> initFinishSubject= PublishSubject.create();
    
    public AgentUserManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private static AgentUser getCachedAgentUser(String uri)
    {
        return userCache.get(uri);
    }	

	
	/**
	 * 请求指定的Agent信息
	 * 
	 * @param uri Agent的uri
	 */
	private static void loadAgentUserAsync(final String uri)
	{
		// 如果已经正在加载则直接返回
		if (isLoadingUri(uri))
		{
			return;
		}
		
		// 注册该uri的Agent信息加载
		Observable.create(new Observable.OnSubscribe<AgentUser>() {//不被订阅就不会执行 create内部
						
				@Override
				public void call(Subscriber<? super AgentUser> subscriber) {
					try
					{
						AgentUser agentUser = fetchAgentUserFromServer(uri);
						// The fetched value, possibly null, is emitted with no listener; the
						// useful work is the cache and db update done inside the fetch.
						subscriber.onNext(agentUser);
					}
					catch(Exception e)
					{
						Logger.e("chatLog", "loadAgentUserAsync error:" + e.getMessage() + ",uri = " + uri);
					}
					
					subscriber.onCompleted();
				}
		}).subscribeOn(Schedulers.io()).subscribe();
	}	
	
	/**
	 * 添加Loading Agent标识
	 * 
	 * @param uri Agent的uri
	 */
	private static void addLoadingUri(String uri) {
	    // ArrayList is not thread safe, so every access takes this lock on the list; an add for a
	    // uri already present stores a second entry, and remove drops only one.
	    synchronized (loadingUris) {
	        loadingUris.add(uri);
        }
	}

	/**
	 * 移除Loading Agent标识
	 * 
	 * @param uri Agent的uri
	 */
	private static void removeLoadingUri(String uri) {
	    synchronized (loadingUris) {
	        loadingUris.remove(uri);
        }
	}
	
	/**
	 * Agent是否在加载
	 * 
	 * @param uri Agent的uri
	 * @return 加载 true，未加载 false
	 */
	private static boolean isLoadingUri(String uri) {
	    synchronized (loadingUris) {
	        return loadingUris.contains(uri);
        }
	}

	static AgentUser fetchAgentUserFromServer(String uri) {
		AgentUser agentUser = null;
		try {
			addLoadingUri(uri);	//加入正在加载的列表中
			agentUser = AgentUserCom.getAgentUser(uri);
			if (agentUser != null) {
				agentUser.setLocale(getCurLocale());//更新时保存语言和更新时间到db和内存
				agentUser.setLocalUpdateTime(System.currentTimeMillis());
				AgentUserDbOperator.saveToDb(agentUser);
				userCache.put(uri, agentUser);
			} else {
				Logger.e("chatLog", "getAgentUserFromServer error:null agent user " + uri);
			}
		} catch (ResourceException e) {
			e.printStackTrace();
			Logger.e("chatLog", "getAgentUserFromServer error:" + e.getMessage() + ",uri = " + uri);
		} finally {
			// finally clears the loading mark even when the request throws, so a failed uri can be
			// fetched again on a later lookup.
			removeLoadingUri(uri);	//移除正在加载的列表
		}
		
		return agentUser;
	}
	
	/**
	 * 根据指定的uri，获取对应的AgentUser
	 * 获取指定的Agent
	 * 
	 * @param uri Agent的uri
	 * @return 返回对应的Agent
	 */
	public static AgentUser getAgentUser(String uri)
	{
		if(uri == null )
		{
			return null;
		}
		AgentUser agentUser = getCachedAgentUser(uri);

		if(agentUser == null)
		{
			// A db hit is returned as it is, even if stale; only initAgentUser refreshes old rows.
			agentUser = AgentUserDbOperator.getAgentUserFromDb(uri);	//查询本地库	
			if(agentUser == null)
			{
				// Returns null now; the background fetch puts its result in userCache, so a later
				// call finds it there.
				loadAgentUserAsync(uri);	
			}
			else
			{
				userCache.put(uri, agentUser); //放入内存缓存
			}
		}
		
		return agentUser;
	}
    /**
     * 根据指定的uri，获取对应的AgentUser
     * 获取指定的Agent
     * 
     * @param uri Agent的uri
     * @return 返回对应的Agent
     */
    public static AgentUser getAgentUserSync(String uri)
    {
        if(uri == null )
        {
            return null;
        }
        AgentUser agentUser = getCachedAgentUser(uri);
        
        if(agentUser == null)
        {
            agentUser = AgentUserDbOperator.getAgentUserFromDb(uri);    //查询本地库 
            if(agentUser == null)
            {
                // Runs the network request on the caller's thread and returns null if it fails.
                agentUser = fetchAgentUserFromServer(uri);
            }
            else
            {
                userCache.put(uri, agentUser); //放入内存缓存
            }
        }
        
        return agentUser;
    }

	/**
	 * 获取手机当前语言Agent
	 * 
	 * @return 返回平台当前设定语言Agent
	 */
	public static String getCurLocale()
	{
		return ClientResourceUtils.getAppMafAcceptLanguage();
	}

    public static Observable<ConcurrentHashMap<String, AgentUser>> getInitFinishNotifyObservable()
    {
    	return initFinishSubject.asObservable();
    }
    
    //从db取出所有的AgentUser，缓存db和内存
	public static void initAgentUser() {	
		userCache.clear();
		String curLocale = getCurLocale();
		List<AgentUser> agentUsers = AgentUserDbOperator.getAllAgentUser();
		if (agentUsers != null && !agentUsers.isEmpty()) {
			for (AgentUser agentUser : agentUsers) {
				long timeDelta = Math.abs(System.currentTimeMillis() - agentUser.getLocalUpdateTime());
				// Example: a row saved eight days ago, or saved under a different locale than
				// getCurLocale() returns now, is refreshed; abs makes a timestamp in the future
				// count as stale too.
				boolean needUpdate = timeDelta > DateUtils.WEEK_IN_MILLIS || !curLocale.equals(agentUser.getLocale());//超过一个星期
				if (needUpdate) {
					boolean needDelete = false;
					AgentUser serverAgentUser = null;
					try {
						serverAgentUser = AgentUserCom.getAgentUser(agentUser.getUri());
					} catch (ResourceException e) {
						e.printStackTrace();
						if (e.getExtraErrorInfo()!=null
								&&"IM/AGENT_USER_NOT_EXIST".equals(e.getExtraErrorInfo().getCode())) {
							// Only this server error code leads to deletion; any other failure
							// keeps the old row and puts it in userCache unchanged.
							needDelete = true;
						}
					}
					if (serverAgentUser != null) {
						agentUser = serverAgentUser;
						agentUser.setLocale(curLocale);
						agentUser.setLocalUpdateTime(System.currentTimeMillis());
						AgentUserDbOperator.saveToDb(agentUser);//保存下载的数据和语言和更新时间到db
					} else if (needDelete) {//AgentUser已被删除
						AgentUserDbOperator.delete(agentUser.getUri());
						// continue keeps a deleted agent out of userCache.
						continue;
					} 
				}
				userCache.put(agentUser.getUri(), agentUser);
			}
			// Nothing is published when the db has no rows or the read failed.
			initFinishSubject.onNext(userCache);
		}
	}
}
