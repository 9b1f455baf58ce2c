/*
 * Fetches continue-study info from the gateway. Before downstream subscribers receive each result,
 * it stamps the result with the current user id and saves it to the database.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * The courses the user can go on with, from the my-study gateway; kept for the user.
 */
public class ContinueStudyStore extends BaseMyStudyStore {

    /**
     * Returns a new store on every call, not a shared instance.
     */
    public static ContinueStudyStore get() {
        return new ContinueStudyStore();
    }

    public Observable<EleContinueStudyInfo> bindContinueStudyInfo(int queryStatus) {
        return getClientApi().getContinueStudyInfo(queryStatus).doOnNext(new Action1<EleContinueStudyInfo>() {
            @Override
            public void call(EleContinueStudyInfo info) {
                // A null item skips the stamp and the save but is still passed on to subscribers.
                if (info != null) {
                    info.setUserId(UCManagerUtil.getUserId());
                    DbflowBrite.save(info);
                }
            }
        });
    }
}
