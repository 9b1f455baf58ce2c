/*
 * Fetches the task list, writes the progress line, and adds one TaskBodyView per task. Rows of
 * tasks that carry a link open that link when clicked.
 */
package com.nd.pbl.pblcomponent.task;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.widget.TaskBodyView;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/** The user's tasks: how many are done, then each task; a task with a link opens it. */
public class PblTaskActivity extends BaseActivity {
    private TextView schedules;
    private LinearLayout taskList;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_task);
        schedules = (TextView) findView(R.id.schedules);
        taskList = (LinearLayout) findView(R.id.taskList);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void loadData() {
        TaskCmd.loadTaskListData(new StarCallBack<TaskListInfo>() {
            @Override
            public void onSuccess(TaskListInfo info) {
                // An answer without a result changes nothing, so the views keep what they showed
                // before.
                if (info != null && info.getResult() != null) {
                    setData(info.getResult());
                }
            }
        });
    }

    private void setData(TaskListInfo.Result result) {
        // With no message, only the schedules show; otherwise the two join with a space. For
        // example, message "Done" and schedules "3/5" give "Done 3/5".
        schedules.setText(result.getMessage() == null ? result.getSchedules()
                : result.getMessage() + " " + result.getSchedules());
        // Cleared before the null check, so a result without tasks leaves an empty list and a
        // reload never duplicates rows.
        taskList.removeAllViews();
        if (result.getDataobj() == null) {
            return;
        }
        for (final TaskListInfo.Dataobj task : result.getDataobj()) {
            TaskBodyView view = new TaskBodyView(this);
            view.setData(task);
            // Rows without a link get no click listener.
            if (task != null && task.getLink() != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        URLParam.goPage(PblTaskActivity.this, task.getLink());
                    }
                });
            }
            taskList.addView(view);
        }
    }
}
