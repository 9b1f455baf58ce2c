package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;

/**
 * View helpers of the Q&A pages: safeShowDialogFragment and IDialogBuilder as in EleTagDialogUtil,
 * and dp to pixel conversion.
 */
public class ViewUtil extends EleTagDialogUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
