/*
 * Forwards user question mark lookups to the injected MarkApi and returns its Observables
 * unchanged.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

public class MarkManager extends BaseManager implements DataLayer.MarkService {

    @Override
    public Observable<UserQuestionMark> getUserQuestionMark(String passportId, String sessionId, long time) {

        return getMarkApi().getUserQuestionMark(passportId, sessionId, time);
    }

    @Override
    public Observable<PagerContainer<UserQuestionMark>>
    getUserQuestionMarkSearch(String sessionId, int offset, int limit) {

        // The fixed string "pager" is always appended after offset and limit.
        return getMarkApi().getUserQuestionMarkSearch(sessionId, offset, limit, "pager");
    }
}
