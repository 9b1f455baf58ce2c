/*
 * Sends the train pages' analytics events, each under a fixed id, through one shared helper.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.nd.ent.EntMobclickAgentUtil;

/**
 * The train pages' analytics events, sent through the app's analytics.
 */
public class TrainAnalysisUtil {

    /**
     * Each event goes out with a null attribute map, so callers pass only a context.
     */
    private static void send(Context context, String eventId) {
        EntMobclickAgentUtil.triggerEvent(context, eventId, null);
    }

    public static void ele2TrainPrecourse(Context context) {
        send(context, "ele2_train_precourse");
    }

    public static void ele2TrainEvacheck(Context context) {
        send(context, "ele2_train_evacheck");
    }

    public static void ele2TrainClassmate(Context context) {
        send(context, "ele2_train_classmate");
    }

    public static void ele2TrainTop(Context context) {
        send(context, "ele2_train_top");
    }
}
