/*
 * Keeps one process-wide factory that init creates and getInstance returns, and that init also
 * uses to start background work. startTask wraps an InitialTask in a BarrierAsyncTask and asks
 * LightUpdateService to start its main task. InitialTask, holding mLock, lets ReinstallState
 * prepare the database, then builds both component lists, sets mInitialTaskDone and wakes every
 * waiter. The two list getters return at once when the list exists, otherwise they block on mLock
 * until the initial task ends, so they depend on that task being run by the executor.
 * prepareAppFile and updateLightComponent simply delegate to LightUpdateService.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdatingComponentList;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.utils.BarrierAsyncTask;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.concurrent.Executor;

public class LightAppFactory{
    /**
     * Assigned by init and replaced by each later init call; getInstance throws
     * IllegalStateException until the first one.
     */
    private static LightAppFactory mLightAppFactory;
    private LightComponentList mLightComponentList;
    private LightUpdatingComponentList mLightUpdatingComponentList;
    private Object mLock = new Object();
    /**
     * Set by InitialTask even when prepare throws SQLException, so waiting getters wake up; in
     * that case both lists stay null.
     */
    private boolean mInitialTaskDone;
    private BarrierAsyncTask mBarrierAsyncTask;

    public LightAppFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static public LightAppFactory getInstance() {
        if (mLightAppFactory == null) {
            throw new IllegalStateException("should used after init");
        }

        return mLightAppFactory;
    }

    static public LightAppFactory init(Context context) {
        Logger.i(LightAppFactory.class, "LightAppFactory init");
        mLightAppFactory = new LightAppFactory();

        mLightAppFactory.startTask(context);

        return mLightAppFactory;
    }
    private void startTask(Context context) {
        // The same BarrierAsyncTask is handed out by getLightTaskExecutor, so work submitted there
        // shares the executor that holds the initial task.
        mBarrierAsyncTask = new BarrierAsyncTask(new InitialTask(context));
        LightUpdateService.starMainTask(context);
    }

    public LightComponentList getLightComponentList() {
        LightComponentList list;

        // Once InitialTask has built the list, it is returned without taking mLock.
        if (mLightComponentList != null) {
            list = mLightComponentList;
        } else {
            Logger.w(this.getClass(), "getLightComponentList,可能会产生ANR");
            synchronized (mLock) {
                // Rechecked under the lock so a thread arriving after the task finished skips the
                // wait; an interrupt ends the wait early and restores the flag, so the method can
                // return null.
                if (mLightComponentList == null && !mInitialTaskDone) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Whatever the task left, which is null if prepare failed or the wait was interrupted.
            list = mLightComponentList;
        }

        return list;
    }

    public Executor getLightTaskExecutor() {
        return mBarrierAsyncTask;
    }

    public LightUpdatingComponentList getLightUpdatingComponentList() {
        LightUpdatingComponentList list;

        // Checked before the fast path, so a UI-thread call throws even when the list already
        // exists.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalThreadStateException("Should not run in UI thread");
        }

        if (mLightUpdatingComponentList != null) {
            list = mLightUpdatingComponentList;
        } else {
            Logger.w(this.getClass(), "getLightUpdatingComponentList进入同步代码,可能会产生ANR");
            synchronized (mLock) {
                if (mLightUpdatingComponentList == null && !mInitialTaskDone) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
            list = mLightUpdatingComponentList;
        }

        return list;
    }

    public void  prepareAppFile(final Context context,
                                             final PageUri pageUri,
                                             final LightAppUriPrepareListener listener) {
        LightUpdateService.prepareAppFile(context, pageUri, listener);
    }

    public void updateLightComponent(final Context context, final long uid) {
            LightUpdateService.startUpdateRequest(context, uid);
    }

    private class InitialTask implements Runnable {


        Context mContext;

        public InitialTask(Context context) {
            mContext = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Holding mLock for the whole of prepare keeps any getter that reaches the lock
            // blocked until both lists are assigned.
            synchronized (mLock) {
                ReinstallState reinstallState = ReinstallState.getReinstallState(mContext);
                try {
                    reinstallState.prepare(mContext);
                    mLightComponentList = new LightComponentList();
                    mLightUpdatingComponentList = new LightUpdatingComponentList();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                mInitialTaskDone = true;
                // notifyAll, not notify, because threads from both getters may be waiting on the
                // same lock.
                mLock.notifyAll();
            }

        }
    }
}
