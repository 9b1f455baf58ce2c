/*
 * Builds the scope menu for the microblog feed by merging three sources: square items from a page
 * command's server or cached result, circle scopes from the circle list URL (stored per user in a
 * DAO, with an expiry kept in user prefs), and custom follow groups from the friendship service.
 * Every source update ends in setResult(), which may first fetch the user's org id to fill the
 * school scope, then marks the entry matching the callback's current scope and pushes the merged
 * list to SquareMenuCallback. init must be called with a context first, because prefs, DAOs and
 * scope helpers all use mContext. refreshMenuList drives loading, throttled by VALID_TIME and by
 * busy flags that reset() clears.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.WeiboMenuPageCommand;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogScopeDao;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.PageCategoryUtils;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;
import utils.UserInfoDisplayManager;

/**
 * A single enum constant gives one shared instance; all fields below are mutable shared state, and
 * fetchCircleList writes some of them from the task's background method.
 */
public enum SquareMenuManager {
	INSTANCE;
    private final static String TAG = "SquareMenuManager";
	
	public static final String PUBLIC_SQUARE = "cmp://com.nd.social.weibo/weiboPublic";
	public static final String HANDPICK = "cmp://com.nd.social.weibo/weiboHandpick";
	public static final String HOT = "cmp://com.nd.social.weibo/weiboHotPage";
	public static final String MYSCHOOL = "cmp://com.nd.social.weibo/mySchoolPublic";
	public static final String MY_FOLLOW = "cmp://com.nd.social.weibo/weiboMyFollow";
	public static final String VIRTUAL_ORG = "cmp://com.nd.social.im/virtual_org_select";

	/**
	 * One hour in milliseconds (3,600,000); throttles menu reloads and is the fallback circle
	 * expiry when the server sends none.
	 */
	private final static int VALID_TIME = 1000 * 60 * 60;
	
	/**
	 * Replaced wholesale by applyMenuInfo or the onException fallback; setResult delivers nothing
	 * while it is empty.
	 */
	private List<MicroblogScope> mSquareItemList = new ArrayList<MicroblogScope>();
	/**
	 * Filled from the DAO on progress and from the server result; stays as it was when a task
	 * returns null.
	 */
	private List<MicroblogScope> mCircleItemList = new ArrayList<MicroblogScope>();
	/**
	 * Cleared and refilled in place by the follow-group fetch and the group change callbacks.
	 */
	private List<MicroblogScope> mCustomFollowList = new ArrayList<MicroblogScope>();
	private Context mContext;
	private SquareMenuCallback mCallback;
	
	/**
	 * True only when a circle list URL is configured; it gates both adding circles to the menu and
	 * starting CircleListTask.
	 */
	private boolean mNeedAddCircleList = false;
	/**
	 * Set from configuration; used only as the onException fallback when no square items were
	 * loaded.
	 */
	private List<MicroblogScope> mMenus;
	/**
	 * Set when a menu fetch starts and cleared only in done() or reset(), so overlapping fetches
	 * are skipped.
	 */
	private boolean isRefreshMenuList = false;
	/**
	 * Absolute expiry in milliseconds from the server; 0 means none was given, and the age of
	 * mLastRefreshCircleTime against VALID_TIME is used instead.
	 */
	private long mCircleExpiresTime = 0;
	private long mLastRefreshCircleTime;
    private boolean isRefreshCircleList = false;
    /**
     * Zero after reset(), which makes the next refreshMenuList call fetch immediately.
     */
    private long mLastRefreshMenuTime;
    
	private WeiboMenuPageCommand mGetWeiboMenuListCmd = new WeiboMenuPageCommand();
	
	/**
	 * Set when the server returns a default scope; cleared once that scope reaches the callback or
	 * when a circle fetch fails.
	 */
	boolean hasDefaultScope = false;	
	private MicroblogScope defaultScope = null;
	
	/**
	 * Public and only cleared here by reset(); nothing else in this class reads it.
	 */
	public MicroblogScope mCurScope = null;

