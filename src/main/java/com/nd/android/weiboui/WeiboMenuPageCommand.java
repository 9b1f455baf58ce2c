/*
 * Loads and clears the cached "weibomenupage" page data of "MICROBLOG" through PageInfoCacheDao.
 * retrieveData forwards to loadPageData, which makes this object the DAO's cache extra key and so
 * adds the current uid to the lookup. clearCache builds its own DAO without that key and clears
 * both the list and the detail cache.
 */
package com.nd.android.weiboui;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.weibo.WeiboEnvironment;

import java.util.Map;

public class WeiboMenuPageCommand extends RetrieveDataCommand implements PageInfoCacheDao.CacheExtraKey
{
	public WeiboMenuPageCommand() {
    	super();
    }

    public void clearCache() {
        PageInfoCacheDao dao = new PageInfoCacheDao("MICROBLOG", "weibomenupage");
        dao.clearListCache();
        dao.clearDetailCache();
    }
    
    public void loadPageData(IDataRetrieveListener callback, Map<String, Object> args,
            boolean isRefresh) {
        PageInfoCacheDao dao = new PageInfoCacheDao("MICROBLOG", "weibomenupage");
        dao.setCacheExtraKey(this);
        dao.get(callback, args, isRefresh);
    }


    @Override
    public void   retrieveData(Object callback, Map args, boolean flag)
    {
        // The callback is cast, so an object that is not an IDataRetrieveListener throws
        // ClassCastException; flag is passed as the refresh switch.
        loadPageData((IDataRetrieveListener)callback, args, flag);
    }

    @Override
    public String getCacheExtraKey() {
        // Read at call time, so after a user switch the key follows the new uid.
        return String.valueOf(WeiboEnvironment.getCurrentUid());
    }
}
