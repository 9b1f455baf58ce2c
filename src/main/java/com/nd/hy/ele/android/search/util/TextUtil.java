/*
 * Small string helpers for empty checks, left padding, and showing a placeholder in a TextView
 * when text is missing.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础工具类.
 */

public class TextUtil {

    public TextUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param text String
     * @return String是否为null或""
     */
    public static boolean isEmpty(String text) {
        // Only null and the zero-length string count as empty; whitespace does not.
        if (text == null || text.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 判断TextView或者String是否为空
     *
     * @param view
     * @param text
     */
    public static boolean isNullOrEmpty(TextView view, String text) {
        // True when there is no view or no text; the view's current content is not inspected.
        if (view == null) {
            return true;
        }
        if (isEmpty(text)) {
            return true;
        }
        return false;
    }

    public static String replaceString(int len, String sourceStr) {
    	
    	// Null or empty input is padded as "0", e.g. len 3 gives two spaces then "0". "12" with
    	// len 4 gives "  12", and a string of len or longer is returned unchanged.
    	if(TextUtil.isEmpty(sourceStr)) {
    		sourceStr = "0";
    	}
    	
        int sourceLen = sourceStr.length();
        if (sourceLen < len) {
            StringBuffer sb = new StringBuffer(len);
            for (int i = 0; i < len; i++) {
                if (i < (len - sourceLen)) {
                    sb.append(" ");
                }
            }
            sourceStr = sb.append(sourceStr).toString();
        }
        return sourceStr;
    }

    /**
     * 设置文本内容
     *
     * @param tv
     * @param text
     */

    public static void setTextView(Context context, TextView tv, String text) {
        if (tv != null) {
            // The literal text "null" also counts as missing, so a stringified null value shows
            // the placeholder.
            if (TextUtils.isEmpty(text) || "null".equals(text)) {
                tv.setText(context.getResources().getString(R.string.ele_mysearch_empty_data));
            } else {
                tv.setText(text);
            }
        }
    }

}
