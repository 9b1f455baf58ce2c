/*
 * Renders one task row (title, prerequisite, regular rewards, VIP reward, end date) from either a
 * task-list entry or a reward entry. Both fill methods run the same steps. Each first derives a
 * TaskStatus from the entry's status and then takes that status's colours for every visible part.
 * Each section is shown or set to GONE on its own, so one view can be refilled with different
 * entries without stale sections staying visible.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class TaskBodyView extends LinearLayout {

    /**
     * Child views below are looked up once in the constructor and reused by both fill methods.
     */
    private TextView titleText;
    private TextView titleTarget;
    private FlowLayout rewardGrid;
    private ViewGroup vipViewGroup;
    private ImageView vipImg;
    private TextView vipText;
    private TextView endDate;

    /**
     * Set from the last entry passed in; it picks text colours, the adapter's styling and the VIP
     * background.
     */
    private TaskStatus status;

    public TaskBodyView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TaskBodyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which is why the findViewById calls below find them; the layout must hold these IDs with
        // matching view types.
        DisplayUtil.getLayoutInflater(context).inflate(R.layout.starapp_life_task_body_view, this, true);

        titleText = (TextView) findViewById(R.id.titleText);
        titleTarget = (TextView) findViewById(R.id.titleTarget);
        rewardGrid = (FlowLayout) findViewById(R.id.rewardGrid);
        vipViewGroup = (ViewGroup) findViewById(R.id.vipViewGroup);
        vipImg = (ImageView) findViewById(R.id.vipImg);
        vipText = (TextView) findViewById(R.id.vipText);
        endDate = (TextView) findViewById(R.id.endDate);
    }

    /**
     * A null entry is ignored and the view keeps whatever it showed before.
     */
    public void setData(TaskListInfo.Dataobj data) {
        if (data != null) {
            status = TaskStatus.init(data.getStatus());

            //任务名
            if (data.getName() != null && data.getName().length() > 0) {
                titleText.setVisibility(VISIBLE);
                titleText.setTextColor(status.titleColor);

                String title = data.getName();
                // The schedule is added in parentheses, e.g. name "Sign in" with schedule "3/5"
                // gives "Sign in(3/5)"; an empty schedule leaves the bare name.
                if (data.getSchedule() != null && data.getSchedule().length() > 0) {
                    title = title + "(" + data.getSchedule() + ")";
                }
                titleText.setText(title);
            } else {
                titleText.setVisibility(GONE);
            }

            //前提任务
            if ((data.getTarget() != null) && (data.getTarget().length() > 0)) {
                titleTarget.setVisibility(VISIBLE);
                titleTarget.setTextColor(status.targetColor);
                titleTarget.setText("[" + data.getTarget() + "]");
            } else {
                titleTarget.setVisibility(GONE);
            }

            //常规奖励
            if (data.getActionRewards() != null && data.getActionRewards().length > 0) {
                rewardGrid.setVisibility(VISIBLE);
                // A new adapter is built on each call so the grid reflects both the current
                // rewards and the current status.
                TaskBodyRewardAdapter adapter = new TaskBodyRewardAdapter(data.getActionRewards(), status);
                rewardGrid.setAdapter(adapter);
            } else {
                rewardGrid.setVisibility(GONE);
            }

            //VIP奖励
            if (data.getAuthRewards() != null && data.getAuthRewards().length > 0) {
                vipViewGroup.setVisibility(VISIBLE);
                vipText.setTextColor(status.vipColor);
                // Only the first VIP reward is shown, even when the array holds more.
                TaskListInfo.AuthReward authReward = data.getAuthRewards()[0];
                // No image load is started when the reward or its icon is null.
                if (authReward != null && authReward.getIcon() != null) {
                    GlideImageLoader.with(getContext()).loadImage(authReward.getIcon(), vipImg);
                }
                if (authReward != null && authReward.getDesc() != null) {
                    vipText.setText(authReward.getDesc());
                } else {
                    // Clearing the text keeps an earlier entry's description from remaining after
                    // a refill.
                    vipText.setText("");
                }

                if (status == TaskStatus.TODO) {
                    vipText.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_rect_gray));
                } else {
                    vipText.setBackgroundResource(0);
                }

            } else {
                vipViewGroup.setVisibility(GONE);
            }

            //任务完成时间
            if (data.getEndDate() != null && data.getEndDate().trim().length() > 0) {
                endDate.setVisibility(VISIBLE);
                endDate.setTextColor(status.endDateColor);
                endDate.setText(data.getEndDate());
            } else {
                endDate.setVisibility(GONE);
            }
        }
    }


    /**
     * Same steps as setData, but the title comes from a reward entry and its number.
     */
    public void setRewardData(TaskRewardInfo.Dataobj data) {
        if (data != null) {
            status = TaskStatus.init(data.getStatus());

            //任务名
            if (data.getName() != null && data.getName().length() > 0) {
                titleText.setVisibility(VISIBLE);
                titleText.setTextColor(status.titleColor);

                String title = data.getName();
                // The number is joined with a space rather than parentheses, e.g. "Sign in" with
                // "x2" gives "Sign in x2".
                if (data.getNumber() != null && data.getNumber().length() > 0) {
                    title = title + " " + data.getNumber();
                }
                titleText.setText(title);
            } else {
                titleText.setVisibility(GONE);
            }

            //前提任务
            if ((data.getTarget() != null) && (data.getTarget().length() > 0)) {
                titleTarget.setVisibility(VISIBLE);
                titleTarget.setTextColor(status.targetColor);
                titleTarget.setText("[" + data.getTarget() + "]");
            } else {
                titleTarget.setVisibility(GONE);
            }

            //常规奖励
            if (data.getActionRewards() != null && data.getActionRewards().length > 0) {
                rewardGrid.setVisibility(VISIBLE);
                TaskBodyRewardAdapter adapter = new TaskBodyRewardAdapter(data.getActionRewards(), status);
                rewardGrid.setAdapter(adapter);
            } else {
                rewardGrid.setVisibility(GONE);
            }

            //VIP奖励
            if (data.getAuthRewards() != null && data.getAuthRewards().length > 0) {
                vipViewGroup.setVisibility(VISIBLE);
                vipText.setTextColor(status.vipColor);
                // Reward entries reuse the task-list AuthReward type, so the VIP section renders
                // the same way in both methods.
                TaskListInfo.AuthReward authReward = data.getAuthRewards()[0];
                if (authReward != null && authReward.getIcon() != null) {
                    GlideImageLoader.with(getContext()).loadImage(authReward.getIcon(), vipImg);
                }
                if (authReward != null && authReward.getDesc() != null) {
                    vipText.setText(authReward.getDesc());
                } else {
                    vipText.setText("");
                }

                if (status == TaskStatus.TODO) {
                    vipText.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_rect_gray));
                } else {
                    vipText.setBackgroundResource(0);
                }

            } else {
                vipViewGroup.setVisibility(GONE);
            }

            //任务完成时间
            if (data.getEndDate() != null && data.getEndDate().trim().length() > 0) {
                endDate.setVisibility(VISIBLE);
                endDate.setTextColor(status.endDateColor);
                endDate.setText(data.getEndDate());
            } else {
                endDate.setVisibility(GONE);
            }
        }
    }

}
