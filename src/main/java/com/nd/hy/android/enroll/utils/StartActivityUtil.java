/*
 * Opens the choice page for a form row: single choice passes false and multiple choice passes true
 * as the third argument to EnrollChoiceActivity.start, and justShow goes through unchanged.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;

import com.nd.hy.android.enroll.activity.EnrollChoiceActivity;
import com.nd.hy.android.enroll.model.EnrollFormItem;

public class StartActivityUtil {

    public static void gotoEnrollRadioChange(Context context, EnrollFormItem item, boolean justShow) {
        EnrollChoiceActivity.start(context, item, false, justShow);
    }

    public static void gotoEnrollCheckBoxChange(Context context, EnrollFormItem item, boolean justShow) {
        EnrollChoiceActivity.start(context, item, true, justShow);
    }
}
