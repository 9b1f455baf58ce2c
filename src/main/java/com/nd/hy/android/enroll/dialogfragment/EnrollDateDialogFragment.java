/*
 * Date picker dialog for a form row. setmValue gives the row's current ISO text, and the picker
 * opens on that day; the chosen day goes back as ISO text to the listener set with
 * setOnDateChangeListener. Both values are read only when the dialog is created or a day is
 * picked, so they are set before it is shown; with no listener a pick does nothing.
 */
package com.nd.hy.android.enroll.dialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.nd.hy.android.enroll.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks the day of a date row of the enrolment form; the row's value is an ISO 8601 text.
 */
public class EnrollDateDialogFragment extends DialogFragment {

    public static final String TAG = "EnrollDateDialogFragment";

    public interface OnDateChangeListener {
        void OnDateChange(String isoTime);
    }

    private String mValue;
    private OnDateChangeListener mOnDateChangeListener;

    public void setmValue(String value) {
        mValue = value;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mOnDateChangeListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // A null or unparsable value leaves the calendar on today.
        Date date = mValue == null ? null : TimeUtil.isoToDate(mValue);
        if (date != null) {
            calendar.setTime(date);
        }
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Clearing zeroes the time fields, so picking 10 July gives midnight, e.g.
                // 2017-07-10T00:00:00.000+0800 in a +0800 zone, rather than the current time of
                // day.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.OnDateChange(TimeUtil.dateToIso(picked.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
