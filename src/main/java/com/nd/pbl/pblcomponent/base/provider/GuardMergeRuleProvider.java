/*
 * A key-value provider that ignores the key and returns PblManager's merge rule serialized to
 * JSON. Any exception while fetching or serializing gives null, so callers see no value instead of
 * an error.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.sdk.PblManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.language.JsonUtils;

/** Gives other components the guard service's tolerant merge rule, as JSON (any key). */
public class GuardMergeRuleProvider extends KvDataProviderBase {
    @Override
    public String getProviderName() {
        // The name other components use to look this provider up.
        return "com.nd.pbl.pblcomponent:guard-merge-rule";
    }

    @Override
    public String getString(String key) {
        try {
            return JsonUtils.obj2json(PblManager.getInstance().slavesGetGuardMergeRule());
        } catch (Exception e) {
            return null;
        }
    }
}
