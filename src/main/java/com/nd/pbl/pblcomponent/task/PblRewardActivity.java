/*
 * Clears the rewards badge once on create, then fetches the receivable rewards and adds one
 * TaskRewardView per reward to the list.
 */
package com.nd.pbl.pblcomponent.task;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.pbl.pblcomponent.task.widget.TaskRewardView;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/** The rewards the user can receive; opening the page clears the rewards' red dot. */
public class PblRewardActivity extends BaseActivity {
    private LinearLayout rewardList;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_reward);
        rewardList = (LinearLayout) findView(R.id.rewardList);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        TabBudgeController controller = TabBudgeController.instance();
        if (controller != null) {
            // Cleared before loading, so the dot goes away even if the fetch fails.
            controller.clearRewardsBadge();
        }
        loadData();
    }

    @Override
    public void loadData() {
        TaskCmd.loadTaskRewardData(new StarCallBack<TaskRewardInfo>() {
            @Override
            public void onSuccess(TaskRewardInfo info) {
                // The list is emptied first, so a reload does not duplicate rows and an empty
                // answer leaves an empty list.
                rewardList.removeAllViews();
                if (info == null || info.getResult() == null || info.getResult().getDataobj() == null) {
                    return;
                }
                // Each entry of result.dataobj gets its own row, in the answer's order.
                for (TaskRewardInfo.Dataobj reward : info.getResult().getDataobj()) {
                    TaskRewardView view = new TaskRewardView(PblRewardActivity.this);
                    view.setData(reward);
                    rewardList.addView(view);
                }
            }
        });
    }
}
