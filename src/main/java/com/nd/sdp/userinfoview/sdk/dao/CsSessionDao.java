/*
 * Gives REST access to SMCsSession records at the host registered for the user-info-view single
 * app plus "/cs/sessions". Reads go through the inherited RestDao get.
 */
package com.nd.sdp.userinfoview.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.SMCsSession;
import com.nd.sdp.userinfoview.sdk.util.HostUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class CsSessionDao extends RestDao<SMCsSession>{

    public CsSessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The host is looked up on every call, so a host change applies to the next request.
        String host = HostUtil.instance().getHost("com.nd.sdp.component.userinfo-view-single-app");
        return host + "/cs/sessions";
    }

    @Override
    public SMCsSession get(Map<String, Object> map) throws DaoException {
        return super.get(map);
    }
}
