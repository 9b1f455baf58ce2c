/*
 * Handles the level-up push event. It parses the payload into LifeImEventInfo and, once the app is
 * visible, opens LevelUpActivity with the reward description. onLoginInEvent fetches the current
 * user's broadcast tags and passes them on through the "event_msg_channel_tag_reg" event.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.pbl.pblcomponent.base.LifeImEventInfo;
import com.nd.pbl.pblcomponent.command.TagCmd;
import com.nd.pbl.pblcomponent.levelup.LevelUpActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Set;

public class LevelUpComponent extends EventReceiver {
    public LevelUpComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerEvent(String componentName) {
        registerEvent(componentName, "event_pblcomponent_levelup");
    }

    public void onLoginInEvent() {

        //注册广播标签
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // A tag request needs a logged-in user with a positive uid; otherwise it returns quietly.
        if (user == null) {
            return;
        }

        User realUser = user.getUser();
        if (realUser == null || realUser.getUid() <= 0) {
            return;
        }

        TagCmd.getTags(new StarCallBack<Set<String>>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFail(Exception ex) {}

            @Override
            public void onSuccess(Set<String> strings) {
                MapScriptable mapScriptable = new MapScriptable<>();
                // The tag set is passed unchanged under "tags".
                mapScriptable.put("tags", strings);
                AppFactory.instance().triggerEvent(
                        AppContextUtils.getContext(), "event_msg_channel_tag_reg", mapScriptable);
            }
        }, realUser.getUid());
    }

    @Override
    public MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        // pblcomponent升级消息控制消息
        if ("event_pblcomponent_levelup".equals(s)) {
            if (mapScriptable != null) {
                // A null map is skipped, but the event still gets an empty map back.
                onPblcomponentUpdate(context, mapScriptable);
            }
            return new MapScriptable();
        }
        return null;
    }

    private void onPblcomponentUpdate(Context context, MapScriptable mapScriptable) {

        // 解析服务器发送过来的报文
        final LifeImEventInfo imInfo = LifeImEventInfo.parseFromEvent(mapScriptable);
        // An unparseable payload is logged with a copy of the map and dropped.
        if(imInfo == null){
            Log.d("com.nd.pbl.pblcomponent"
                    , "消息推送无法解析:" + (mapScriptable == null ? null : new HashMap(mapScriptable)));
            return;
        }

        Log.d("com.nd.pbl.pblcomponent", "接收到消息推送:" + imInfo.getJsonString());

        // Launching is deferred until the app is visible.
        ActivityStack.runOnAppVisible(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Context curContext = AppContextUtils.getContext();
                Intent intent = new Intent(curContext, LevelUpActivity.class);

                // rewards_desc is converted to text only when the body has it.
                if(imInfo.getBody() != null && imInfo.getBody().get("rewards_desc") != null){
                    intent.putExtra("KEY_CONTENT_TEXT",
                        String.valueOf(imInfo.getBody().get("rewards_desc")));
                }
                intent.putExtra("extras", imInfo);
                // NEW_TASK is required because the activity is started from the application
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                curContext.startActivity(intent);
            }
        });
    }
}
