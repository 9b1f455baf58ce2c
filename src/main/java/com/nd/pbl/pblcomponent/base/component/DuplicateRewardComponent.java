/*
 * Listens for the task-finish event and parses its "content" into reward info. It opens the reward
 * screen when the app is visible and the info's system name is empty or "Android". mInfo holds the
 * last parsed info, which the launcher reads.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.pbl.pblcomponent.home.domain.StarLifeDuplicateRewardInfo;
import com.nd.pbl.pblcomponent.reward.StarLifeDuplicateRewardActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.AppVisibleListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 奖励去重组件
 *
 */
public class DuplicateRewardComponent extends EventReceiver {
    StarLifeDuplicateRewardInfo mInfo = null;
    public DuplicateRewardComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerEvent(String componentName) {
        registerEvent(componentName, "event_task_finish_message");
    }

    @Override
    public MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        // 接收消息推送
        if ("event_task_finish_message".equals(s)) {
            if (mapScriptable != null && mapScriptable.get("content") != null) {
                // Content of any type is turned into a string first; a null parse result skips the
                // launch.
                mInfo =  StarLifeDuplicateRewardInfo.parseJsonString("" + mapScriptable.get("content"));
                if(mInfo != null && (TextUtils.isEmpty(mInfo.getSysName()) || mInfo.getSysName().equals("Android"))){
                    startRewardActivityIfNecessary();
                }
            }
            // The incoming map is returned unchanged.
            return mapScriptable;
        }

        return null;
    }

    /**
     * 如果条件满足就启动页面
     */
    private void  startRewardActivityIfNecessary(){
        // If the app is not visible, nothing is shown and the event is not kept for later.
        if(mInfo != null && AppVisibleListener.getInstance().isAppVisible()) {
            Intent intent = new Intent(AppContextUtils.getContext(), StarLifeDuplicateRewardActivity.class);
            intent.putExtra("KEY_REWARD_INFO", mInfo);
            // NEW_TASK is required because the activity is started from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextUtils.getContext().startActivity(intent);
        }
    }
}
