package com.nd.pbl.pblcomponent.task.widget;

import android.graphics.Color;

import com.nd.pbl.pblcomponent.R;

/** A task's state ("todo", "done", "expire") with the colours and button it is shown in. */
public enum TaskStatus {
    TODO(Color.rgb(0x33, 0x33, 0x33), Color.rgb(0xE6, 0x7E, 0x22), R.drawable.starapp_life_task_receive),
    DONE(Color.rgb(0x99, 0x99, 0x99), Color.rgb(0x99, 0x99, 0x99), R.drawable.starapp_life_task_received),
    EXPIRE(Color.rgb(0xBB, 0xBB, 0xBB), Color.rgb(0xBB, 0xBB, 0xBB), R.drawable.starapp_life_task_expired);

    public final int titleColor;
    public final int targetColor;
    public final int vipColor;
    public final int endDateColor;
    public final int rewardColor;
    public final int receiveResId;

    TaskStatus(int textColor, int accentColor, int receiveResId) {
        this.titleColor = textColor;
        this.targetColor = accentColor;
        this.vipColor = accentColor;
        this.endDateColor = textColor;
        this.rewardColor = accentColor;
        this.receiveResId = receiveResId;
    }

    /** The state a task's status names; an unknown one is still to do. */
    public static TaskStatus init(String status) {
        if ("done".equals(status)) {
            return DONE;
        }
        if ("expire".equals(status)) {
            return EXPIRE;
        }
        return TODO;
    }
}
