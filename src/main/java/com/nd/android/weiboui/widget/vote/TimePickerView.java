/*
 * Wraps a date-time wheel, inflated from a layout, so a caller can preload it with a millisecond
 * timestamp and read the chosen time back. setTime splits the timestamp into year, zero-based
 * month, day, 24-hour hour and minute in the default time zone before passing them to the wheel.
 * getTime asks the wheel directly, so it returns whatever the user has scrolled to.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.vote.wheel.WheelMain;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public class TimePickerView extends FrameLayout {
    private WheelMain wheel;
    /**
     * Reused across setTime calls, using the device's default time zone and locale.
     */
    private Calendar calendar = Calendar.getInstance();
    private long time;
    private Context context;
    private OnSureListener onSureListener;

    public TimePickerView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.weibo_vote_time_picker_dialog, this);
        wheel = (WheelMain) view.findViewById(R.id.date_time_picker);
    }

    public long getTime() {
        return wheel.getTime();
    }

    public interface OnSureListener
    {

    }
    public void setOnSureListener(OnSureListener onSureListener)
    {
        this.onSureListener=onSureListener;
    }
    public void setTime(long time) {
        this.time = time;
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a January timestamp passes 0 to the wheel.
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheel.setDateTime(year, month, date, hour, minute);
    }

}
