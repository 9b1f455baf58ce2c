package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;

import rx.Observable;

/**
 * A unit's enrolment from the enrolment gateway.
 */
public class enrollEntranceInfoStore {

    private final String mUnitId;

    private enrollEntranceInfoStore(String unitId) {
        mUnitId = unitId;
    }

    public static enrollEntranceInfoStore get(String unitId) {
        return new enrollEntranceInfoStore(unitId);
    }

    public Observable<EnrollEntranceInfo> network() {
        return EnrollServiceManager.INSTANCE.getEnrollGateway().getEnrollEntranceInfo(mUnitId);
    }
}
