package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.HashMap;
import java.util.Map;

/** The user's PBL data and the actions ("events", such as "doSign") the user does at the service. */
public class SettingCmd extends BaseCmd {

    /** The data of the user given as "uid" (else the current user), as {"result": {...}}. */
    public static void getUserData(StarCallBack<HashMap> callback, final Map<String, Object> request) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                Object uid = request.get("uid");
                params.put("uid", uid == null ? params.get(URLParam.USER_ID) : uid);
                return getDao().doGet("${_url}/v0.8/${_orgName}/data?uid=${uid}", params, HashMap.class);
            }
        }, callback);
    }

    public static void pblDoEvent(StarCallBack<HashMap> callback, final String event) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                Map<String, Object> body = new HashMap<>();
                body.put("event", event);
                return getDao().doPost("${_url}/v0.8/${_orgName}/events?uid=${_userId}", body, params, HashMap.class);
            }
        }, callback);
    }
}
