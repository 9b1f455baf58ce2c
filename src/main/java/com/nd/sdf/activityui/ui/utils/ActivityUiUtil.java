package com.nd.sdf.activityui.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdf.activityui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** How the activity pages show an activity's fields. */
public class ActivityUiUtil {

    /** Whether the app runs in a virtual organisation. */
    public static boolean isVOrgAvailable() {
        return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
    }

    /** The text, or the view hidden when there is none. */
    public static void setViewText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /** "start - end"; the end's date is left out when it is the start's day. */
    public static void handleTime(Activity activity, TextView view, Date start, Date end) {
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String endText = day.format(start).equals(day.format(end))
                ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(end) : full.format(end);
        view.setText(activity.getString(R.string.act_str_time_range, full.format(start), endText));
    }

    /** The activity's state: 0 not begun, 1 under way, else ended. */
    public static void handleAtyStatus(TextView view, int status) {
        view.setText(status == 0 ? R.string.act_str_status_not_begun
                : status == 1 ? R.string.act_str_status_under_way : R.string.act_str_status_ended);
    }

    /** The distance in metres as the list shows it: "800m", "1.5km", nothing when unknown. */
    public static String handleActDistance(double distance) {
        if (distance <= 0) {
            return "";
        }
        return distance < 1000 ? String.format(Locale.getDefault(), "%dm", (int) distance)
                : String.format(Locale.getDefault(), "%.1fkm", distance / 1000);
    }
}
