/*
 * Wraps one unit id and returns the gateway call for it. get builds a fresh store each time and
 * nothing is cached, so every subscription to network sends a new request.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;

import rx.Observable;

/**
 * A unit's enrolment from the enrolment gateway.
 */
public class EnrollEntranceInfoStore {

    private final String mUnitId;

    private EnrollEntranceInfoStore(String unitId) {
        mUnitId = unitId;
    }

    public static EnrollEntranceInfoStore get(String unitId) {
        return new EnrollEntranceInfoStore(unitId);
    }

    public Observable<EnrollEntranceInfo> network() {
        return EnrollServiceManager.INSTANCE.getEnrollGateway().getEnrollEntranceInfo(mUnitId);
    }
}
