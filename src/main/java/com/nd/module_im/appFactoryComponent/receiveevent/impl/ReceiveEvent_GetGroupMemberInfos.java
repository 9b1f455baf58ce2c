package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_query_group_members" (the microblog's privacy list raises it): the members
 * of group "gid" as gMemberInfos (each with its uid); retCode 0, or -1 when the user is not in the
 * group or it can't be read.
 */
public class ReceiveEvent_GetGroupMemberInfos extends ReceiveEventHandler {

    public ReceiveEvent_GetGroupMemberInfos() {
        super("im_event_query_group_members", "imGetGroupMemberInfos", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        MapScriptable result = new MapScriptable();
        Object gid = params == null ? null : params.get("gid");
        try {
            if (MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(String.valueOf(gid))) == null) {
                result.put("retCode", -1);
                return result;
            }
            ArrayList<Map<String, String>> infos = new ArrayList<>();
            for (GroupMember member : MyGroups.getInstance().getMembers(String.valueOf(gid))) {
                Map<String, String> info = new HashMap<>();
                info.put("uid", member.getUri());
                infos.add(info);
            }
            result.put("retCode", 0);
            result.put("gMemberInfos", infos);
        } catch (Exception e) {
            result.put("retCode", -1);
        }
        return result;
    }
}
