/*
 * A key-value provider that ignores the key and returns PblManager's boost rule serialized to
 * JSON. Any exception while fetching or serializing gives null, so callers see no value instead of
 * an error.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.sdk.PblManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.language.JsonUtils;

/** Gives other components the guard service's boosted-upgrade rule, as JSON (any key). */
public class GuardBoostRuleProvider extends KvDataProviderBase {
    @Override
    public String getProviderName() {
        // The name other components use to look this provider up.
        return "com.nd.pbl.pblcomponent:guard-boost-rule";
    }

    @Override
    public String getString(String key) {
        try {
            return JsonUtils.obj2json(PblManager.getInstance().slavesGetGuardBoostRule());
        } catch (Exception e) {
            return null;
        }
    }
}
