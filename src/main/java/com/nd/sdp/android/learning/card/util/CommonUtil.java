/*
 * Formats numeric strings for display with at most two decimal places, falling back to "0".
 */
package com.nd.sdp.android.learning.card.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class CommonUtil {

    /**
     * 根据传入的数据转换为最多两位的小数
     * <p>如果数据为null或者长度为0，或者数据无法转换为double
     * 则返回0</p>
     *
     * @param number 需要转化的数据
     * @return 转化完成的数据
     */
    public static String formatDecimal(String number) {
        String formatNumber = "0";
        if (!TextUtils.isEmpty(number)) {
            try {
                double d = Double.parseDouble(number);
                // The pattern keeps at least one integer digit and drops trailing zeros: "3.10"
                // gives "3.1", "5.0" gives "5", and "0.125" gives "0.12" under DecimalFormat's
                // default HALF_EVEN rounding; the decimal separator follows the default locale.
                DecimalFormat df = new DecimalFormat("0.##");
                formatNumber = df.format(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return formatNumber;
    }
}
