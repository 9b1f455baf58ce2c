package com.nd.pbl.pblcomponent.task.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;

import java.util.HashMap;

public class TaskRewardView extends LinearLayout implements View.OnClickListener {
    private ImageView receiveRewardImg;
    private TaskBodyView taskBodyView;

    /**
     * Both stay null until setData is given a non-null entry; until then clicks are ignored.
     */
    private TaskRewardInfo.Dataobj info;
    private TaskStatus status;


    public TaskRewardView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TaskRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayUtil.getLayoutInflater(context).inflate(R.layout.starapp_life_task_reward_view, this, true);

        taskBodyView = (TaskBodyView) findViewById(R.id.taskBodyView);
        receiveRewardImg = (ImageView) findViewById(R.id.receiveRewardImg);
    }

    @Override
    public void onClick(View v) {
        if (info != null) {
            if (status == TaskStatus.TODO) {
                // Every non-digit is stripped, so "x12" gives 12, a null number becomes "null" and
                // then "" (count stays 1), and "2 of 3" gives 23. A digit run too large for an int
                // makes parseInt throw.
                String str = String.valueOf(info.getNumber()).replaceAll("[^\\d]","");
                int count = 1;
                if(str.length()>0){
                    count = Integer.parseInt(str);
                }
                TaskCmd.receiveReward(new StarCallBack<HashMap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(HashMap map) {
                        // The toast is skipped when the "use_task2" property is true; otherwise it
                        // prefers the server's "reward_message" and falls back to the stock
                        // success text.
                        if(!LifeComponent.instance().getPropertyBool(null,"use_task2",false)){
                            if(map!=null&&map.get("reward_message")!=null){
                                ToastUtil.show(map.get("reward_message").toString());
                            }else {
                                ToastUtil.show(R.string.starapp_life_task_receive_success);
                            }
                        }
                        // Reloading the hosting BaseActivity refreshes the list, so the row can
                        // show its new status; other activity types get no refresh.
                        Activity activity = DisplayUtil.getActivity(TaskRewardView.this.getContext());
                        if(activity instanceof BaseActivity){
                            ((BaseActivity)activity).loadData();
                        }
                    }
                },info.getTaskCode(), count);
            }
        }
    }

    public void setData(TaskRewardInfo.Dataobj data) {
        if (data != null) {
            info = data;
            // Derived the same way as in TaskBodyView, so the button image and the row styling
            // always agree for one entry.
            status = TaskStatus.init(data.getStatus());

            taskBodyView.setRewardData(data);

            //领取或去完成按钮
            receiveRewardImg.setImageDrawable(DisplayUtil.getDrawable(getContext(), status.receiveResId));
            receiveRewardImg.setOnClickListener(this);

        }
    }
}
