/*
 * Two loaders that differ only in URL path. Each GETs a FunctionInfo through doHttpCommand and
 * hands it to the callback. Both send uid=${_userId}, the current-user placeholder, with a fresh
 * copy of the global parameters.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.Map;

/** The function entries of the user's own page and of another user's page. */
public class CardCmd extends BaseCmd {

    public static void loadFuncData(StarCallBack<FunctionInfo> callback) {
        load("${_url}/v0.8/${_orgName}/functions?uid=${_userId}", callback);
    }

    public static void loadOtherFuncData(StarCallBack<FunctionInfo> callback) {
        load("${_url}/v0.8/${_orgName}/otherFunctions?uid=${_userId}", callback);
    }

    private static void load(final String url, StarCallBack<FunctionInfo> callback) {
        doHttpCommand(new BaseRequest<FunctionInfo>() {
            @Override
            public FunctionInfo execute() throws Exception {
                // Read inside execute, so each request takes the parameters current when it runs.
                Map<String, Object> params = URLParam.getGlobalParam();
                return getDao().doGet(url, params, FunctionInfo.class);
            }
        }, callback);
    }
}
