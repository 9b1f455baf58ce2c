/*
 * Fetches the square page through a PageInfoCacheDao keyed "MICROBLOG" and "squarepage". The
 * command passes itself as the DAO's URL extender, so getExtentUri adds the scope type and scope
 * id to the request URL. Both scope values are "0" unless the two-argument constructor sets them.
 */
package com.nd.android.weiboui;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class SquarePageRetrieveCommand extends RetrieveDataCommand implements PageInfoCacheDao.ExtendUrl {
    private String scopeType = "0";
    private String scopeId = "0";

    public SquarePageRetrieveCommand() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SquarePageRetrieveCommand(String scopeType, String scopeId) {
        this.scopeType = scopeType;
        this.scopeId = scopeId;
    }

    public void loadSquarePage(IDataRetrieveListener listener, Map<String, Object> params, boolean bRefresh) {
        PageInfoCacheDao dao = new PageInfoCacheDao("MICROBLOG", "squarepage", this);
        dao.get(listener, params, bRefresh);
    }

    @Override
    public String getExtentUri(String url) {
        // The parameters are always joined with "&", so the incoming URL is taken to carry a query
        // already; with the default scope, "page?x=1" becomes "page?x=1&scope_type=0&scope_id=0".
        StringBuilder sb = new StringBuilder(url);
        sb.append("&")
            .append("scope_type").append("=").append(scopeType)
            .append("&").append("scope_id").append("=").append(scopeId);
        return sb.toString();
    }

    @Override
    public void retrieveData(Object listener, Map params, boolean bRefresh) {
        loadSquarePage((IDataRetrieveListener)listener, params, bRefresh);
    }
}
