package com.nd.pbl.pblcomponent.base.uc;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/** The PBL component's calls about users of the sign-in service (UC). */
public class UcCmd extends BaseCmd {

    /**
     * Registers the current user at the PBL user service. Run without the wrapper of
     * doHttpCommand, whose "user does not exist" answer calls this again.
     */
    public static void register() {
        if (URLParam.isGuest() || URLParam.getUserId() <= 0) {
            return;
        }
        doCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                Map<String, Object> body = new HashMap<>();
                body.put("user_id", params.get(URLParam.USER_ID));
                return getDao().doPost("${_url}/v0.8/${_orgName}/users", body, params, HashMap.class);
            }
        }, new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
            }
        });
    }

    public static void getUserById(StarCallBack<UcUserInfo> callback, final long uid) {
        doCommand(new BaseRequest<UcUserInfo>() {
            @Override
            public UcUserInfo execute() throws Exception {
                User user = UCManager.getInstance().getUserById(uid, null, false);
                return user == null ? null : new UcUserInfo(user.getUid(), user.getNickName());
            }
        }, callback);
    }

    /**
     * The nickname as the sign-in service gives it. Read from the field, since User.getNickName
     * asks the nickname proxy, which calls this.
     */
    public static String getUcNickname(User user) throws DaoException, AccountException {
        User ucUser = user.getUid() == URLParam.getUserId()
                ? UCManager.getInstance().getCurrentUser().getUserInfo()
                : UCManager.getInstance().getUserById(user.getUid(), null, false);
        return ucUser == null ? null : (String) ReflectHelper.getValue(ucUser, "nickName");
    }
}
