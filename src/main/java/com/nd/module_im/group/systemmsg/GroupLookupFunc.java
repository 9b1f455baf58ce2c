/*
 * Maps a system message JSON to its group by parsing the gid field as a long and asking
 * ContactSdkUtil for that group; any failure yields null.
 */
package com.nd.module_im.group.systemmsg;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.functions.Func1;

class GroupLookupFunc implements Func1<JSONObject, Group> {
    public GroupLookupFunc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Group call(JSONObject jsonObject) {
        JSONObject content = jsonObject;
        String gid = content.optString("gid");
        Group group = null;
        // A missing gid gives an empty string, so parseLong throws and the caught exception leaves
        // group null, which GroupLoadedFunc treats as not found.
        try {
            group = ContactSdkUtil.getGroupByGid(Long.parseLong(gid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

}
