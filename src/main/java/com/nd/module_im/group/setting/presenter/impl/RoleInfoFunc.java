/*
 * map step that stores the fetched role info under "group_member_role_info" in the captured detail
 * map. It returns that same map, so downstream steps receive the enriched detail instead of the
 * RoleInfo.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.functions.Func1;

class RoleInfoFunc implements Func1 {
    final Map detail;
    final RoleFetchFunc parent;

    RoleInfoFunc(RoleFetchFunc parent, Map detail) {
        super();
        this.parent = parent;
        this.detail = detail;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String, Object> attachRoleInfo(RoleInfo info) {
        this.detail.put("group_member_role_info", info);
        return this.detail;
    }

    @Override
    public Object call(Object value) {
        return this.attachRoleInfo((RoleInfo) value);
    }
}
