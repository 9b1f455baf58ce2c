/*
 * Forwards the paged periodic exam query to the injected PeriodApi.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

public class PeriodManager extends BaseManager implements DataLayer.PeriodService {

    @Override
    public Observable<PagerContainer<PeriodicExam>> getPeriodicExam(String examSessionId, int offset, int limit,
                                                                     String filter) {
        // The filter goes through unchanged, and the fixed string "pager" is always added as the
        // last argument.
        return getPeriodApi().getPeriodicExam(examSessionId, offset, limit, filter, "pager");
    }
}
