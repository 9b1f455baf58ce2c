/*
 * Turns a duration in seconds into localized text, using the minutes-and-seconds string when at
 * least one minute is present and the seconds-only string otherwise.
 */
package com.nd.ele.android.exp.pk.common.utlis;

import com.nd.ele.android.exp.pk.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class DateUtils {

    /**
     * 格式化答题耗时
     *
     * @param costTimeSeconds 答题耗时
     * @return 格式化后的字符串
     */
    public static String formatCostTime(long costTimeSeconds) {
        // E.g. 125 s gives m=2 and s=5; minutes are never split into hours, so 3,700 s gives 61
        // and 40.
        int s = (int) (costTimeSeconds % 60);
        int m = (int) (costTimeSeconds / 60);
        String timeStr;
        if (m > 0) {
            timeStr = String.format(AppContextUtil.getString(R.string.ele_exp_pk_time_m_s), m, s);
        } else {
            timeStr = String.format(AppContextUtil.getString(R.string.ele_exp_pk_time_s), s);
        }
        return timeStr;
    }

}
