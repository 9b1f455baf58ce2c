package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.sdk.PblManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/** Gives other components a user's guard coins; the key is the user id, empty for the current user. */
public class GuardCoinProvider extends KvDataProviderBase {
    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:guard-coin";
    }

    @Override
    public String getString(String key) {
        try {
            return key == null || key.isEmpty() ? PblManager.getInstance().slavesGetGuardCoinInfo()
                    : PblManager.getInstance().slavesGetGuardCoinInfo(Long.parseLong(key));
        } catch (Exception e) {
            return null;
        }
    }
}
