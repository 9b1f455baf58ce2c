/*
 * Fetches the current user's roles from the given URL through a new AppRolesDao per run,
 * delivering cached or server results to the listener supplied by the page delegate.
 */
package com.nd.android.sdp.extend.appbox_ui;

import com.nd.android.appbox.dao.AppRolesDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class RetrieveRolesCommand extends RetrieveDataCommand {

    private final String rolesUrl;

    public RetrieveRolesCommand(String rolesUrl) {
        this.rolesUrl = rolesUrl;
    }

    public void retrieveRoles(IDataRetrieveListener listener, Map<String, Object> map, boolean useCache) {
        AppRolesDao appRoles = new AppRolesDao(rolesUrl);
        appRoles.setExpireTime(7200);
        appRoles.get(listener, map, useCache);
    }

    @Override
    public void retrieveData(Object listener, Map map, boolean useCache) {
        // The cast requires callers to pass an IDataRetrieveListener as the listener.
        retrieveRoles((IDataRetrieveListener) listener, map, useCache);
    }
}
