/*
 * Registers two guard events and four key-value data providers. Each event posts its params to a
 * guard endpoint, and the outcome is sent back as a result event carrying a success flag, the
 * original params and the response or error. The upgrade event sends a body rebuilt from three
 * fields plus an MD5 signature, while the renewal event posts its params unchanged.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.provider.GuardBoostRuleProvider;
import com.nd.pbl.pblcomponent.base.provider.GuardCoinProvider;
import com.nd.pbl.pblcomponent.base.provider.GuardInfoProvider;
import com.nd.pbl.pblcomponent.base.provider.GuardMergeRuleProvider;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.exception.StarCmdException;
import com.nd.sdp.star.starmodule.util.ReflectHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.security.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     "event_pblcomponent_guard_boost_level"      // 活动定义1: 守护 升级
 *     "event_pblcomponent_guard_level"            // 活动定义2: 守护 开通/续费
 * </pre>
 */
public class GuardComponent extends EventReceiver {
    public GuardComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerEvent(String componentName) {
        // 活动定义1: 守护 升级
        registerEvent(componentName, "event_pblcomponent_guard_boost_level");
        // 活动定义2: 守护 开通/续费
        registerEvent(componentName, "event_pblcomponent_guard_level");

        // Providers are added again on each call to registerEvent.
        AppFactory.instance().getDataCenter().addKvDataProvider(new GuardBoostRuleProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new GuardCoinProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new GuardInfoProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new GuardMergeRuleProvider());
    }

    @Override
    public MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        // 1.活动定义1: 守护 升级
        if ("event_pblcomponent_guard_boost_level".equals(s)) {
            if (mapScriptable != null && mapScriptable.get("params") != null) {

                Object paramsObj = mapScriptable.get("params");
                Map params = new HashMap();
                // ReflectHelper reads the named fields from the params object, whatever its type.
                params.put("sid", ReflectHelper.getValue(paramsObj, "sid"));
                params.put("guard_coin", ReflectHelper.getValue(paramsObj, "guard_coin"));
                params.put("unique_no", ReflectHelper.getValue(paramsObj, "unique_no"));

                StringBuilder sb = new StringBuilder();
                // Signature input is guard_coin, sid and unique_no concatenated with nulls
                // skipped, then the user id. With coin 10, sid "s1", no unique_no and user 5, the
                // input is "10s15".
                if (params.get("guard_coin") != null) {
                    sb.append(params.get("guard_coin"));
                }
                if (params.get("sid") != null) {
                    sb.append(params.get("sid"));
                }
                if (params.get("unique_no") != null) {
                    sb.append(params.get("unique_no"));
                }
                sb.append(URLParam.getUserId());
                String sign = MD5.getMD5(sb.toString());
                params.put("sign", sign);

                // 路由前缀
                String url = "${_guardUrl}/v0.1/slaves/boostUpgrade";

                // The signed map is posted, but the result event carries the original params
                // object.
                postCmd(url, params, context, "event_pblcomponent_guard_boost_level_result", paramsObj);
            }
            return new MapScriptable();
        }
        // 2.活动定义2: 守护 开通/续费
        else if ("event_pblcomponent_guard_level".equals(s)) {
            if (mapScriptable != null && mapScriptable.get("params") != null) {

                // 路由前缀
                String url = "${_guardUrl}/v0.1/slaves/upgrade";

                // The params are posted as-is, with no signature.
                postCmd(url, mapScriptable.get("params"), context, "event_pblcomponent_guard_level_result", mapScriptable.get("params"));
            }
            return new MapScriptable();
        }

        return null;
    }

    private void postCmd(final String url, final Object body, final Context context, final String event, final Object params) {

        // The request posts the body with the global URL params, and the callback below turns the
        // outcome into the named result event.
        BaseCmd.doHttpCommand(new BaseRequest<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public HashMap execute() throws Exception {
                URLParam params = URLParam.getGlobalParam();
                return getDao().doPost(url, body, params, HashMap.class);
            }
        }, new StarCallBack<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failure sends success false and a result map with the message and the
                // exception.
                MapScriptable result = new MapScriptable();
                result.put("success", false);
                result.put("params", params);

                Map<String, Object> r = new HashMap<>();
                result.put("result", r);
                r.put("message", e.getMessage());
                r.put("error", e);

                // Status and extra error info are added only for StarCmdException.
                if (e instanceof StarCmdException) {
                    r.put("status", ((StarCmdException) e).getStatus());
                    r.put("extraErrorInfo", ((StarCmdException) e).getExtraErrorInfo());
                }

                AppFactory.instance().triggerEvent(context, event, result);
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                // Success sends the server's map under "result".
                MapScriptable result = new MapScriptable();
                result.put("success", true);
                result.put("params", params);
                result.put("result", hashMap);

                AppFactory.instance().triggerEvent(context, event, result);
            }
        });
    }
}
