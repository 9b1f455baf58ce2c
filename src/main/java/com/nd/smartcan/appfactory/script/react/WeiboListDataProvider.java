/*
 * Serves a named list data provider with a filter list for React pages. query(where, page, size)
 * asks the comment and interaction counter service for one object's praise count and wraps it as a
 * single row or none. The no-argument query returns a ListCursor built over null.
 */
package com.nd.smartcan.appfactory.script.react;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.ListCursor;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list data provider for React pages: the praise count of a microblog (where: biz_type, object_type,
 * object_id) from the comment and interaction service, one row "praise_num".
 */
public class WeiboListDataProvider extends ListDataProviderBase {

    private final String mName;
    private final List<String> mFilterList;

    public WeiboListDataProvider(String name, List<String> filterList) {
        DataProviderUtils.checkParamValid(name, filterList);
        mName = name;
        // Copied so that later changes to the caller's list do not alter the filter;
        // getProviderFilter hands out another copy for the same reason.
        mFilterList = filterList == null ? null : new ArrayList<String>(filterList);
    }

    @Override
    public String getProviderName() {
        return mName;
    }

    @Override
    public List<String> getProviderFilter() {
        return mFilterList == null ? null : new ArrayList<String>(mFilterList);
    }

    @Override
    public ICursor query(Map<String, String> where, int page, int size) {
        DataProviderUtils.checkIsNotMianLoop();
        // The result holds one row or none, whatever page and size say.
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            // Only the "praise" counter is requested. The where keys biz_type, object_type and
            // object_id are passed straight through, and each is null if absent.
            CmtIrtObjectCounter counter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter(
                    where.get("biz_type"), where.get("object_type"), where.get("object_id"),
                    Collections.singletonList("praise"), 0, 0);
            if (counter != null) {
                HashMap<String, String> row = new HashMap<String, String>();
                // For example, a praise count of 12 yields the row {praise_num: "12"}.
                row.put("praise_num", String.valueOf(counter.getPraise()));
                list.add(row);
            }
        } catch (DaoException e) {
            // no row
        }
        // A null counter and a DaoException from the service both end here with an empty list, so
        // callers see no row instead of an error.
        return new ListCursor(list);
    }

    @Override
    public ICursor query() {
        DataProviderUtils.checkIsNotMianLoop();
        return new ListCursor(null);
    }
}
