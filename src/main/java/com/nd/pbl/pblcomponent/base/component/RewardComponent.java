/*
 * Queues reward notices that arrive as "event_pblcomponent_rewardMsg" events and shows them one at
 * a time in a reward activity. mbIsShowingReward blocks a new launch until the EventBus message
 * "reward_event_next" clears it, and the next queued notice is then shown. If the app is not
 * visible when a launch is due, the whole queue is dropped. registerEvent wires both channels, and
 * onDestroy removes the EventBus receiver.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;
import com.nd.pbl.pblcomponent.reward.StarLifeCommonRewardActivity;
import com.nd.pbl.pblcomponent.reward.StarLifeSpecialRewardActivity;
import com.nd.sdp.star.starmodule.util.AppVisibleListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理金币相关的接口
 */
public class RewardComponent extends EventReceiver implements com.nd.android.commons.bus.EventReceiver<Integer> {

    /**
     * True from the moment a reward activity is started until "reward_event_next" arrives, so
     * activities are never stacked.
     */
    private boolean mbIsShowingReward = false;
    /**
     * Pending notices in arrival order; index 0 is the next one shown.
     */
    private List<StarLifeRewardInfo> mlistRewardInfo = new ArrayList<StarLifeRewardInfo>();

    @Override
    public void registerEvent(String eventName) {
        registerEvent(eventName, "event_pblcomponent_rewardMsg");
        EventBus.registerReceiver(this, "reward_event_next");
    }

    @Override
    public void onEvent(String message, Integer data) {
        if ("reward_event_next".equals(message)) {
            mbIsShowingReward = false;
            startRewardActivityIfNecessary();
        }
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, final MapScriptable params) {
        MapScriptable result = null;

        // 弹出金币表扬记录
        if ("event_pblcomponent_rewardMsg".equals(eventName)) {
            // Notices are ignored unless content is present and the "use_task2" property is on,
            // which defaults to false.
            if (params != null && params.get("content") != null && LifeComponent.instance().getPropertyBool("use_task2", false)) {

                String transferString = "" + params.get("content");
                StarLifeRewardInfo rewardInfo = StarLifeRewardInfo.parseJsonString(transferString);
                // A notice with no system name is shown; one naming any system other than
                // "Android" is skipped.
                if (rewardInfo != null
                        && (TextUtils.isEmpty(rewardInfo.getSysName()) || rewardInfo.getSysName().equals("Android"))) {

                    mlistRewardInfo.add(rewardInfo);
                    startRewardActivityIfNecessary();
                }

            }
            // params is echoed for this event whether or not the notice was queued; every other
            // event name yields null.
            result = params;
        }

        return result;
    }

    /**
     * 展示表扬界面，如果需要的话
     */
    private void startRewardActivityIfNecessary() {
        if (mlistRewardInfo != null && !mlistRewardInfo.isEmpty()
                && !mbIsShowingReward) {

            // Queued notices are discarded, not kept, while the app is in the background, so
            // nothing pops up later on return.
            if (!AppVisibleListener.getInstance().isAppVisible()) {
                mlistRewardInfo.clear();
                return;
            }

            mbIsShowingReward = true;

            StarLifeRewardInfo info = mlistRewardInfo.get(0);
            mlistRewardInfo.remove(0);

            Intent intent;
            // Only reward type "1" opens the special screen; any other value, null included, opens
            // the common one.
            if ("1".equals(info.getRewardType())) { // 1 为特殊奖励
                intent = new Intent(AppContextUtils.getContext(), StarLifeSpecialRewardActivity.class);
            } else { // 普通奖励
                intent = new Intent(AppContextUtils.getContext(), StarLifeCommonRewardActivity.class);
            }
            intent.putExtra("KEY_REWARD_INFO", info);
            // NEW_TASK is required because the activity is started from the application context
            // rather than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextUtils.getContext().startActivity(intent);
        }
    }

    /**
     * 去掉eventBus的广播信息接收对象
     */
    public void onDestroy() {
        EventBus.unregisterReceiver(this);
    }
}
