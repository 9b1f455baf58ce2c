/*
 * Avatar view for an AVATAR info item. setDbUserInfo loads the picture for the user id and mask,
 * and a click listener set in the constructor turns taps into app events. A tap first fires a
 * synchronous pre-event that lets any listener veto it, then fires the person-avatar event with
 * the same map.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

final class ParticleAvatar extends ISupper
{

    ParticleAvatar(Context context)
    {
        super(context);
        setupClickEvent();

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupClickEvent()
    {

        setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v)
            {

                // With no info or a non-positive uid the tap is ignored, so no event is sent with
                // an invalid id.
                if (mInfo == null || mInfo.getUid() <= 0L) {
                    //do nothing
                } else {
                    //透传uid;
                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put("uid", mInfo.getUid());
                    mapScriptable.put("component", mInfo.getComponentKey());
                    MapScriptable[] results = AppFactory.instance().triggerEventSync(getContext(), "uiv_click_avatar_pre", mapScriptable);

                    // A single result that maps uiv_click_avatar_pre_result to Boolean true vetoes
                    // the click; null results and non-Boolean values are skipped. Example: results
                    // [null, {result: false}, {result: true}] stop at the third entry and cancel
                    // dispatch. A null or empty array leaves dispatch allowed.
                    boolean canDispatchEvent = true;
                    if (results != null && results.length > 0) {
                        for (MapScriptable mapscriptable : results) {
                            if (mapscriptable != null && (mapscriptable.get("uiv_click_avatar_pre_result") instanceof Boolean) && (boolean) mapscriptable.get("uiv_click_avatar_pre_result")) {
                                //客户端强制要求不响应事件；
                                canDispatchEvent = false;
                                break;
                            }
                        }
                    }

                    if (canDispatchEvent) {
                        // Reuses the map built for the pre-event, so the uid and component key
                        // reach both events.
                        AppFactory.instance().triggerEvent(getContext(), "uv_on_click_person_avatar", mapScriptable);
                    }
                }
            }
        });

    }

    @Override
    public String getDbUserInfoType()
    {

        return "AVATAR";
    }

    @Override
    public int getType()
    {

        return 1;
    }

    @Override
    public void setDbUserInfo(DBUserInfo info)
    {

        super.setDbUserInfo(info);
        // Reads mInfo after the superclass call, so the avatar follows the newest info on each
        // rebind.
        ParticleUtil.loadAvatar(mInfo.getUid(), this, mInfo.getMask());

    }

}
