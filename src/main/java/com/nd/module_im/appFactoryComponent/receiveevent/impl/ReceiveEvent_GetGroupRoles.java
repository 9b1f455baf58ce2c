package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_get_group_roles": the user's role id in group "gid" (-1 when not a member).
 */
public class ReceiveEvent_GetGroupRoles extends ReceiveEventHandler {

    public ReceiveEvent_GetGroupRoles() {
        super("im_event_get_group_roles", "imGetGroupRoles", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        MapScriptable result = new MapScriptable();
        Group group = null;
        try {
            group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(String.valueOf(params.get("gid"))));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        result.put("roleId", group == null ? -1 : group.getRoleID());
        return result;
    }
}