	SquareMenuManager() {
		mNeedAddCircleList = !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Must run before any other call; every prefs, DAO and helper call uses this context.
	 */
	public void init(Context context) {
	    mContext = context;
	}
	
	/**
	 * Clears all lists and timestamps, then reloads the saved circle expiry so a server-given
	 * expiry still applies after a restart.
	 */
	public void initCacheTime(){
	    reset();
        mCircleExpiresTime = getCircleExpiresTime(mContext);
	}
    private long getCircleExpiresTime(Context context) {
    	return WeiboPrefs.getUserLong(mContext, "circle_list_expires_time", true);
	}

    private void saveCircleExpiresTime(long expiresTime) {
    	WeiboPrefs.setUserLong(mContext, "circle_list_expires_time", true, expiresTime);
    }
	
	/**
	 * Reads the weibo_menu_list group in order; unknown item types are skipped, and a null config
	 * leaves mMenus untouched, possibly null.
	 */
	public void initMenuWithConfig(IConfigBean configBean) {
		if (null == configBean) {
			return;
		}
		mMenus = new ArrayList<MicroblogScope>();
		int groupCount = configBean.getGroupItemCount("weibo_menu_list");
		for (int i = 0; i < groupCount; ++i) {
			String scopeType = configBean.getProperty("weibo_menu_list", i, "weibo_menu_list_item");
			if ("public".equals(scopeType)) {
				mMenus.add(MicroblogScopeHelper.createPublicScope(mContext));
			} else if ("my_follow".equals(scopeType)) {
				mMenus.add(MicroblogScopeHelper.createFollowScope(mContext));
			} else if ("school_public".equals(scopeType)) {
				mMenus.add(MicroblogScopeHelper.createHotSchoolScope(mContext));
			} else if ("hot_weibo".equals(scopeType)) {
				mMenus.add(MicroblogScopeHelper.createHotScope(mContext));
			} else if ("handpick_weibo".equals(scopeType)) {
				mMenus.add(MicroblogScopeHelper.createHandpickScope(mContext));
			}
		}
	}
	
	/**
	 * True when at least one square item has been loaded.
	 */
	public boolean shouldAddPublicWeiboHeader() {
		return mSquareItemList != null && mSquareItemList.size() > 0;
	}
	
	public boolean ifSquareMenuCallbackExist(){
	    return mCallback != null;
	}
	
	/**
	 * Example: with no square items, one circle hides the selector and two circles show it; with
	 * no circles it is always hidden.
	 */
	public boolean shouldShowCircleListSelector() {
		return (mCircleItemList.size() != 0)
				&& (shouldAddPublicWeiboHeader()
						|| mCircleItemList.size() != 1);
	}
	
    public boolean isNeedCustomGroupEditor() {
    	return WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE && !WeiboEnvironment.isGuestUser();
    }
	
	public void setSquareMenuCallback(SquareMenuCallback callback){
		mCallback = callback;
	}
	
	/**
	 * Builds a new list on each call, holding square items, then circles if enabled, then a header
	 * placeholder and the custom groups; the scope objects themselves are shared, so selection
	 * marks set through it stick to the stored items.
	 */
	private List<MicroblogScope> getMenuList(){
		List<MicroblogScope> menu = new ArrayList<MicroblogScope>();
		
		menu.addAll(mSquareItemList);
		if (mNeedAddCircleList) {
			menu.addAll(mCircleItemList);
		}
		
		if(mCustomFollowList.size() > 0) {
			// Placeholder entry placed before the custom follow groups, with type "-1", an empty
			// id and branch -1.
			MicroblogScope defaultGroupHeaderScope = new MicroblogScope();
			defaultGroupHeaderScope.scopeType = "-1";
			defaultGroupHeaderScope.scopeId = "";
			defaultGroupHeaderScope.branch = -1;
			menu.add(defaultGroupHeaderScope);
			
			menu.addAll(mCustomFollowList);
		}
		// For guests the school scope is dropped from the built list only; mSquareItemList still
		// holds it.
		if(WeiboEnvironment.isGuestUser()){
			//游客不展示我的学校
			MicroblogScope schoolScope = MicroblogScopeHelper.findSchoolScope(menu);
			if(schoolScope != null) {
				menu.remove(schoolScope);
			}
		}
		
		return menu;
	}
	
	  /**
	   * Maps a page item's target URI to a scope; a null or empty URI returns null, and only the
	   * public square scope gets its name cached.
	   */
	  private MicroblogScope getScopeByUri(String scopeUri, String scopeName) {
	      MicroblogScope scope = null;
	      boolean cacheName = false;

	      if (!TextUtils.isEmpty(scopeUri)) {
	          if (scopeUri.equals(PUBLIC_SQUARE)) {
	              scope = MicroblogScopeHelper.createPublicScope(mContext);
	              cacheName = true;
	          } else if (scopeUri.equals(MYSCHOOL)) {
	              scope = MicroblogScopeHelper.createHotSchoolScope(mContext);
	          } else if (scopeUri.equals(MY_FOLLOW)) {
	              scope = MicroblogScopeHelper.createFollowScope(mContext);
	          } else if (scopeUri.equals(HOT)) {
	              scope = MicroblogScopeHelper.createHotScope(mContext);
	          } else if (scopeUri.equals(HANDPICK)) {
	              scope = MicroblogScopeHelper.createHandpickScope(mContext);
	          } else if (scopeUri.equals(VIRTUAL_ORG)
	        		  && !TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
	        	  scope = MicroblogScopeHelper.createNamedVirtualOrgScope(mContext);
	          } else if(!TextUtils.isEmpty(scopeUri)){
	        	  /*判断组件是否可用*/
	        	  Uri cmpUri = Uri.parse(scopeUri);
	        	  if("cmp".equalsIgnoreCase(cmpUri.getScheme())) {
	        		  if(PageCategoryUtils.isComponentAvailable(cmpUri.getHost())) {
	        			  scope = MicroblogScopeHelper.createExcludedScope(mContext);
	        		  }
	        	  } else {
	        		  scope = MicroblogScopeHelper.createExcludedScope(mContext);
	        	  }
	          }

	          // The page item's name and URI override whatever the helper set.
	          if (null != scope) {
	              scope.scopeName = scopeName;
	              scope.scopeUri = scopeUri;
	              if (cacheName) {
	                  MicroblogScopeHelper.cacheScopeName(scope);
	              }
	          }
	      }

	      return scope;
	  }
    
    /**
     * Receives the page command's cached and server results; showCache decides whether cached data
     * is shown before the server answers.
     */
    private class MenuRetrieveListener implements IDataRetrieveListener {
        private boolean showCache = false;

        public MenuRetrieveListener(boolean showCache) {
            this.showCache = showCache;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Flattens every category's items into scopes in order, skipping URIs that map to null; a
         * null pageInfo keeps the old list, and setResult runs in every case.
         */
        private void applyMenuInfo(PageInfo pageInfo, boolean iscache) {
        	Log.e(TAG, "iscache: " + iscache);
            if (null != pageInfo) {
                List<PageCategory> list = pageInfo.getCategories();
                List<MicroblogScope> menuList = null;
                if (null != list) {
                    PageCategory tmpPageCategory = null;
                    List<PageCategoryItem> tmpItems = null;
                    PageCategoryItem tmpItem = null;
                    MicroblogScope tmpScope = null;
                    int count = list.size();
                    menuList = new ArrayList<MicroblogScope>();
                    for (int i = 0; i < count; i++) {
                        tmpPageCategory = list.get(i);
                        tmpItems = tmpPageCategory.getItemInfos();
                        if (null != tmpItems) {
                            int itemCount = tmpItems.size();
                            for (int j = 0; j < itemCount; j++) {
                                tmpItem = tmpItems.get(j);
                                tmpScope = getScopeByUri(tmpItem.getTargetUri(),
                                		tmpItem.getItemName());
                                if (null != tmpScope) {
                                    menuList.add(tmpScope);
                                }
                            }
                        }
                    }
                }
                // A non-null categories list replaces the square list, even when it yields no
                // scopes.
                if (null != menuList) {
                    mSquareItemList = menuList;

                    // An empty server result clears the command cache, so a later load does not
                    // reuse that empty page.
                    if (!iscache && menuList.isEmpty()) {
                        mGetWeiboMenuListCmd.clearCache();
                    }
                } else if (!iscache) {
                    mGetWeiboMenuListCmd.clearCache();
                }
            }
            LogUtils.e(TAG, "size: " + mSquareItemList.size());
        	setResult();
        }


        @Override
        public void onServerDataRetrieve(Object result) {
            WeiboLog.debug(TAG, "onServerDataRetrieve result " + result);

            // The refresh time is stamped after applying, which holds refreshMenuList off for the
            // next hour.
            PageInfo pageInfo = (PageInfo) result;
            applyMenuInfo(pageInfo, false);
            mLastRefreshMenuTime = System.currentTimeMillis();
        }

        @Override
        public void onCacheDataRetrieve(Object result, boolean iscache) {

            WeiboLog.debug(TAG, "onCacheDataRetrieve result " + result);

            // With showCache false, cached data is ignored and the menu waits for the server.
            if (showCache) {
                PageInfo pageInfo = (PageInfo) result;
                applyMenuInfo(pageInfo, true);
            }
        }

        @Override
        public void done() {
            WeiboLog.debug(TAG, "done");

            // Besides reset(), this is the only place the menu busy flag is cleared.
            isRefreshMenuList = false;
        }

        @Override
        public void onException(Exception e) {
            WeiboLog.debug(TAG, " onException ");
            if (e != null) {
                e.printStackTrace();
                String errCode = "";
                // Only a DaoException carries a server error code; any other exception goes
                // straight to the fallback below.
                if (e instanceof DaoException) {
                    DaoException exception = (DaoException) e;
                    ExtraErrorInfo errorInfo = exception.getExtraErrorInfo();
                    if (errorInfo != null) {
                        errCode = errorInfo.getCode();
                    }
                }
                if(!TextUtils.isEmpty(errCode)){
	                // A missing page clears the cache and the list and stamps the time, so the
	                // fallback menu is used for the next hour without retrying.
	                if(errCode.equals("MYPAGE/ITEM_NOT_FOUND")) {
	                	mGetWeiboMenuListCmd.clearCache();
	                	mSquareItemList.clear();
	                	mLastRefreshMenuTime = System.currentTimeMillis();
	                }
                }
            }

            // The fallback runs only when no items are left: a copy of the configured menus, or
            // the helper's default list when none are configured; other errors keep a loaded list.
            if (mSquareItemList.isEmpty()) {
                if (null == mMenus || mMenus.isEmpty()) {
                    mSquareItemList = MicroblogScopeHelper.buildScopeList(mContext);
                } else {
                    mSquareItemList = new ArrayList<MicroblogScope>(mMenus);
                }
            }
            LogUtils.e(TAG, "setResult(): onException");
        	setResult();
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return null;
        }
            


    }
    /**
     * Loads circle scopes in the task's background method and applies the DB list and the final
     * list through its progress and post-execute hooks.
     */
    private class CircleListTask extends ProgressAsyncTask<Void, List<MicroblogScope>, List<MicroblogScope>> {
        /**
         * Receives refreshMenuList's showCache flag; when true, the stored DB list is published
         * first as progress.
         */
        private boolean forceRefresh = false;
        
        public CircleListTask(Context context, boolean forceRefresh) {
            super(context);
            this.forceRefresh = forceRefresh;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        /**
         * Returns the server list when a refresh is due and succeeds; otherwise it returns the DB
         * list if one was loaded, or null.
         */
        protected List<MicroblogScope> fetchCircleList(Void... params) {
            List<MicroblogScope> list = null;
            MicroblogScopeDao dao = new MicroblogScopeDao();
            
            if (this.forceRefresh) {
                //刷新时从数据库加载圈子
                list = dao.queryScopeList(WeiboEnvironment.getCurrentUid());
                publishProgress(list);
                
                //缓存各圈子名称
                MicroblogScopeHelper.cacheScopeNames(list);
            }
            
            MicroblogScopeList scopeList = null;
            boolean needRefresh = true;
            
            //获取过期时间
            if (mCircleExpiresTime == 0) {
                needRefresh = System.currentTimeMillis() - mLastRefreshCircleTime > VALID_TIME;
            } else {
                needRefresh = System.currentTimeMillis() - mCircleExpiresTime > 0;
            }
            
            if (needRefresh) {
                try {
                	scopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
                	if (null != scopeList) {
                		//1、获取过期时间
                    	if (null != scopeList.getExpiresTime()) {
                            // A server expiry takes over, and the local refresh time is not used
                            // while it is non-zero.
                            mCircleExpiresTime = scopeList.getExpiresTime().getTime();
                		} else {	//如果没有就按默认时间过期
                			mLastRefreshCircleTime = System.currentTimeMillis();
                			mCircleExpiresTime = 0;
                		}
                    	// Saved in both cases, so initCacheTime restores it later.
                    	saveCircleExpiresTime(mCircleExpiresTime);
                    	//2、获取圈子列表		null的不存
                    	list = scopeList.getItems();
                    	if (null != list) {
                    		//缓存各圈子名称
                    		MicroblogScopeHelper.cacheScopeNames(list);
                    		
                    		// Stores the fresh list under the current user so a later forceRefresh
                    		// run can show it immediately.
                    		dao.refreshScopeList(WeiboEnvironment.getCurrentUid(), list);
                		}
                    	//3、获取默认分组		
                    	if (null != scopeList.getDefaultScope()) {
                        	//保存默认选中项
                    		defaultScope = scopeList.getDefaultScope();
                    		hasDefaultScope = true;
                    	}
                	}
                } catch (DaoException e) {
                    //获取失败是重置时间
                    e.printStackTrace();
                	// Clearing both times and the saved expiry makes the next call fetch again.
                	hasDefaultScope = false;
                	mLastRefreshCircleTime = 0;
                    mCircleExpiresTime = 0;
                    saveCircleExpiresTime(mCircleExpiresTime);
                }
            }
            
            //返回要使用的列表
            return list;
        }
        
        /**
         * A null result leaves mCircleItemList unchanged; a server default scope is delivered once
         * through setResult(defaultScope) instead of the usual path.
         */
        protected void applyCircleList(List<MicroblogScope> result) {
            super.onPostExecute(result);
            if (null != result) {
                //刷新成功
                mCircleItemList = result;
                
              //如果自定义默认分组
              if (hasDefaultScope) {
              	setResult(defaultScope);
              }else {
            	  LogUtils.e(TAG, "setResult(): onPostExecute");
            	  setResult();
              }
                
            }
            
            // Cleared whatever the outcome, so the next refreshMenuList can start another task.
            isRefreshCircleList = false;
            
        }
        
        protected void showProgressCircleList(List<MicroblogScope>... values) {
            super.onProgressUpdate(values);
            // The only progress value is the DB list published in fetchCircleList.
            List<MicroblogScope> list = values[0];
            if (null != list) {
                mCircleItemList = list;
                LogUtils.e(TAG, "setResult(): onProgressUpdate");
                setResult();
            }
            
        }

        @Override
        protected List<MicroblogScope> doInBackground(Void... params) {
            return fetchCircleList(params);
        }

        @Override
        protected void onPostExecute(List<MicroblogScope> result) {
            applyCircleList(result);
            
        }

        @Override
        protected void onProgressUpdate(List<MicroblogScope>... values) {
            showProgressCircleList(values);
            
        }

    }
	
	/**
	 * Guests, or lists without a school scope whose id is "0", are delivered directly; otherwise
	 * the org id is fetched first, and that fetch calls setResult(null) when it ends.
	 */
	private void setResult(){
		/*游客直接setResult(null)
		 */
		MicroblogScope scope = MicroblogScopeHelper.findSchoolScope(getSquareItemList());
		LogUtils.e(TAG, "scope" + scope);
		if(WeiboEnvironment.isGuestUser()){
			setResult(null);
			return;
		}
		else if(null != scope && scope.scopeId.equals("0")) { 
			getUserOrgId(WeiboEnvironment.getCurrentUid());
		}else {
			setResult(null);
		}
	}
	
	/**
	 * Delivers only when square items exist, so circle or group updates that arrive earlier reach
	 * the callback only on a later call; each entry is marked selected or not by isSameBranch
	 * against the callback's current scope, and the last match is passed on.
	 */
	private void setResult(MicroblogScope myCircleGroupScope){
		MicroblogScope currentScope = null;
		
		MicroblogScope scope = null;
    	if(mCallback != null) {
        	currentScope = mCallback.getCurrentScope();
        }
    	LogUtils.e(TAG, "size2: " + mSquareItemList.size());
    	if (mSquareItemList.size() > 0) {
    		if(null != currentScope) {
    			for(MicroblogScope itemScope : getMenuList()) {
    				if(currentScope.isSameBranch(itemScope)) {
        				itemScope.isSelected = true;
            			scope = itemScope;
        			} else {
        				itemScope.isSelected = false;
        			}
    			}
    		}
    		
	    	if(mCallback != null){
	    		if(myCircleGroupScope != null) {
	    			// The default scope counts as used once it has been handed to a callback.
	    			hasDefaultScope = false;
	    		}
	    		mCallback.updateMenu(getMenuList(), scope, myCircleGroupScope);
	    	}
    	}
	}
	
	/**
	 * updateMenu receives the merged list, the matched selection or null, and a one-time default
	 * circle scope or null.
	 */
	public interface SquareMenuCallback {
		public void updateMenu(List<MicroblogScope> menuList, MicroblogScope selectedScope,MicroblogScope myCircleGroupScope);
		public MicroblogScope getCurrentScope();
	}
	
	/**
	 * Stores the scope as JSON under a per-user key; null removes the key, so getLastScope then
	 * returns null.
	 */
	public void saveLastScope(MicroblogScope scope) {
        if(scope != null){
        	WeiboPrefs.setUserString(mContext, "last_microblog_scope",
        			true,
        			MicroblogScopeHelper.toJson(scope).toString());
        } else {
            WeiboPrefs.removeUserKey(mContext, "last_microblog_scope",
                    true);
        }
	}
	
	public MicroblogScope getDefaultCircleListScope() {
        return this.defaultScope;
    }
	
    /**
     * Returns the saved scope already marked selected, or null when nothing is stored or the JSON
     * cannot be parsed.
     */
    public MicroblogScope getLastScope() {
        String jsonString = WeiboPrefs.getUserString(mContext, "last_microblog_scope",
                true);
        MicroblogScope scope = null;

        if (jsonString != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                scope = MicroblogScopeHelper.fromJson(jsonObject);
                scope.isSelected = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return scope;
    }
	
	/**
	 * Example: called 30 minutes after a server load, it skips fetching and calls setResult with
	 * the current lists; while a fetch is in flight it does neither.
	 */
	public void refreshMenuList(boolean showCache) {
		LogUtils.e(TAG,"isRefreshMenuList:" + isRefreshMenuList);
		LogUtils.e(TAG,"refreshMenuList: " + showCache);
		if (!isRefreshMenuList && System.currentTimeMillis() - mLastRefreshMenuTime > VALID_TIME) {
			isRefreshMenuList = true;
			PageDelegate pageDelegate = new PageDelegate(this);
			pageDelegate.postCommand(mGetWeiboMenuListCmd, new MenuRetrieveListener(showCache), null, false);
			
			// Follow groups are fetched only together with a menu fetch, so the hourly throttle
			// applies to them too.
			if (WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE
        		&& !WeiboEnvironment.isGuestUser()) {
				getRelationshipGroudList();
        	}
		}
		/*用之前的list*/
		else if(!isRefreshMenuList) {
			LogUtils.e(TAG, "setResult(): refreshMenuList");
			setResult();
		}
		
		//圈子列表
		if (!isRefreshCircleList && mNeedAddCircleList && !WeiboEnvironment.isGuestUser()) {
	            isRefreshCircleList = true;
	            ProgressAsyncTask.executeTask(new CircleListTask(mContext, showCache), new Void[0]);
        }	
		
		LogUtils.e(TAG, "isRefreshMenuList:" + isRefreshMenuList);
	}
	
	/**
	 * 获取自定义follow分组列表
	 */
	public void getRelationshipGroudList() {
		Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(SingleSubscriber<? super MicroblogGroupInfoList> singleSubscriber) {
				MicroblogGroupInfoList list;
				try {
					list = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService()
							.getRelationshipGroupList(WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
					singleSubscriber.onSuccess(list);
				} catch (DaoException e) {
					singleSubscriber.onError(e);
				}
			}
			
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SingleSubscriber<MicroblogGroupInfoList>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
		
			@Override
			public void onSuccess(MicroblogGroupInfoList value) {
				if (null == value || value.getItems() == null || value.getItems().size() <= 0) {
					return;
				}
				mCustomFollowList.clear();
				for(int i = 0; i < value.getItems().size(); i++){
					MicroblogScope customScope = new MicroblogScope();
					// Same type and branch values as onCustomFollowGroupChanged, which recognises
					// custom group scopes by branch 16.
					customScope.scopeType = "0";
					customScope.branch = 16;
					customScope.scopeName = value.getItems().get(i).getGname();
					customScope.scopeId = value.getItems().get(i).getId();
					mCustomFollowList.add(customScope);
					
			    }
				LogUtils.e(TAG, "setResult(): onSuccess");
				setResult();
			}
			
			@Override
			public void onError(Throwable error) {
			}
	    });
	}
	
    /**
     * Returns the live list rather than a copy; getUserOrgId writes the org id into its school
     * scope.
     */
    public List<MicroblogScope> getSquareItemList() {
        return mSquareItemList;
    }
	
	public List<MicroblogScope> getCircleItemList() {
		return mCircleItemList;
	}
	
    /**
     * 获取用户的组织Id，填入我的学校项
     * 
     * @param mUserId
     *            用户Id，小于0时不处理
     */
    public void getUserOrgId(long mUserId) {
        if (mUserId < 0) {
            return;
        }

        Observable<User> observable = UserInfoDisplayManager.getUserInfoObservable(mUserId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    	setResult(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setResult(null);
                    }

                    @Override
                    public void onNext(User user) {
                        String orgId = WeiboUtils.getOrgExInfoString(user, "org_id");

                        MicroblogScope scope = MicroblogScopeHelper.findSchoolScope(getSquareItemList());

                        if (!TextUtils.isEmpty(orgId)) {
                            if (null != scope) {
                                scope.scopeId = orgId;
                            }
                        }

                        LogUtils.e(TAG, "onNext: " + getSquareItemList().size());
                    }
                });
    }

	/**
	 * Lists are cleared in place, so references held elsewhere see them empty; mCircleExpiresTime,
	 * defaultScope, hasDefaultScope and mMenus are left as they are.
	 */
	public void reset() {
		LogUtils.e(TAG, "reset()");
		mSquareItemList.clear();
		mCircleItemList.clear();
		mCustomFollowList.clear();
		
		mLastRefreshCircleTime = 0;
		mLastRefreshMenuTime = 0;
		
		isRefreshMenuList = false;
        isRefreshCircleList = false;
        
        mCurScope = null;
	}
	
	/**
	 * Rebuilds the groups from the given list; the saved last scope is removed unless curScope is
	 * a branch-16 scope whose id is still present. Example: current group id "7" missing from the
	 * new list removes the saved scope.
	 */
	public void onCustomFollowGroupChanged(List<MicroblogGroupInfo> list, MicroblogScope curScope) {
		mCustomFollowList.clear();
		boolean isFollowAdded = true;
		for(int i = 0; i < list.size(); i++){
			MicroblogScope customScope = new MicroblogScope();
			customScope.scopeType = "0";
			customScope.branch = 16;
			customScope.scopeName = list.get(i).getGname();
			customScope.scopeId = list.get(i).getId();
			if(null != curScope && (curScope.branch == 16) && curScope.scopeId.equals(customScope.scopeId)) {
				isFollowAdded = false;
			}
			mCustomFollowList.add(customScope);
	    }
		if(isFollowAdded) {
			saveLastScope(null);
		}
		LogUtils.e(TAG, "setResult(): onCustomFollowGroupChanged");
		setResult();
	}
	
	/**
	 * Renames matching groups in place without calling setResult, so the callback only sees the
	 * new name on its next update.
	 */
	public void onCustomFollowGroupNameChanged(MicroblogGroupInfo value) {
		if(null != value) {
			for(MicroblogScope scope : mCustomFollowList) {
				if(scope.scopeId.equals(value.getId())) {
					scope.scopeName = value.getGname(); 
				}
			}
		}
	}
	
	/**
	 * Removes only the first group with this id, deletes that scope's stored posts for the current
	 * user through the DAO, and pushes no update.
	 */
	public void onCustomFollowGroupDeleted(String gid) {
		if(!TextUtils.isEmpty(gid)) {
			Iterator<MicroblogScope> it = mCustomFollowList.iterator();
			while (it.hasNext()) {
				MicroblogScope scope = it.next();
				if(scope.scopeId.equals(gid)) {
					MicroblogInfoDao infoDao = new MicroblogInfoDao();
					infoDao.deleteByScope(WeiboEnvironment.getCurrentUid(), scope);
					it.remove();
					break;
				}
			}
		}
	}
	
}
