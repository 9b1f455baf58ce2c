/*
 * Reacts to app start and stop events. On start, a non-guest user triggers initialisation of new
 * tasks, and stop is only acknowledged.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

public class GroundSwitchComponent extends EventReceiver {
    public GroundSwitchComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerEvent(String componentName) {
        registerEvent(componentName, "com.nd.sdp.star.starmodule:app-start");
        registerEvent(componentName, "com.nd.sdp.star.starmodule:app-stop");
    }

    @Override
    public MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        // Guests get null for every event, so nothing starts for them.
        if(UCManager.getInstance().isGuest()){
            return null;
        }
        // 应用启动
        if ("com.nd.sdp.star.starmodule:app-start".equals(s)) {
            // The result is ignored; a failure is only printed.
            TaskCmd.initNewlyTask(new StarCallBack<HashMap>(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onFail(Exception ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onSuccess(HashMap map) {
                }
            });
            return new MapScriptable();
        }
        // 应用终止
        else if ("com.nd.sdp.star.starmodule:app-stop".equals(s)) {
            // Stop is acknowledged with an empty map and does no work.
            return new MapScriptable();
        }
        return null;
    }
}
