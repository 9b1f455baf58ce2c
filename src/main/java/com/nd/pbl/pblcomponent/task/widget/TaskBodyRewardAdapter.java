/*
 * Binds each reward of a task to a recycled or newly inflated row, setting its text in the state's
 * reward colour and loading its icon through the image loader when it has one. The rows come
 * straight from the array passed in, by position.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/** A task's rewards, each its icon and text ("+5gold"), in the colour of the task's state. */
public class TaskBodyRewardAdapter extends BaseAdapter {
    private final TaskListInfo.ActionReward[] rewards;
    private final TaskStatus status;

    public TaskBodyRewardAdapter(TaskListInfo.ActionReward[] rewards, TaskStatus status) {
        this.rewards = rewards;
        this.status = status;
    }

    @Override
    public int getCount() {
        return rewards.length;
    }

    @Override
    public TaskListInfo.ActionReward getItem(int position) {
        return rewards[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated views, so only the text, colour and icon are set
        // again.
        View view = convertView != null ? convertView
                : DisplayUtil.getLayoutInflater(parent.getContext()).inflate(R.layout.starapp_life_task_reward_item, parent, false);
        TaskListInfo.ActionReward reward = rewards[position];
        // A null entry still yields a row, left as it was inflated or recycled.
        if (reward != null) {
            TextView desc = (TextView) view.findViewById(R.id.rewardDesc);
            desc.setTextColor(status.rewardColor);
            desc.setText(reward.getDesc());
            // Without an icon nothing is loaded into the icon view.
            if (reward.getIcon() != null) {
                GlideImageLoader.with(parent.getContext()).loadImage(reward.getIcon(), (ImageView) view.findViewById(R.id.rewardIcon));
            }
        }
        return view;
    }
}
