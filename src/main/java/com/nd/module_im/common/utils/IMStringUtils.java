package com.nd.module_im.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.smartcan.content.CsManager;

import java.util.Locale;

/**
 * Text helpers of the IM pages.
 */
public final class IMStringUtils {
    private IMStringUtils() {
    }

    /** The content with every occurrence of the keyword (any case) in the colour. */
    public static CharSequence getHighlightSpannedContent(int color, String content, String keyword) {
        SpannableString spanned = new SpannableString(content);
        if (TextUtils.isEmpty(keyword)) {
            return spanned;
        }
        String lower = content.toLowerCase(Locale.getDefault());
        String wanted = keyword.toLowerCase(Locale.getDefault());
        for (int start = lower.indexOf(wanted); start >= 0; start = lower.indexOf(wanted, start + wanted.length())) {
            spanned.setSpan(new ForegroundColorSpan(color), start, start + wanted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanned;
    }

    /**
     * The address of a stored picture or file: a dentry id on the content service (a thumbnail of
     * the size when it is above 0), or an address as it is.
     */
    public static String getFullImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String full = CsManager.getDownCsUrlByRangeDen(url);
        return size > 0 ? full + (full.contains("?") ? "&" : "?") + "size=" + size : full;
    }
}
