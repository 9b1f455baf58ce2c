/*
 * Task that takes a Context; ApfOtherImp.callTask runs each registered task in order.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * 主进程启动后执行的任务
 */
public interface IRunnableWithContext {

    void run(Context context);
}
