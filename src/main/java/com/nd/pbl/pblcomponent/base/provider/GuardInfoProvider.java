package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.sdk.PblManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Arrays;

/** Gives other components the guards of some sids (the key, comma separated), as a JSON array. */
public class GuardInfoProvider extends KvDataProviderBase {
    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:guard-info";
    }

    @Override
    public String getString(String key) {
        try {
            return PblManager.getInstance().slavesGetBatchGuardInfo(String.class, Arrays.asList(key.split(",")));
        } catch (Exception e) {
            return null;
        }
    }
}
