/*
 * Counts outstanding startup tasks. acquire hands out a fresh number and release removes it. Once
 * startCountdown has run and no task remains, the listener is told. The check runs after every
 * release and after startCountdown, outside the lock, so the listener can be called more than
 * once.
 */
package com.nd.smartcan.appfactory.vm;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动任务计数: 组件的初始化任务各取一个序号, 全部释放且已开始倒数时通知监听者
 */
public class InitialTaskManager {

    /** 启动任务全部完成 */
    public interface IInitailTaskListener {
        void onInitialTaskFinish();
    }

    private final Map<Integer, String> mTasks = new HashMap<Integer, String>();
    private int mNextSep;
    private boolean mCountdown;
    private IInitailTaskListener mListener;

    public synchronized int acquire(String reason) {
        // Numbers start at 1 and only rise; the reason is stored but never read back.
        mTasks.put(++mNextSep, reason);
        return mNextSep;
    }

    public void releas(int sep) {
        synchronized (this) {
            mTasks.remove(sep);
        }
        notifyIfFinished();
    }

    public void startCountdown() {
        synchronized (this) {
            mCountdown = true;
        }
        notifyIfFinished();
    }

    public synchronized void setInitialTaskListener(IInitailTaskListener listener) {
        mListener = listener;
    }

    private void notifyIfFinished() {
        IInitailTaskListener listener;
        synchronized (this) {
            listener = mCountdown && mTasks.isEmpty() ? mListener : null;
        }
        if (listener != null) {
            listener.onInitialTaskFinish();
        }
    }
}
