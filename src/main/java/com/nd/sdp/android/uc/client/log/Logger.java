/*
 * Static logging entry points: wtf discards the throwable without any output, while e forwards
 * only the throwable's message to the smartcan logger under the tag UcSupportClient.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Logger 带有fix包的logger（仅供输出用）
 */
public class Logger {

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 严重异常信息，不做处理
     * @param throwable 异常
     */
    public static void wtf(Throwable throwable) {
    }

    /**
     * 错误信息输出
     * @param throwable 异常
     */
    public static void e(Throwable throwable) {
        com.nd.smartcan.commons.util.logger.Logger.e("UcSupportClient", throwable.getMessage());
    }

}
