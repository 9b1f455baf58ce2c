package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_get_group_infos": the id and name of each of the user's groups named in
 * "gids" (comma separated); groups the user is not in are left out.
 */
public class ReceiveEvent_GetGroupInfos extends ReceiveEventHandler {

    public ReceiveEvent_GetGroupInfos() {
        super("im_event_get_group_infos", "imGetGroupInfos", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        ArrayList<Map<String, String>> infos = new ArrayList<>();
        Object gids = params == null ? null : params.get("gids");
        if (gids != null) {
            for (String gid : String.valueOf(gids).split(",")) {
                try {
                    Group group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(gid.trim()));
                    if (group != null) {
                        Map<String, String> info = new HashMap<>();
                        info.put("gid", String.valueOf(group.getGid()));
                        info.put("name", group.getGroupName());
                        infos.add(info);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        MapScriptable result = new MapScriptable();
        result.put("groupInfos", infos);
        return result;
    }
}
