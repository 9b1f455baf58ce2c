/*
 * Holds, as one shared instance, the prefetched data for the periodic assessment: the normal-start
 * prepare data, the resume data and the response type. The container fragment fills it before its
 * presenter starts, the drama director reads it to choose between the normal and resume paths, and
 * the fragment's onDestroy discards it through destroy.
 */
package com.nd.ele.android.exp.period.vp.response;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;

/**
 * 定期评测预取数据缓存
 */

public class PeriodPrepareDataCache {
    /**
     * Created on first use by getInstance and cleared by destroy.
     */
    private static  PeriodPrepareDataCache mInstance ;

    private PeriodicPrepare mPeriodicPrepare;

    private PeriodicContinuePrepare mPeriodicContinuePrepare;

    /**
     * The default of 0 equals NORMAL_RESPONSE, so an instance that was never given a type reports
     * a normal response.
     */
    private int mResponseType;

    /**
     * Creates the instance lazily, checking once outside and once inside a lock held on the
     * ExpCacheManager class, so that two callers racing at first use normally get the same object.
     */
    public static PeriodPrepareDataCache getInstance() {
        if (mInstance == null) {
            synchronized (ExpCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new PeriodPrepareDataCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * After this the next getInstance builds a new, empty instance, so nothing from a finished
     * session is handed to the next one.
     */
    public static void destroy() {
        mInstance = null;
    }

    /**
     * The constructor is public, so code can also build a separate instance that the shared
     * getInstance does not return.
     */
    public PeriodPrepareDataCache() {

    }



    public PeriodicPrepare getPeriodicPrepare() {
        return mPeriodicPrepare;
    }

    public void setPeriodicPrepare(PeriodicPrepare periodicPrepare) {
        this.mPeriodicPrepare = periodicPrepare;
    }

    public void setPeriodicContinuePrepare(PeriodicContinuePrepare periodicContinuePrepare) {
        this.mPeriodicContinuePrepare = periodicContinuePrepare;
    }

    public PeriodicContinuePrepare getPeriodicContinuePrepare() {
        return mPeriodicContinuePrepare;
    }

    public void setResponseType(int responseType) {
        mResponseType = responseType;
    }

    public boolean isContinueResponse() {
        // Compared against the constants in PeriodResponseContainerConfig, the same values the
        // container fragment copies in from the config.
        return mResponseType == PeriodResponseContainerConfig.CONTINUE_RESPONSE;
    }

    public boolean isNormalResponse() {
        return mResponseType == PeriodResponseContainerConfig.NORMAL_RESPONSE;
    }
}
