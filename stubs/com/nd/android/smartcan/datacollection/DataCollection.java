/* Stand-in for DataCollection of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.smartcan.datacollection;

import android.content.Context;

import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;

/**
 * Keeps each traced figure as a row of dataCollectionTable, under one key per app start
 * ("appfactory_per@@" and the start time), where the performance pages read them.
 */
public class DataCollection {

    private static final String START_KEY = "appfactory_per@@" + System.currentTimeMillis();

    public static void stopMethodTracing(Context context, String traceName, String eventName, String extendInfo) {
        EventBean bean = new EventBean();
        bean.setTraceName(traceName);
        bean.setEventName(eventName);
        bean.setExtendInfo(extendInfo);
        bean.setUa(START_KEY);
        new EventBeanOrmDao().insert(bean);
    }

    /** The figures are written as they come, so nothing is left to flush. */
    public static void stopAllMethodTracing() {
    }
}
