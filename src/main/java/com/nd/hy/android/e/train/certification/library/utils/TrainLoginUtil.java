package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.ele.android.measure.problem.utils.ExamLoginValidateUtil;

/**
 * Asks a guest to sign in before a train's exam opens.
 */
public class TrainLoginUtil {

    public static void showLoginDialog(Context context, FragmentManager manager) {
        ExamLoginValidateUtil.showLoginDialog(manager);
    }
}
