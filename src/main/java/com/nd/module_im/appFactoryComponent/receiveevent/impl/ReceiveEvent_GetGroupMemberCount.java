package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import nd.sdp.android.im.sdk.group.MyGroups;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_get_group_member_count": how many members group "gid" has (-1 when it can't
 * be read).
 */
public class ReceiveEvent_GetGroupMemberCount extends ReceiveEventHandler {

    public ReceiveEvent_GetGroupMemberCount() {
        super("im_event_get_group_member_count", "imGetGroupMemberCount", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        MapScriptable result = new MapScriptable();
        try {
            result.put("count", MyGroups.getInstance().getMembers(String.valueOf(params.get("gid"))).length);
        } catch (Exception e) {
            result.put("count", -1);
        }
        return result;
    }
}
