/*
 * Fetches the user's enrollment list from the enroll client API with the given query parameters.
 * The doOnNext action is empty, so pages pass through unchanged: nothing is cached and no
 * schedulers are set.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserEnroll;
import com.nd.hy.android.elearning.mystudy.module.UserEnrollQueryParam;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;

import rx.Observable;
import rx.functions.Action1;

public class PagerResultUserEnrollStore extends BaseMyStudyStore {

    public PagerResultUserEnrollStore() {

    }

    public static PagerResultUserEnrollStore get() {
        return new PagerResultUserEnrollStore();
    }

    /**
     * The result is whatever getEnrollClientApi().getUserEnrollList(params) emits. Threading is
     * left to the caller.
     */
    public Observable<PagerResultUserEnroll> getUserEnrollList(final UserEnrollQueryParam params) {

        return getEnrollClientApi().getUserEnrollList(params).doOnNext(new Action1<PagerResultUserEnroll>() {
            @Override
            public void call(PagerResultUserEnroll pagerResultUserEnroll) {

            }
        });
    }

}
