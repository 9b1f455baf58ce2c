/*
 * GETs the userName field of the given user's data through doHttpCommand and hands the raw map to
 * the callback.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.HashMap;
import java.util.Map;

/** The nickname a user has at the PBL service, as {"result": {"userName": ...}}. */
public class NewSettingCmd extends BaseCmd {

    public static void getUserNickname(StarCallBack<HashMap> callback, final long uid) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                // Put under "uid" so the URL's ${uid} names the requested user instead of the
                // current user's ${_userId}.
                params.put("uid", uid);
                return getDao().doGet("${_url}/v0.8/${_orgName}/data?uid=${uid}&field=userName", params, HashMap.class);
            }
        }, callback);
    }
}
