/*
 * Turns a PeriodConfig into a readable schedule string built from localized resources. Weekly
 * configs list weekday names and monthly configs list day numbers, each followed by hh:mm time
 * frames. Custom configs list full date-time ranges, one per line. One-time and unknown types, and
 * weekly or monthly configs with no days, give an empty string.
 */
package com.nd.ele.android.exp.period.common.util;

import android.content.Context;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.period.R;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodTimeUtils {
    public PeriodTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getExamTimePeriod(Context context, PeriodConfig periodConfig) {
        // A null context or config gives "" rather than throwing.
        if (context == null || periodConfig == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        switch (periodConfig.getType()) {
            case PeriodConfig.ONE_TIME:
                return "";
            case PeriodConfig.PER_WEEK:
                // With no weekdays the method returns "" instead of a lone "every" prefix.
                if (periodConfig.getWeek() == null || periodConfig.getWeek().isEmpty()) {
                    return "";
                }
                stringBuilder.append(context.getString(R.string.ele_exp_ped_every));
                for (int day : periodConfig.getWeek()) {
                    stringBuilder.append(getWeekString(context, day)).append(",");
                }
                // The last comma becomes a space that separates the days from the frames: days
                // [2,4] give every + Monday,Wednesday and then a space.
                stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), " ");

                // 时段
                if (periodConfig.getTimeFrames() != null && periodConfig.getTimeFrames().size() > 0) {
                    for (PeriodConfig.TimeFramesItem timeFramesItem : periodConfig.getTimeFrames()) {
                        stringBuilder.append(context.getString(R.string.ele_exp_ped_time_to_time, TimeUtils.dateToHhmmString(timeFramesItem.getStartTime()), TimeUtils.dateToHhmmString(timeFramesItem.getEndTime()))).append(",");
                    }
                    // Removes the comma after the last time frame.
                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                }

                break;
            case PeriodConfig.PER_MONTH:
                if (periodConfig.getMonth() == null || periodConfig.getMonth().isEmpty()) {
                    return "";
                }
                stringBuilder.append(context.getString(R.string.ele_exp_ped_every_month));
                for (Integer month : periodConfig.getMonth()) {
                    stringBuilder.append(month).append(",");
                }
                // The last comma is replaced by the day suffix: months [1,15] give every month +
                // "1,15" + the day resource, with no space before the frames.
                stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), context.getString(R.string.ele_exp_ped_day));

                if (periodConfig.getTimeFrames() != null && periodConfig.getTimeFrames().size() > 0) {
                    for (PeriodConfig.TimeFramesItem timeFramesItem : periodConfig.getTimeFrames()) {
                        stringBuilder.append(context.getString(R.string.ele_exp_ped_time_to_time, TimeUtils.dateToHhmmString(timeFramesItem.getStartTime()), TimeUtils.dateToHhmmString(timeFramesItem.getEndTime()))).append(",");
                    }
                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");

                }

                break;

            case PeriodConfig.CUSTOM:

                if (periodConfig.getTimeFrames() != null && periodConfig.getTimeFrames().size() > 0) {
                    for (PeriodConfig.TimeFramesItem timeFramesItem : periodConfig.getTimeFrames()) {
                        // Custom frames use full date and time, and each ends with a newline so
                        // that every range sits on its own line.
                        stringBuilder.append(context.getString(R.string.ele_exp_ped_date_to_date, TimeUtils.dateToYMDhhmmString(timeFramesItem.getStartTime()), TimeUtils.dateToYMDhhmmString(timeFramesItem.getEndTime()))).append("\n");
                    }
                    // Drops the final newline so the text does not end with a blank line.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                break;
            default:
                return "";
        }

        return stringBuilder.toString();
    }

    /**
     * Numbers run from 1=Sunday to 7=Saturday; any other value gives "", though the weekly loop
     * still adds its comma after it.
     */
    public static String getWeekString(Context context, int week) {
        switch (week) {
            case 1:
                return context.getString(R.string.ele_exp_ped_sunday);

            case 2:
                return context.getString(R.string.ele_exp_ped_monday);
            case 3:
                return context.getString(R.string.ele_exp_ped_tuesday);
            case 4:
                return context.getString(R.string.ele_exp_ped_wednesday);
            case 5:
                return context.getString(R.string.ele_exp_ped_thursday);

            case 6:
                return context.getString(R.string.ele_exp_ped_friday);

            case 7:
                return context.getString(R.string.ele_exp_ped_saturday);
            default:
                return "";
        }
    }

}
